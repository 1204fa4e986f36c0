/*
 * Shows the comments a user has received as a list of rows, each with the commenter's avatar,
 * name, time and text, plus a thumbnail of the post the comment belongs to. setList swaps in a new
 * list and redraws everything. onBindViewHolder hands each item and its index to the holder's
 * setData, which fills the views and decides what a row tap opens. A post with images opens the
 * image details screen; any other post is treated as a video and opens the video player.
 */
package com.global.mami.model.me.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.emoji.widget.EmojiTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.global.mami.kotlin.tiktok.TikTokActivity;
import com.global.mami.model.me.model.ReceiveCommentModel;
import com.global.mami.model.social.activity.ImageDetailsActivity;
import com.global.mami.ui.RoundTransformation5;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;

import java.util.List;

public class ReceiveCommentAdapter extends RecyclerView.Adapter<ReceiveCommentAdapter.ReceiveCommentHolder> {
    /**
     * Held as given by setList; null means no rows, which getItemCount reports as zero.
     */
    private List<ReceiveCommentModel.DataBean.ListBean> list;

    public void setList(List<ReceiveCommentModel.DataBean.ListBean> dataBeans){
        this.list = dataBeans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ReceiveCommentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.receive_comment_item, parent, false);
        return new ReceiveCommentHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReceiveCommentHolder holder, int position) {
        // The adapter position is passed on so the image details screen receives it along with the
        // post ids.
        holder.setData(list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    /**
     * Finds each child view once per inflated row. The same holder is rebound to other items as
     * rows recycle, so setData sets every view and the click listener on each call.
     */
    public static class ReceiveCommentHolder extends RecyclerView.ViewHolder{
        ImageView iv_head, iv_pic;
        TextView tv_name, tv_time;
        EmojiTextView tv_content;
        View ll_play;
        public ReceiveCommentHolder(@NonNull View itemView) {
            super(itemView);
            iv_head = itemView.findViewById(R.id.iv_head);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            tv_content = itemView.findViewById(R.id.tv_content);
            ll_play = itemView.findViewById(R.id.ll_play);
        }

        public void setData(ReceiveCommentModel.DataBean.ListBean bean, int position){
            Glide.with(iv_head).load(bean.avatar).circleCrop().into(iv_head);
            tv_name.setText(bean.nickname);
            tv_time.setText(bean.createtime);
            // The stored comment text is first converted by Utils.unicodeToString, and the result
            // is then passed with the target view to Utils.showGmoji, whose return value is what
            // the view shows.
            tv_content.setText(Utils.showGmoji(Utils.unicodeToString(bean.comment_area), tv_content));

            // Without condition_list, the thumbnail is cleared, ll_play is hidden and the row
            // click is removed on this bind.
            if(bean.condition_list!=null){
                    // A non-empty images value picks the image branch; an empty or null one falls
                    // through to the video branch, which loads video_cover and shows the play
                    // overlay.
                    if(!TextUtils.isEmpty(bean.condition_list.images)){
                        Glide.with(iv_pic).load(bean.condition_list.images).apply(
                                new RequestOptions().transform(new RoundTransformation5())).into(iv_pic);
                        ll_play.setVisibility(View.GONE);
                        // Replaced on every bind so a recycled row never keeps the previous item's
                        // destination; Utils.isFastDoubleClick filters repeated taps before a
                        // screen is started.
                        itemView.setOnClickListener(view->{
                            if (!Utils.isFastDoubleClick()){
                                ImageDetailsActivity.start(itemView.getContext(), bean.condition_list.condition_id, bean.condition_list.user_id,
                                        position, bean.condition_list.avatar, bean.condition_list.nickname);
                            }
                        });
                    }else {
                        Glide.with(iv_pic).load(bean.condition_list.video_cover).apply(
                                new RequestOptions().transform(new RoundTransformation5())).into(iv_pic);
                        ll_play.setVisibility(View.VISIBLE);
                        itemView.setOnClickListener(view->{
                            if (!Utils.isFastDoubleClick()){
                                // Only the post's video_list is handed to the player screen.
                                TikTokActivity.start(view.getContext(), bean.condition_list.video_list);
                            }
                        });
                    }
            }else {
                Glide.with(iv_pic).clear(iv_pic);
                ll_play.setVisibility(View.GONE);
                itemView.setOnClickListener(null);
            }
        }
    }
}
