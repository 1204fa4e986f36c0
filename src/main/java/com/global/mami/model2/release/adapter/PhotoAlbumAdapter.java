package com.global.mami.model2.release.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garrinex.app.R;
import com.global.mami.model.social.view.MyItemClickListener;
import com.ypx.imagepicker.bean.ImageSet;

import java.util.List;

/**
 * The album list of AlbumPopup: cover, name and photo count per album. The first row (all photos)
 * also tells how many are selected, when any are.
 */
public class PhotoAlbumAdapter extends RecyclerView.Adapter<PhotoAlbumAdapter.AlbumHolder> {
    private List<ImageSet> list;
    private int selectNum;
    private MyItemClickListener listener;

    public void setList(List<ImageSet> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    public void setListener(MyItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public AlbumHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_album_item, parent, false);
        return new AlbumHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumHolder holder, int position) {
        ImageSet set = list.get(position);
        Glide.with(holder.iv_cover).load(set.cover == null ? null : set.cover.getUri()).centerCrop().into(holder.iv_cover);
        holder.tv_name.setText(set.name);
        holder.tv_num.setText(position == 0 && selectNum > 0 ? set.count + "张 (已选" + selectNum + "张)" : set.count + "张");
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class AlbumHolder extends RecyclerView.ViewHolder {
        ImageView iv_cover;
        TextView tv_name;
        TextView tv_num;

        public AlbumHolder(@NonNull View view) {
            super(view);
            iv_cover = view.findViewById(R.id.iv_cover);
            tv_name = view.findViewById(R.id.tv_name);
            tv_num = view.findViewById(R.id.tv_num);
        }
    }
}
