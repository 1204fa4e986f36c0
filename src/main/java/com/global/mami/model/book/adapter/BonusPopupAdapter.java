/*
 * Binds BonusInfo entries into RecyclerView rows in one of two modes fixed at construction: a
 * selection mode that shows a check icon following is_selected, or a claim mode that shows a
 * button styled by status. setList replaces the backing list and redraws every row. Until setList
 * is called the list is null and getItemCount reports zero. On each bind, clicks on the button and
 * on the check icon go to one shared MyItemClickListener. The listener receives the clicked view,
 * so it can tell the two apart, along with the position.
 */
package com.global.mami.model.book.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.global.mami.model.me.model.BonusInfo;
import com.global.mami.model.social.view.MyItemClickListener;
import com.global.mami.utils.StringCheckUtils;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;

import java.util.List;

public class BonusPopupAdapter extends RecyclerView.Adapter<BonusPopupAdapter.BonusPopupHolder> {

    /**
     * Set once in the constructor and passed to every setData call, so all rows share one mode; no
     * setter switches it later.
     */
    private boolean isCheck;

    public BonusPopupAdapter(boolean isCheck) {
        this.isCheck = isCheck;
    }

    /**
     * Held by reference as given. Binding reads it without a null check, which holds only because
     * getItemCount returns 0 while it is null.
     */
    private List<BonusInfo> list;
    /**
     * May stay null; both click handlers check it first, so taps are then ignored.
     */
    private MyItemClickListener itemClickListener;

    public void setItemClickListener(MyItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setList(List<BonusInfo> list) {
        this.list = list;
        // Redraws all rows because no difference between old and new lists is computed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BonusPopupHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BonusPopupHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bonus_popup_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BonusPopupHolder holder, int position) {
        holder.setData(list.get(position),isCheck);
        // Listeners are re-set on every bind because holders are recycled. Each lambda captures
        // the position of this bind and passes the tapped view, so one listener can distinguish
        // tvBtn from ivCheck.
        holder.tvBtn.setOnClickListener(view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(holder.tvBtn, position);
            }
        });
        holder.ivCheck.setOnClickListener(view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(holder.ivCheck ,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero while setList has not yet been called.
        return list == null ? 0 : list.size();
    }


    /**
     * Caches the row's views. setData restyles them on each bind because a recycled row keeps the
     * texts, colours and visibilities its previous item left behind.
     */
    public static class BonusPopupHolder extends RecyclerView.ViewHolder {
        ImageView ivCheck, ivName,ivEnd;

        TextView tv_man, tv_date, tv_value, tv_name, tvBtn,tv_currency;

        RelativeLayout rl_left;

        /**
         * Taken from rl_left right after inflation, before any setData call can replace it, so
         * this is the layout's own background that every bind restores.
         */
        private final Drawable defaultLeftBackground;

        public BonusPopupHolder(@NonNull View itemView) {
            super(itemView);
            tv_value = itemView.findViewById(R.id.tv_value);
            tv_man = itemView.findViewById(R.id.tv_man);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_date = itemView.findViewById(R.id.tv_date);
            tvBtn = itemView.findViewById(R.id.btn);
            ivName = itemView.findViewById(R.id.ivName);
            ivCheck = itemView.findViewById(R.id.ivCheck);
            ivEnd = itemView.findViewById(R.id.ivEnd);

            rl_left = itemView.findViewById(R.id.rl_left);
            defaultLeftBackground = rl_left.getBackground();
            tv_currency = itemView.findViewById(R.id.tv_currency);
        }

        public void setData(BonusInfo bonusInfo, boolean isCheck) {
            // The background is replaced only when color differs from "#D1A570" and passes the
            // ARGB check. Otherwise the row gets the background it was inflated with.
            rl_left.setBackground(defaultLeftBackground);
            if (!TextUtils.equals("#D1A570",bonusInfo.color)){
                if (StringCheckUtils.isARGB(bonusInfo.color)){
                    // Builds a rounded rectangle whose corner radius is 10 dp converted to pixels
                    // by Utils.dip2px, filled with the parsed item colour.
                    rl_left.setBackground(Utils.getRoundRectDrawable(Utils.dip2px(itemView.getContext(),10),Color.parseColor(bonusInfo.color)));
                }
            }
            // Removes every ￥ character from type_money, so "￥20" is shown as "20"; no symbol is
            // added back in this view.
            tv_value.setText(bonusInfo.type_money.replace("￥", ""));
            tv_man.setText(bonusInfo.min_goods_amount);
            tv_name.setText(bonusInfo.type_name);
            tv_date.setText(bonusInfo.time_interval);
            // name is used as a Glide image source here. When it is empty the icon is set GONE, so
            // a recycled row does not show the previous item's picture.
            if (!TextUtils.isEmpty(bonusInfo.name)){
                Glide.with(ivName).load(bonusInfo.name).into(ivName);
                ivName.setVisibility(View.VISIBLE);
            }else{
                ivName.setVisibility(View.GONE);
            }
            // Selection mode hides the claim button. Only is_selected == 1 shows the selected
            // image; any other value shows the unselected one.
            if (isCheck) {
                tvBtn.setVisibility(View.GONE);
                ivCheck.setVisibility(View.VISIBLE);
                if (bonusInfo.is_selected == 1) {
                    ivCheck.setImageResource(R.mipmap.select_1);
                } else {
                    ivCheck.setImageResource(R.mipmap.select_0);
                }
            } else {
                // Claim mode hides the check icon. status 1 gets the grey bordered styling and
                // shows ivEnd; any other status gets white text on the black background and hides
                // ivEnd.
                tvBtn.setVisibility(View.VISIBLE);
                ivCheck.setVisibility(View.GONE);
                // Both branches set the same text, colour, background and ivEnd properties, so
                // whatever state a recycled row had before is fully overwritten.
                if (bonusInfo.status == 1) {
                    tvBtn.setText("已领取");
                    tvBtn.setTextColor(Color.parseColor("#333333"));
                    tv_currency.setTextColor(Color.parseColor("#666666"));
                    tv_value.setTextColor(Color.parseColor("#666666"));
                    tv_man.setTextColor(Color.parseColor("#999999"));
                    tvBtn.setBackgroundResource(R.drawable.border_50_bcbbba);
                    ivEnd.setVisibility(View.VISIBLE);
                } else {
                    tvBtn.setText("领取");
                    ivEnd.setVisibility(View.GONE);
                    tvBtn.setTextColor(Color.parseColor("#ffffff"));
                    tvBtn.setBackgroundResource(R.drawable.sharp_50_black);
                    tv_currency.setTextColor(Color.parseColor("#ffffff"));
                    tv_value.setTextColor(Color.parseColor("#ffffff"));
                    tv_man.setTextColor(Color.parseColor("#ffffff"));
                }
            }
        }
    }
}
