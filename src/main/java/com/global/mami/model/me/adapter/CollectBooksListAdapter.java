/*
 * Fills rows straight from the BooksBean list it holds by reference; setList does not notify, so
 * the caller has to refresh the RecyclerView afterwards.
 */
package com.global.mami.model.me.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.global.mami.model.me.model.BooksBean;
import com.garrinex.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's book lists: cover of the first book, title, number of books.
 */
public class CollectBooksListAdapter extends RecyclerView.Adapter<CollectBooksListAdapter.Holder> {

    private List<BooksBean> list = new ArrayList<>();

    public void setList(List<BooksBean> list) {
        // A null list becomes an empty one, so getItemCount and binding never see null.
        this.list = list == null ? new ArrayList<>() : list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.collect_books_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        BooksBean bean = list.get(position);
        holder.tv_name.setText(bean.title);
        // Example: book_count 12 shows as 12本.
        holder.tv_num.setText(bean.book_count + "本");
        // A null or empty image list gives Glide a null source instead of an index error.
        String img = bean.book_img != null && !bean.book_img.isEmpty() ? bean.book_img.get(0) : null;
        Glide.with(holder.iv_pic).load(img).into(holder.iv_pic);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the three views once per inflated row, so binding does no findViewById.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView iv_pic;
        final TextView tv_name;
        final TextView tv_num;

        Holder(View view) {
            super(view);
            iv_pic = view.findViewById(R.id.iv_pic);
            tv_name = view.findViewById(R.id.tv_name);
            tv_num = view.findViewById(R.id.tv_num);
        }
    }
}
