/*
 * Shows saved chat conversations in the drawer, one row per conversation, labelled by the text of
 * its first message. Rows are grouped under date headers found by comparing each row's formatted
 * time with the row above. Tapping an unselected row hands its messages and session id to
 * AiDrawerListener and highlights it. setSelectPosition clears the highlight and setList replaces
 * the data.
 */
package com.global.mami.model.ai.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.model.ai.model.DrawerHistoryItem;
import com.global.mami.model.ai.ui.AiDrawerPopup;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;

import java.util.List;

public class DrawerHistoryAdapter extends RecyclerView.Adapter<DrawerHistoryAdapter.HistoryHolder> {


    List<DrawerHistoryItem> list;
    AiDrawerPopup.AiDrawerListener aiDrawerListener;
    /**
     * Index of the highlighted row; -1 means none, which no adapter position matches.
     */
    int selectPosition = -1;

    public DrawerHistoryAdapter(List<DrawerHistoryItem> list, AiDrawerPopup.AiDrawerListener listener) {
        this.list = list;
        this.aiDrawerListener = listener;
        notifyDataSetChanged();
    }

    public void setSelectPosition() {
        selectPosition = -1;
        notifyDataSetChanged();
    }

    public void setList(List<DrawerHistoryItem> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HistoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_drawer_history_text, parent, false);
        return new HistoryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryHolder holder, int p) {

        int position = p;
        // Each conversation must hold at least one message, because items.get(0) is read without a
        // check.
        holder.tv_text.setText(list.get(position).items.get(0).text);
        holder.tv_text.setBackgroundResource(position == selectPosition ? R.drawable.sharp_10_f4 : 0);
        holder.tv_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // Position is read from the holder at click time rather than the bound p, because
                // rows can move between binding and the tap; tapping the row already selected does
                // nothing.
                if (holder.getAbsoluteAdapterPosition() != selectPosition) {
                    String xsessionid = list.get(holder.getAbsoluteAdapterPosition()).xsessionid;
                    // A conversation saved without a session id gets a new one built from the
                    // stored kf_user_id preference, an underscore and the current time in
                    // milliseconds.
                    if (xsessionid == null) {
                        xsessionid = PreferenceUtils.getString(v.getContext(), "kf_user_id") + "_" + System.currentTimeMillis();
                    }
                    aiDrawerListener.openHistory(list.get(holder.getAbsoluteAdapterPosition()).items, xsessionid, holder.getAbsoluteAdapterPosition());
                    selectPosition = holder.getAbsoluteAdapterPosition();
                    // Redraws all rows so the old highlight is removed along with drawing the new
                    // one.
                    notifyDataSetChanged();
                }

            }
        });
        String dateAi = Utils.AIHistoryFormatTime(list.get(position).timeMillis);
        // A date header shows on the first row and wherever the formatted date differs from the
        // previous row; with dates A, A, B headers appear on rows 0 and 2, so same-day items must
        // sit next to each other.
        if (position == 0) {
            holder.tv_date.setVisibility(View.VISIBLE);
            holder.tv_date.setText(dateAi);
        } else {
            String pDate = Utils.AIHistoryFormatTime(list.get(position - 1).timeMillis);
            if (!TextUtils.equals(dateAi, pDate)) {
                holder.tv_date.setVisibility(View.VISIBLE);
                holder.tv_date.setText(dateAi);
            } else {

                // Text is cleared as well as hidden because a recycled holder may still carry an
                // older date.
                holder.tv_date.setText("");
                holder.tv_date.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class HistoryHolder extends RecyclerView.ViewHolder {
        TextView tv_text, tv_date;

        public HistoryHolder(@NonNull View itemView) {
            super(itemView);
            tv_text = itemView.findViewById(R.id.tv_text);
            tv_date = itemView.findViewById(R.id.tv_date);

        }
    }
}
