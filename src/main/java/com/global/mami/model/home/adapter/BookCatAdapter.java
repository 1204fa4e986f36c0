/*
 * Shows BookInfo rows through BookCatHolder. Tapping a row opens ArticleActivity with a "url"
 * extra. That URL is the book's link, or, when exist_bookID is set and the link is empty, an audio
 * path built from book_id.
 */
package com.global.mami.model.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.model.book.model.BookInfo;
import com.global.mami.model.home.activity.ArticleActivity;
import com.global.mami.model.social.holder.BookCatHolder;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;

import java.util.List;

public class BookCatAdapter extends RecyclerView.Adapter<BookCatHolder> {

    private List<BookInfo> list;
    private Context context;
    /**
     * Chooses the URL rule in the click handler. It is read when a row is tapped, so changing it
     * affects rows already on screen without a rebind.
     */
    private boolean exist_bookID;

    public void setList(List<BookInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setExist_bookID(boolean exist_bookID) {
        this.exist_bookID = exist_bookID;
    }

    /**
     * Appends and notifies only the new range. For example, 20 existing rows plus 10 new ones
     * gives notifyItemRangeInserted(20, 10). setList must have supplied a non-null list that
     * accepts addAll.
     */
    public void addList(List<BookInfo> list) {
        int start = this.list.size();
        this.list.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @NonNull
    @Override
    public BookCatHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is taken from the parent here, and the row click listeners use it to start
        // ArticleActivity.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.book_cat_item, parent, false);
        return new BookCatHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BookCatHolder holder, int position) {
        holder.setData(list.get(position));

        holder.itemView.setOnClickListener(v -> {
            if (!Utils.isFastDoubleClick()) {
                Intent intent = new Intent(context, ArticleActivity.class);

                // For example, with exist_bookID true, an empty link and book_id 42, the URL is
                // the audio path ending in id=42. With exist_bookID false the link is passed as
                // is, even when it is empty.
                if (exist_bookID) {
                    if (!TextUtils.isEmpty(list.get(position).link)) {
                        intent.putExtra("url", list.get(position).link);
                    } else {
                        intent.putExtra("url", "https://m.app.example/api/book/book/audio?id=" + list.get(position).book_id);
                    }
                } else {
                    intent.putExtra("url", list.get(position).link);
                }

                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

}
