/*
 * Binds one user row of a follow list and lets the user follow or unfollow from it. setData fills
 * the avatar, name, follower text and follow button from the bean and sets the click handlers. A
 * button tap stores the bean and the status it asks for, then calls AttentionPresenter, whose
 * reply comes back in attentionSuccess. Tapping elsewhere on the row opens that user's page.
 */
package com.global.mami.model.home.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.emoji.widget.EmojiTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.global.mami.app.BaseModel;
import com.global.mami.model.me.model.AttentionModel;
import com.global.mami.model.me.presenter.AttentionPresenter;
import com.global.mami.model.me.view.AttentionView;
import com.global.mami.model.social.activity.UserActivity;
import com.global.mami.utils.ToastUtils2;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;

public class AttentionHolder extends RecyclerView.ViewHolder implements AttentionView {
    private final AttentionPresenter presenter;
    private final TextView tv_attention;
    private final TextView tv_tip;
    private final EmojiTextView tv_name;
    private final ImageView iv_head;
    private AttentionModel.DataBean.UserBean dataBean;
    /**
     * Bean and target status of the latest follow request. A second tap before a reply replaces
     * both, so the reply is applied to the latest request.
     */
    private AttentionModel.DataBean.UserBean requestBean;
    private int requestStatus;
    private final Context context;


    public AttentionHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        tv_attention = itemView.findViewById(R.id.tv_attention);
        tv_tip = itemView.findViewById(R.id.tv_tip);
        tv_name = itemView.findViewById(R.id.tv_name);
        iv_head = itemView.findViewById(R.id.iv_head);
        // The holder is passed as the presenter's view, so the presenter reports back through
        // these AttentionView methods.
        presenter = new AttentionPresenter(itemView.getContext(), this);
    }

    public void setData(AttentionModel.DataBean.UserBean dataBean) {
        this.dataBean = dataBean;
        Glide.with(iv_head).load(dataBean.avatar).circleCrop().into(iv_head);
        // An empty nickname clears the text the view already had.
        if (!TextUtils.isEmpty(dataBean.nickname) && dataBean.nickname != null) {
            tv_name.setText(Utils.showGmoji(Utils.unicodeToString(dataBean.nickname), tv_name));
        } else {
            tv_name.setText("");
        }
        // Example: fans_num 12 shows the count 12 followed by the fans label; 0 or less shows the
        // no-fans text.
        if (dataBean.fans_num > 0) {
            tv_tip.setText(dataBean.fans_num + "粉丝");
        } else {
            tv_tip.setText("无粉丝");
        }
        // Status 0 gets the filled style and follow label; any other value gets the bordered,
        // already-followed style.
        if (dataBean.status == 0) {
            tv_attention.setText("关注");
            tv_attention.setBackgroundResource(R.drawable.sharp_50_gold);
            tv_attention.setTextColor(0xFFFFFFFF);
        } else {
            tv_attention.setText("已关注");
            tv_attention.setTextColor(0xFF666666);
            tv_attention.setBackgroundResource(R.drawable.border_50_b9);
        }
        tv_attention.setOnClickListener(v -> {
            requestBean = this.dataBean;
            // Status is read at tap time: 0 asks to follow and expects status 1, and any other
            // value asks to unfollow and expects 0.
            if (this.dataBean.status == 0) {
                requestStatus = 1;
                presenter.attention(dataBean.user_id);
            } else {
                requestStatus = 0;
                presenter.cancelAttention(dataBean.user_id);
            }
        });
        itemView.setOnClickListener(v -> {
            if (!Utils.isFastDoubleClick()) {
                // user_id is turned into a String for UserActivity.
                UserActivity.start(context, dataBean.user_id + "");
            }
        });
    }


    @Override
    public void getSuccess(AttentionModel model) {

    }

    /**
     * One callback serves both follow and unfollow. It sets the status the last request asked for
     * on the user that request was made for. A code other than 1 changes nothing.
     */
    @Override
    public void attentionSuccess(BaseModel model) {
        if (model.code == 1 && requestBean != null) {
            requestBean.status = requestStatus;
            // Compared by identity. If the holder was rebound to another user before the reply,
            // only the stored bean changes, and that user's row shows the new status the next time
            // it is bound.
            if (requestBean == dataBean && requestStatus == 1) {
                tv_attention.setText("已关注");
                tv_attention.setTextColor(0xFF666666);
                tv_attention.setBackgroundResource(R.drawable.border_50_b9);
            } else if (requestBean == dataBean) {
                tv_attention.setText("关注");
                tv_attention.setBackgroundResource(R.drawable.sharp_50_gold);
                tv_attention.setTextColor(0xFFFFFFFF);
            }
            ToastUtils2.show(itemView.getContext(), model.msg);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
