/*
 * Renders the membership grade cards in a row, each with a background, badge and logo image and a
 * lock marker. Grades flagged with is_show == 1 also get a progress bar, an arrow and a title. The
 * card size is fixed once through the constructor and applied to every inflated row by the holder.
 * setData then supplies the grade list and the user's current value, grade, which every shown card
 * compares with its own experience figure. Tapping a shown card opens the experience screen. The
 * calculator icon appears only on grades that are both shown and already obtained, and it reports
 * its position to the listener.
 */
package com.global.mami.model.me.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.global.mami.model.me.activity.VipExperienceActivity;
import com.global.mami.model.me.model.VipHomeModel;
import com.global.mami.utils.StringCheckUtils;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;

import java.util.List;

public class VipBuyCardAdapter extends RecyclerView.Adapter<VipBuyCardAdapter.MyHolder> {
    private List<VipHomeModel.DataBean.GradeBean.GradeListBean> grade_list;
    private onClickListener listener;
    /**
     * The user's current value, shared by all cards; it is printed as text and divided by each
     * card's experience to fill the progress bar.
     */
    private int grade;
    /**
     * cardWidth and cardHeight are pixel sizes as given by the caller, applied to the image area
     * and background of every holder.
     */
    private int cardWidth;
    private int cardHeight;

    public VipBuyCardAdapter(int cardWidth, int cardHeight) {
        this.cardWidth = cardWidth;
        this.cardHeight = cardHeight;
    }

    public void setOnClickListener(onClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<VipHomeModel.DataBean.GradeBean.GradeListBean> grade_list, int grade){
        this.grade_list = grade_list;
        this.grade = grade;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.buy_vip_card, parent, false);
        return new VipBuyCardAdapter.MyHolder(view, cardWidth, cardHeight);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // Only the first and last cards get a spacer before or after them, giving padding at both
        // ends of the row.
        holder.gap_start.setVisibility(position==0?View.VISIBLE:View.GONE);
        holder.gap_end.setVisibility(position==grade_list.size()-1?View.VISIBLE:View.GONE);
        Glide.with(holder.iv_bg).load(grade_list.get(position).bg_img).into(holder.iv_bg);
        Glide.with(holder.iv_vip).load(grade_list.get(position).image).into(holder.iv_vip);
        Glide.with(holder.iv_card_logo).load(grade_list.get(position).img).into(holder.iv_card_logo);

        // Text colours are set only when StringCheckUtils.isARGB accepts text_color; otherwise the
        // three text views keep whatever colour they already had, which on a recycled row may be
        // the previous card's.
        if (StringCheckUtils.isARGB(grade_list.get(position).text_color)) {
            holder.tv_lock_tip.setTextColor(Color.parseColor(grade_list.get(position).text_color));
            holder.tv_experience.setTextColor(Color.parseColor(grade_list.get(position).text_color));
            holder.tv_experience_tip.setTextColor(Color.parseColor(grade_list.get(position).text_color));
        }
        // A grade with is_get == 1 hides the lock with INVISIBLE, so the lock still keeps its
        // space in the layout.
        holder.vip_lock.setVisibility(grade_list.get(position).is_get==1?View.INVISIBLE:View.VISIBLE);
        holder.itemView.setOnClickListener(view->{
            if (!Utils.isFastDoubleClick()){
                // is_show is checked when the tap happens, against the item at the position
                // captured in this bind.
                if (grade_list.get(position).is_show==1)
                    VipExperienceActivity.start(holder.itemView.getContext());
            }
        });

