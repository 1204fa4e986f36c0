package com.global.mami.model2.release.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garrinex.app.R;
import com.global.mami.model.social.view.MyItemClickListener;

import java.util.List;

/**
 * The strip of picked photos (content URI strings) under the grid; the delete mark of a photo is
 * reported to the listener with its position.
 */
public class NewSelectPhotoAdapter extends RecyclerView.Adapter<NewSelectPhotoAdapter.SelectHolder> {
    private List<String> list;
    private MyItemClickListener listener;

    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setListener(MyItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public SelectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_photo_item, parent, false);
        return new SelectHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectHolder holder, int position) {
        Glide.with(holder.iv_pic).load(Uri.parse(list.get(position))).centerCrop().into(holder.iv_pic);
        holder.iv_delete.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class SelectHolder extends RecyclerView.ViewHolder {
        ImageView iv_pic;
        ImageView iv_delete;

        public SelectHolder(@NonNull View view) {
            super(view);
            iv_pic = view.findViewById(R.id.iv_pic);
            iv_delete = view.findViewById(R.id.iv_delete);
        }
    }
}
