/*
 * Binds one comment row with its nested replies and handles liking it. The constructor wires the
 * row, the reply area and the more link to a shared CommentClickListener, and builds a
 * ReplyAdapter for the nested list. setData2 fills the views; setData also installs the like
 * handler, which calls LikePresenter. The presenter reports back through likeSuccess, which flips
 * the like state on the comment captured at tap time and asks the CommentAdapter to redraw that
 * row.
 */
package com.global.mami.model2.social.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.emoji.widget.EmojiTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.app.BaseModel;
import com.global.mami.model2.me.activity.LoginActivity;
import com.global.mami.model2.social.adapter.CommentAdapter;
import com.global.mami.model2.social.adapter.CommentClickListener;
import com.global.mami.model2.social.adapter.ReplyAdapter;
import com.global.mami.model2.social.model.CommentBean;
import com.global.mami.model2.social.presenter.LikePresenter;
import com.global.mami.model2.social.view.LikeView;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;

public class CommentHolder extends RecyclerView.ViewHolder implements LikeView {
    public ImageView iv_head;
    public EmojiTextView tv_name, tv_content;
    public ImageView iv_like, iv_certificate;
    public TextView tv_like;
    public View rl_reply;
    public TextView tv_more;
    private LinearLayout ll_like;
    public TextView tv_time, tv_writer;
    private CommentBean bean;
    private ReplyAdapter replyAdapter;
    boolean isVideo;
    private CommentAdapter adapter;
    /**
     * Updated on every bind; the click listeners read this field at tap time, so a recycled holder
     * reports the row it currently shows.
     */
    int position;
    private LikePresenter likePresenter;
    /**
     * Captured when the like is tapped, because the holder can be rebound to another comment
     * before the presenter answers.
     */
    private CommentBean likeBean;
    private int likePosition;
    private final Context context;

    public CommentHolder(View itemView, CommentClickListener commentClickListener, boolean isVideo) {
        super(itemView);
        context = itemView.getContext();
        this.isVideo = isVideo;
        iv_head = itemView.findViewById(R.id.iv_head);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_content = itemView.findViewById(R.id.tv_content);
        iv_like = itemView.findViewById(R.id.iv_like);
        tv_like = itemView.findViewById(R.id.tv_like);
        RelativeLayout rl_parent = itemView.findViewById(R.id.rl_parent);
        iv_certificate = itemView.findViewById(R.id.iv_certificate);
        RecyclerView recycler_reply = itemView.findViewById(R.id.recycler_reply);
        rl_reply = itemView.findViewById(R.id.rl_reply);
        tv_more = itemView.findViewById(R.id.tv_more);
        ll_like = itemView.findViewById(R.id.ll_like);
        tv_time = itemView.findViewById(R.id.tv_time);
        tv_writer = itemView.findViewById(R.id.tv_writer);
        replyAdapter = new ReplyAdapter(commentClickListener);
        recycler_reply.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        recycler_reply.setAdapter(replyAdapter);
        likePresenter = new LikePresenter(context,this);
        View.OnClickListener onClickListener = v -> {
            if (Utils.isFastDoubleClick()) return;
            // A plain tap passes -1 and false; a long press on the row passes -10 and true.
            commentClickListener.click(v, position, -1,false);
        };
        // Returning true consumes the long press, so the plain click listener does not also fire
        // when the finger lifts.
        View.OnLongClickListener onLongClickListener = v -> {
            commentClickListener.click(v, position, -10,true);
            return true;
        };
        tv_more.setOnClickListener(onClickListener);
        rl_reply.setOnClickListener(onClickListener);
        rl_parent.setOnClickListener(onClickListener);
        rl_parent.setOnLongClickListener(onLongClickListener);
        // For video comments the like row and avatar go to the shared click listener; setData
        // later replaces both listeners with the like handler, so this wiring lasts only while
        // setData2 alone is used.
        if (isVideo){
            ll_like.setOnClickListener(onClickListener);
            iv_head.setOnClickListener(onClickListener);
        }
    }