        if (grade_list.get(position).is_show==1){
            Glide.with(holder.ivArrow).load(grade_list.get(position).arrow_img).centerInside().into(holder.ivArrow);
            holder.ivArrow.setVisibility(View.VISIBLE);
            holder.tv_experience.setText(""+grade);
            holder.progress.setVisibility(View.VISIBLE);
            // Progress drawables exist only for the first three positions; a card at position 3 or
            // later keeps the drawable it already had.
            switch (position){
                case 0:
                    holder.progress.setProgressDrawable(holder.itemView.getContext().getResources().getDrawable(R.drawable.progress_reading_card_0));
                    break;
                case 1:
                    holder.progress.setProgressDrawable(holder.itemView.getContext().getResources().getDrawable(R.drawable.progress_reading_card_1));
                    break;
                case 2:
                    holder.progress.setProgressDrawable(holder.itemView.getContext().getResources().getDrawable(R.drawable.progress_reading_card_2));
                    break;
            }
            // An experience of zero would divide by zero, so the bar is set to 0 instead.
            if (grade_list.get(position).experience==0){
                holder.progress.setProgress(0);
            }else {
                // Integer percentage rounded down. For example, grade 350 and experience 1000 give
                // 350 * 100 / 1000 = 35.
                holder.progress.setProgress(grade*100/grade_list.get(position).experience);
            }
            holder.tv_lock_tip.setVisibility(View.VISIBLE);
            // A null equity_title clears the text so a recycled row does not show the previous
            // card's title.
            if (grade_list.get(position).equity_title!=null){
                holder.tv_lock_tip.setText(grade_list.get(position).equity_title);
            }else {
                holder.tv_lock_tip.setText("");
            }
        }else {
            // Hidden grades use INVISIBLE for the progress bar and tip so the card keeps its
            // height, while the arrow is removed with GONE.
            holder.ivArrow.setVisibility(View.GONE);
            holder.progress.setVisibility(View.INVISIBLE);
            holder.tv_lock_tip.setVisibility(View.INVISIBLE);
            holder.tv_experience.setText("");
        }

        // The detail text is cleared when empty so recycled rows do not show old text.
        if (!TextUtils.isEmpty(grade_list.get(position).gradetails_text)){
            holder.tv_experience_tip.setText(grade_list.get(position).gradetails_text);
        }else {
            holder.tv_experience_tip.setText("");
        }

        // The calculator appears only when is_show and is_get both equal 1.
        if (grade_list.get(position).is_show==1 && grade_list.get(position).is_get==1){
            holder.iv_calculator.setVisibility(View.VISIBLE);
            holder.iv_calculator.setOnClickListener(view->{
                if(!Utils.isFastDoubleClick())listener.onClickWithPosition(position);
            });
        }else {
            holder.iv_calculator.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return grade_list==null?0:grade_list.size();
    }

    /**
     * Resizes the image container and background once, when the view is inflated, so each card
     * takes the size passed to the adapter.
     */
    static class MyHolder extends RecyclerView.ViewHolder{
        View gap_start,gap_end, vip_lock;
        ImageView ivArrow,iv_vip,iv_bg,iv_card_logo, iv_calculator;
        TextView tv_lock_tip, tv_experience, tv_experience_tip;
        ProgressBar progress;

        public MyHolder(View itemView, int width, int height) {
            super(itemView);
            gap_start = itemView.findViewById(R.id.gap_start);
            ivArrow = itemView.findViewById(R.id.ivArrow);
            gap_end = itemView.findViewById(R.id.gap_end);
            iv_vip = itemView.findViewById(R.id.iv_vip);
            iv_bg = itemView.findViewById(R.id.iv_bg);
            iv_card_logo = itemView.findViewById(R.id.iv_card_logo);
            tv_lock_tip = itemView.findViewById(R.id.tv_lock_tip);
            tv_experience = itemView.findViewById(R.id.tv_experience);
            tv_experience_tip = itemView.findViewById(R.id.tv_experience_tip);
            progress = itemView.findViewById(R.id.progress);
            vip_lock = itemView.findViewById(R.id.vip_lock);
            iv_calculator = itemView.findViewById(R.id.iv_calculator);

            View rl_img = itemView.findViewById(R.id.rl_img);
            ViewGroup.LayoutParams layoutParams = rl_img.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            rl_img.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams layoutParams1 = iv_bg.getLayoutParams();
            layoutParams1.width = width;
            layoutParams1.height = height;
            iv_bg.setLayoutParams(layoutParams1);
        }
    }

    /**
     * Receives the position of the card whose calculator icon was tapped.
     */
    public interface onClickListener{void onClickWithPosition(int position);}
}
