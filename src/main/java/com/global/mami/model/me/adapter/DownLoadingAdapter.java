/*
 * Binds each BookInfo to a DownLoadingHolder that shares the DownLoadInterface callback. While
 * binding, it looks the book up in DownLoadManager's task list. When a task is found, the holder
 * becomes that task's tag and the row is marked as downloading; otherwise the row shows as paused.
 */
package com.global.mami.model.me.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.model.book.DownLoadManager;
import com.global.mami.model.book.model.BookInfo;
import com.global.mami.model.me.activity.DownLoadInterface;
import com.global.mami.model.me.holder.DownLoadingHolder;
import com.garrinex.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Running downloads. Each row is handed to its download task (the task's tag), so DownLoadManager's
 * listener updates the row's progress and size, and reports a finished book through the row.
 */
public class DownLoadingAdapter extends RecyclerView.Adapter<DownLoadingHolder> {

    private final DownLoadInterface downLoadInterface;
    private List<BookInfo> list = new ArrayList<>();

    public DownLoadingAdapter(DownLoadInterface downLoadInterface) {
        this.downLoadInterface = downLoadInterface;
    }

    public void setData(List<BookInfo> list) {
        // A null list becomes empty; the given list is kept by reference.
        this.list = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DownLoadingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DownLoadingHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.downloading_item, parent, false),
                downLoadInterface);
    }

    @Override
    public void onBindViewHolder(@NonNull DownLoadingHolder holder, int position) {
        BookInfo book = list.get(position);
        holder.setBook(book);
        // A negative index counts as no task; the null and size checks keep a stale index from
        // reaching list_task.get.
        int index = DownLoadManager.hasTask(book);
        if (index >= 0 && DownLoadManager.list_task != null && index < DownLoadManager.list_task.size()) {
            // The tag is how the download listener finds the row to update, so it is set again on
            // every bind.
            DownLoadManager.list_task.get(index).setTag(holder);
            holder.task_id = book.task_id;
            holder.setSize("下载中");
        } else {
            holder.setSize("下载暂停");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
