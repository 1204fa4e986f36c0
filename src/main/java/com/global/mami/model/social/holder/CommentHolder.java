/*
 * Displays one comment row with its nested replies and handles liking that comment. The
 * constructor wires the row, the reply list and a LikePresenter that reports back to this holder
 * through the LikeView callbacks. Binding goes through setData2 for content alone, or through
 * setData, which also stores the adapter and attaches the login-gated like handler. A like request
 * remembers which bean and row it was for, so likeSuccess can update that bean, refresh the icons
 * only if the holder still shows it, and ask the adapter to rebind the row.
 */
package com.global.mami.model.social.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.emoji.widget.EmojiTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.app.BaseModel;
import com.global.mami.model.me.activity.LoginActivity;
import com.global.mami.model.social.adapter.CommentAdapter;
import com.global.mami.model.social.adapter.CommentClickListener;
import com.global.mami.model.social.adapter.ReplyAdapter;
import com.global.mami.model.social.model.CommentBean;
import com.global.mami.model.social.presenter.LikePresenter;
import com.global.mami.model.social.view.LikeView;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;

public class CommentHolder extends RecyclerView.ViewHolder implements LikeView {
    private final Context context;

    public ImageView iv_head;
    public ImageView iv_certificate;
    public EmojiTextView tv_name;
    public EmojiTextView tv_content;
    public ImageView iv_like;
    public TextView tv_like;
    /**
     * Package-private and rewritten on every bind; the click lambdas read it when tapped, so they
     * report the row currently shown rather than the one at construction.
     */
    int position;
    public View rl_reply;
    public TextView tv_time;
    public TextView tv_more;
    public TextView tv_writer;
    private final LinearLayout ll_like;

    private CommentBean bean;
    /**
     * Snapshot of the bean and row a like was sent for, kept apart from bean and position because
     * the holder can be rebound to another comment before the response arrives.
     */
    private CommentBean likedBean;
    private int likedPosition;
    private final ReplyAdapter replyAdapter;
    private CommentAdapter adapter;
    private final LikePresenter likePresenter;
    boolean isVideo;

    public CommentHolder(@NonNull View itemView, CommentClickListener listener,
                         boolean isVideo) {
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
        replyAdapter = new ReplyAdapter(listener);
        recycler_reply.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        recycler_reply.setAdapter(replyAdapter);
        likePresenter = new LikePresenter(context, this);

        // Taps on the more link, the reply area and the row body all report to the listener with
        // -1 and false; the double-click guard drops rapid repeat taps.
        View.OnClickListener click = v -> {
            if (Utils.isFastDoubleClick()) return;
            listener.click(v, position, -1, false);
        };

        View.OnLongClickListener longClick = v -> {
            listener.click(v, position, -10, true);
            // Returning true consumes the long press, so releasing the finger does not also
            // fire the tap handler.
            return true;
        };
        tv_more.setOnClickListener(click);
        rl_reply.setOnClickListener(click);
        rl_parent.setOnClickListener(click);
        rl_parent.setOnLongClickListener(longClick);


        // setData replaces the listeners on ll_like and iv_head, so these stay in effect only
        // while the holder is bound through setData2 alone.
        if (isVideo) {
            ll_like.setOnClickListener(click);
            iv_head.setOnClickListener(click);
        }

    }

    /**
     * Binds content without touching listeners or the adapter. The author badge shows only when
     * userId equals the comment's user_id.
     */
    public void setData2(CommentBean bean, int position, int userId, boolean isBook) {
        this.bean = bean;
        this.position = position;
        if (userId == bean.user_id) {
            tv_writer.setVisibility(View.VISIBLE);
        } else {
            tv_writer.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.avatar)) {
            // Avatars that start with http load as given; any other non-empty value is treated as
            // a path and appended to a fixed base address.
            if (bean.avatar.startsWith("http")) {
                Glide.with(iv_head).load(bean.avatar).apply(new RequestOptions()
                        .circleCrop()).placeholder(R.mipmap.head_default).into(iv_head);
            } else {
                Glide.with(iv_head).load("https://m.media-host.example/" + bean.avatar)
                        .apply(new RequestOptions()
                                .circleCrop()).placeholder(R.mipmap.head_default).into(iv_head);
            }

        } else {
            // Clearing the Glide request keeps a pending load from a previous binding from
            // replacing the default head image.
            Glide.with(iv_head).clear(iv_head);
            iv_head.setImageResource(R.mipmap.head_default);
        }
        if (!TextUtils.isEmpty(bean.nickname)) {
            tv_name.setText(Utils.showGmoji(Utils.unicodeToString(bean.nickname), tv_name));
        } else {
            tv_name.setText("");
        }
        tv_like.setText(Utils.getComNumValue(bean.like_count));
        if (this.bean.is_like == 0) {
            iv_like.setImageResource(R.mipmap.ic_heart_0);
        } else {
            iv_like.setImageResource(R.mipmap.ic_heart_1);
        }
        tv_content.setText(Utils.showGmoji(Utils.unicodeToString(bean.comment_area), tv_content), TextView.BufferType.SPANNABLE);
        tv_time.setText(bean.createtime);

        // The reply block hides for a null or empty list; otherwise the reply adapter receives the
        // list together with this row's position and the book flag.
        if (bean.reply_list == null || bean.reply_list.size() <= 0) {
            rl_reply.setVisibility(View.GONE);
        } else {
            rl_reply.setVisibility(View.VISIBLE);
            replyAdapter.setList(bean.reply_list, position, isBook);
        }
    }

    public void setData(CommentBean bean, int position, int userId, CommentAdapter adapter,
                        boolean isBook) {
        this.adapter = adapter;
        setData2(bean, position, userId, isBook);
        // Login is checked before the double-click guard, so a logged-out tap on either the like
        // area or the avatar opens the login screen; when logged in, only the like area acts,
        // because iv_head matches no case.
        View.OnClickListener onClickListener = v -> {
            if (PreferenceUtils.getBoolean(context, "is_login")) {
                if (Utils.isFastDoubleClick()) return;
                switch (v.getId()) {
                    case R.id.ll_like:
                        likedBean = bean;
                        likedPosition = position;
                        // isBook chooses the book comment endpoint instead of the general like
                        // endpoint; both are called with the comment id.
                        if (isBook) {
                            likePresenter.bookCommentlike(bean.id);
                        } else {
                            likePresenter.like(bean.id);
                        }
                        break;
                }
            } else {
                LoginActivity.start(context);
            }
        };

        ll_like.setOnClickListener(onClickListener);
        iv_head.setOnClickListener(onClickListener);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Does nothing unless the response code is 1. Toggles the remembered bean: for example,
     * is_like 0 with like_count 5 becomes is_like 1 with like_count 6, and the reverse happens on
     * unlike.
     */
    @Override
    public void likeSuccess(BaseModel baseModel) {
        if (baseModel.code == 1 && likedBean != null) {
            if (likedBean.is_like == 0) {
                likedBean.like_count++;
                likedBean.is_like = 1;
            } else {
                likedBean.like_count--;
                likedBean.is_like = 0;
            }
            if (likedBean == bean) {
                tv_like.setText(Utils.getComNumValue(bean.like_count));
                if (bean.is_like == 0) {
                    iv_like.setImageResource(R.mipmap.ic_heart_0);
                } else {
                    iv_like.setImageResource(R.mipmap.ic_heart_1);
                }
            }
            // Rebinds the liked row through the adapter so the list shows the updated bean; the
            // adapter is set only in setData.
            adapter.notifyItemChanged(likedPosition);
        }
    }
}
