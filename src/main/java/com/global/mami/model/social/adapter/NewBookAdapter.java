/*
 * Binds a list of book entries to rows of a single layout, and each holder does all field binding
 * from its entry. setList replaces the list and refreshes every row. getList returns that same
 * list object, so changes made through it appear only after a refresh.
 */
package com.global.mami.model.social.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.model.home.model.BookHomeBean;
import com.global.mami.model.social.holder.NewBookHolder;
import com.garrinex.app.R;

import java.util.List;

public class NewBookAdapter extends RecyclerView.Adapter<NewBookHolder> {

    private List<BookHomeBean> list;

    public void setList(List<BookHomeBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<BookHomeBean> getList() {
        return list;
    }

    @NonNull
    @Override
    public NewBookHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.find_new_book_item, parent, false);
        return new NewBookHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NewBookHolder holder, int position) {
        holder.setData(list.get(position));
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty.
        return list == null ? 0 : list.size();
    }
}
