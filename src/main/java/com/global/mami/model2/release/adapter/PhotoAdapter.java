package com.global.mami.model2.release.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garrinex.app.R;
import com.global.mami.model.social.view.MyItemClickListener;
import com.ypx.imagepicker.bean.ImageItem;

import java.util.List;

/**
 * The photo grid of the pickers. A checked photo shows its place in the selection (the
 * selection holds content URI strings). While videos may not be checked, their check box is dimmed
 * and taps on it are not reported.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder> {
    private List<ImageItem> list;
    private List<String> selectList;
    private MyItemClickListener listener;
    private boolean videoIsCanCheck = true;

    public void setList(List<ImageItem> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<ImageItem> getList() {
        return list;
    }

    public void setSelectList(List<String> selectList) {
        this.selectList = selectList;
    }

    public void setListener(MyItemClickListener listener) {
        this.listener = listener;
    }

    public void setvideoIsCanCheck(boolean videoIsCanCheck) {
        this.videoIsCanCheck = videoIsCanCheck;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_select_item, parent, false);
        return new PhotoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoHolder holder, int position) {
        ImageItem item = list.get(position);
        Glide.with(holder.iv_pic).load(item.getUri()).centerCrop().into(holder.iv_pic);
        int index = selectList == null ? -1 : selectList.indexOf(item.getUri().toString());
        if (index >= 0) {
            holder.tv_check.setBackgroundResource(R.drawable.border_5_d1a570);
            holder.tv_check.setText(String.valueOf(index + 1));
        } else {
            holder.tv_check.setBackgroundResource(R.drawable.border_5_white);
            holder.tv_check.setText("");
        }
        boolean canCheck = videoIsCanCheck || !item.isVideo();
        holder.rl_check.setAlpha(canCheck ? 1f : 0.3f);
        holder.iv_pic.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        holder.rl_check.setOnClickListener(v -> {
            if (listener != null && canCheck) {
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class PhotoHolder extends RecyclerView.ViewHolder {
        ImageView iv_pic;
        RelativeLayout rl_check;
        TextView tv_check;

        public PhotoHolder(@NonNull View view) {
            super(view);
            iv_pic = view.findViewById(R.id.iv_pic);
            rl_check = view.findViewById(R.id.rl_check);
            tv_check = view.findViewById(R.id.tv_check);
        }
    }
}