    public void setData2(CommentBean commentBean, int position, int userID, boolean isBookType) {
        this.bean = commentBean;
        this.position = position;
        // The writer label shows only when the comment's user_id equals the userID the caller
        // passes in.
        if (userID == commentBean.user_id) {
            tv_writer.setVisibility(View.VISIBLE);
        } else {
            tv_writer.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(commentBean.avatar)) {
            // An avatar value that does not start with "http" is treated as a path and prefixed
            // with the fixed host.
            if (commentBean.avatar.startsWith("http")) {
                Glide.with(iv_head).load(commentBean.avatar).apply(new RequestOptions().circleCrop()).placeholder(R.mipmap.head_default).into(iv_head);
            } else {
                Glide.with(iv_head).load("https://m.app.example/" + commentBean.avatar).apply(new RequestOptions().circleCrop()).placeholder(R.mipmap.head_default).into(iv_head);
            }
        } else {
            // Clearing cancels any pending load on this recycled view, so an earlier avatar cannot
            // land after the default image is set.
            Glide.with(iv_head).clear(iv_head);
            iv_head.setImageResource(R.mipmap.head_default);
        }
        if (!TextUtils.isEmpty(commentBean.nickname)) {
            tv_name.setText(Utils.showGmoji(Utils.unicodeToString(commentBean.nickname),tv_name));
        } else {
            tv_name.setText("");
        }
        tv_like.setText(Utils.getComNumValue(commentBean.like_count));
        if (bean.is_like == 0) {
            iv_like.setImageResource(R.mipmap.ic_heart_0);
        } else {
            iv_like.setImageResource(R.mipmap.ic_heart_1);

        }
        tv_content.setText(Utils.showGmoji(Utils.unicodeToString(commentBean.comment_area),tv_content), TextView.BufferType.SPANNABLE);
        tv_time.setText(commentBean.createtime);
        // A null or empty reply list hides the reply area; otherwise the ReplyAdapter gets the
        // list along with the parent position.
        if (commentBean.reply_list !=null && commentBean.reply_list.size() >0){
            rl_reply.setVisibility(View.VISIBLE);
            replyAdapter.setList(commentBean.reply_list,position,isBookType);
        }else {
            rl_reply.setVisibility(View.GONE);

        }
    }

    /**
     * Stores the adapter that likeSuccess needs; a holder bound only through setData2 has no
     * adapter set.
     */
    public void setData(CommentBean commentBean, int position, int userID, CommentAdapter adapter, boolean isBookType) {
        this.adapter = adapter;
        setData2(commentBean, position, userID,isBookType);
        View.OnClickListener likeOnClickListener = v -> {
            // Login is read from the "is_login" preference at tap time; a user who is not logged
            // in is sent to the login screen from either view.
            if (PreferenceUtils.getBoolean(context, "is_login")) {
                if (Utils.isFastDoubleClick()) return;
                // Only the ll_like id has a case, so a logged-in tap on the avatar does nothing
                // here.
                switch (v.getId()) {
                    case R.id.ll_like:
                        likeBean = commentBean;
                        likePosition = position;
                        if (isBookType){
                            likePresenter.bookCommentlike(commentBean.id);
                        }else {
                            likePresenter.like(commentBean.id);
                        }
                        break;
                }
            } else {
                LoginActivity.start(context);
            }
        };
        ll_like.setOnClickListener(likeOnClickListener);
        iv_head.setOnClickListener(likeOnClickListener);
    }

    @Override
    public void likeSuccess(BaseModel baseModel) {
        // Any code other than 1 leaves the count and icon unchanged.
        if (baseModel.code == 1) {
            CommentBean liked = likeBean;
            // The state flips on the captured comment: like_count 7 with is_like 0 becomes 8 and
            // 1, and a second successful toggle brings it back to 7 and 0.
            if (liked.is_like == 0) {
                liked.like_count++;
                liked.is_like = 1;
            } else {
                liked.like_count--;
                liked.is_like = 0;
            }
            // Reference comparison: this holder's own views are updated only if it is still bound
            // to the liked comment.
            if (liked == bean) {
                tv_like.setText(Utils.getComNumValue(bean.like_count));
                if (bean.is_like == 0) {
                    iv_like.setImageResource(R.mipmap.ic_heart_0);
                } else {
                    iv_like.setImageResource(R.mipmap.ic_heart_1);

                }
            }
            // The row at the captured position is redrawn in every case, which also covers a
            // holder that has since been rebound elsewhere.
            adapter.notifyItemChanged(likePosition);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
