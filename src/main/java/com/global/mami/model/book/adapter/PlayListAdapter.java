/*
 * Renders a play list of BookInfo items and highlights the entry at currPosition with its own
 * background and a play-state icon taken from PLMediaUtils.isPlaying. setData replaces the list
 * and the highlighted index together, then redraws every row. A row tap that passes the
 * Utils.isFastDoubleClick check sends the tapped BookInfo and its index to the
 * PlayListClickListener given at construction.
 */
package com.global.mami.model.book.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.model.book.PLMediaUtils;
import com.global.mami.model.book.dialog.PlayListClickListener;
import com.global.mami.model.book.model.BookInfo;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;

import java.util.List;

public class PlayListAdapter extends RecyclerView.Adapter<PlayListAdapter.PlayListHolder> {
    /**
     * Index of the highlighted row. A value outside the list range matches no position, so nothing
     * is highlighted.
     */
    private int currPosition;
    private List<BookInfo> playList;

    public void setData(int currPosition, List<BookInfo> playList) {
        this.currPosition = currPosition;
        this.playList = playList;
        notifyDataSetChanged();
    }

    private PlayListClickListener playListInterface;

    public PlayListAdapter(PlayListClickListener playListInterface) {
        this.playListInterface = playListInterface;
    }

    @NonNull
    @Override
    public PlayListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.book_dialog_playlist_item, parent, false);
        PlayListHolder holder = new PlayListHolder(view);
        // Attached once per holder. It reads holder.position at tap time, so it follows whatever
        // item the recycled row was last bound to.
        holder.setBgClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isFastDoubleClick()) {
                    playListInterface.clickBook(playList.get(holder.position), holder.position);
                }
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull PlayListHolder holder, int position) {
        // Must be updated on every bind, because the listener from onCreateViewHolder looks up the
        // tapped item through this field.
        holder.position = position;
        if (currPosition == position) {
            holder.bg.setBackgroundResource(R.drawable.sharp_10_f2);
            holder.iv_play.setVisibility(View.VISIBLE);
            // The icon reflects the playing state only at bind time; it changes when the adapter
            // is refreshed again, for example by another setData call.
            holder.iv_play.setImageResource(PLMediaUtils.isPlaying() ? R.mipmap.book_play : R.mipmap.book_pause);
        } else {
            // Non-current rows reset both the background and the icon's visibility, so a recycled
            // row loses any earlier highlight.
            holder.bg.setBackgroundResource(R.drawable.sharp_10_white);
            holder.iv_play.setVisibility(View.GONE);
        }
        holder.tv_name.setText(playList.get(position).book_name);
        holder.tv_process.setText(Utils.getHMS(playList.get(position).totalDuration));
    }

    @Override
    public int getItemCount() {
        return playList == null ? 0 : playList.size();
    }

    static class PlayListHolder extends RecyclerView.ViewHolder {


        ImageView iv_play;
        View bg;
        TextView tv_name;
        TextView tv_process;

        /**
         * Position from the latest bind, read by the click listener in place of a captured value.
         */
        int position;

        public PlayListHolder(@NonNull View itemView) {
            super(itemView);
            iv_play = itemView.findViewById(R.id.iv_play);
            bg = itemView.findViewById(R.id.bg);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_process = itemView.findViewById(R.id.tv_process);
        }

        public void setBgClick(View.OnClickListener bgClick) {
            bg.setOnClickListener(bgClick);
        }
    }
}
