/*
 * The constructor takes the video data, the page's comment count view and a comment list that is
 * already loaded, and onCreate fills the sheet from them without loading anything itself.
 */
package com.global.mami.model.social.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.model.social.adapter.CommentAdapter;
import com.global.mami.model.social.model.CommentBean;
import com.global.mami.model.social.model.ImageDetailsModel;
import com.lxj.xpopup.core.BottomPopupView;
import com.garrinex.app.R;

import java.util.List;

/**
 * 视频评论列表: the comments of one short video in a bottom sheet, under the count the video page shows.
 */
public class VideoDetailsCommentListPopup extends BottomPopupView {

    private final ImageDetailsModel.DataBean data;
    private final TextView tvCommentNum;
    private final List<CommentBean> commentList;

    public VideoDetailsCommentListPopup(Context context, ImageDetailsModel.DataBean data, TextView tvCommentNum, List<CommentBean> commentList) {
        super(context);
        this.data = data;
        this.tvCommentNum = tvCommentNum;
        this.commentList = commentList;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tv_title = findViewById(R.id.tv_title);
        // The count is copied from the page's TextView once, when the sheet opens, so later
        // changes to it do not reach this title.
        tv_title.setText(tvCommentNum.getText() + "条评论");
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The reply callback has an empty body, so a reply tap inside a row does nothing in this
        // sheet.
        CommentAdapter adapter = new CommentAdapter(true, (view, position, reply_id, is_reply) -> { }, false);
        recycler.setAdapter(adapter);
        // The video's user_id is passed along with the comments.
        adapter.setList(commentList, data.user_id);
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.video_comment_list_popup;
    }
}
