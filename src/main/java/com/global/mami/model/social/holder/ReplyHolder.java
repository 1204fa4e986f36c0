/*
 * Binds one reply (ReplyBean) under a comment and handles its like button. setData stores the bean
 * and its parent and child positions, which the listeners set up in the constructor pass to
 * CommentClickListener. The like button checks the login flag, then sends a book-comment or
 * ordinary like through LikePresenter, and likeSuccess applies the result to the bean that was
 * liked.
 */
package com.global.mami.model.social.holder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.emoji.widget.EmojiTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.app.BaseModel;
import com.global.mami.model.me.activity.LoginActivity;
import com.global.mami.model.social.adapter.CommentClickListener;
import com.global.mami.model.social.model.ReplyBean;
import com.global.mami.model.social.presenter.LikePresenter;
import com.global.mami.model.social.view.LikeView;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;

public class ReplyHolder extends RecyclerView.ViewHolder implements LikeView {
    private final EmojiTextView tv_reply;
    private final EmojiTextView tv_name;
    private final ImageView iv_head;
    private final TextView tv_like;
    private final ImageView iv_like;
    private final TextView tv_time;
    private final LinearLayout ll_like;
    private ReplyBean bean;
    /**
     * The bean a like request was sent for; likeSuccess updates it even if the holder has since
     * been rebound.
     */
    private ReplyBean likedBean;
    private final LikePresenter likePresenter;
    private final Context context;
    /**
     * Kept in fields because the constructor's listeners read them at tap time, after each
     * setData.
     */
    private int position;
    private int childPosition;

    public ReplyHolder(View itemView, CommentClickListener listener) {
        super(itemView);
        context = itemView.getContext();
        tv_reply = itemView.findViewById(R.id.tv_reply);
        RelativeLayout ll_parent = itemView.findViewById(R.id.ll_parent);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_like = itemView.findViewById(R.id.tv_like);
        tv_time = itemView.findViewById(R.id.tv_time);
        ll_like = itemView.findViewById(R.id.ll_like);
        iv_head = itemView.findViewById(R.id.iv_head);
        iv_like = itemView.findViewById(R.id.iv_like);
        likePresenter = new LikePresenter(context, this);
        // The last argument tells the listener whether the event was a long press: false for taps
        // on the text or row, true for a long press on the row.
        tv_reply.setOnClickListener(view -> {
            listener.click(view, position, childPosition, false);
        });
        ll_parent.setOnLongClickListener(view -> {
            listener.click(view, position, childPosition, true);
            // Returning true consumes the long press, so lifting the finger does not also run
            // the click listener.
            return true;
        });
        ll_parent.setOnClickListener(view -> {
            listener.click(view, position, childPosition, false);
        });
    }

    public void setData(ReplyBean bean, int position, int childPosition, boolean isBook) {
        this.bean = bean;
        this.position = position;
        this.childPosition = childPosition;
        RequestOptions options = new RequestOptions().circleCrop();
        Glide.with(iv_head).load(bean.avatar)
                .apply(options)
                .into(iv_head);
        // like_count is formatted by Utils.getComNumValue; is_like 1 picks the filled heart and
        // any other value the empty one.
        tv_like.setText(Utils.getComNumValue(bean.like_count));
        if (bean.is_like == 1) {
            iv_like.setImageResource(R.mipmap.ic_heart_1);
        } else {
            iv_like.setImageResource(R.mipmap.ic_heart_0);
        }
        tv_time.setText(bean.createtime);
        tv_name.setText(Utils.showGmoji(Utils.unicodeToString(bean.nickname), tv_name));
        // reply_status 2 builds the text as the fixed prefix, bnickname, a full-width colon, then
        // comment_area.
        if (bean.reply_status == 2) {
            // Grey out the "reply to <name>" prefix
            String text = Utils.unicodeToString("回复 "+bean.bnickname+"："+bean.comment_area);
            SpannableString spannableString = new SpannableString(Utils.showGmoji(text,tv_reply));
            // The grey span runs from 0 to the prefix's length after the same unicodeToString and
            // showGmoji conversion, minus one, so the colon at its end keeps the normal colour;
            // e.g. a 10-character prefix greys characters 0 to 8.
            spannableString.setSpan(new ForegroundColorSpan(0xff999999), 0, Utils.showGmoji(Utils.unicodeToString("回复 "+bean.bnickname+"："),tv_reply).length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tv_reply.setText(spannableString);
        } else {
            tv_reply.setText(Utils.showGmoji(Utils.unicodeToString(bean.comment_area),tv_reply));
        }
        // The listener is replaced on every bind so it captures this bind's isBook; it reads
        // this.bean at tap time.
        ll_like.setOnClickListener(view -> {
            // Without the is_login preference the tap opens LoginActivity and no request is sent.
            if (PreferenceUtils.getBoolean(context, "is_login")) {
                if (!Utils.isFastDoubleClick()) {
                    switch (view.getId()) {
                        case R.id.ll_like:
                            likedBean = this.bean;
                            // isBook picks bookCommentlike over like; both take the reply's id.
                            if (isBook) {
                                likePresenter.bookCommentlike(this.bean.id);
                            } else {
                                likePresenter.like(this.bean.id);
                            }
                            break;
                    }
                }
            } else {
                LoginActivity.start(context);
            }
        });
    }

    @Override
    public void likeSuccess(BaseModel model) {
        // State changes only when code is 1. The liked reply's is_like is flipped, with 0 becoming
        // liked, and like_count follows it; the views change only while that reply is still bound.
        if (model.code == 1 && likedBean != null) {
            if (likedBean.is_like == 0) {
                likedBean.like_count++;
                likedBean.is_like = 1;
            } else {
                likedBean.like_count--;
                likedBean.is_like = 0;
            }
            // Returning here leaves the views alone once the holder shows another reply; the
            // flipped count and state stay in that reply's bean.
            if (likedBean != bean) return;
            tv_like.setText(Utils.getComNumValue(bean.like_count));
            if (bean.is_like == 0) {
                iv_like.setImageResource(R.mipmap.ic_heart_0);
            } else {
                iv_like.setImageResource(R.mipmap.ic_heart_1);
            }
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
