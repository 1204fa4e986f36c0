/*
 * Shows a bottom sheet of actions for a single comment. It renders the comment text and offers
 * reply, copy, and either delete or report depending on whether the comment belongs to the viewer.
 * Each choice is forwarded to a listener. The constructor fixes the text and the ownership flag.
 * setItemClickView must be called before any action button is tapped, because each button calls
 * the listener right after dismissing the sheet.
 */
package com.global.mami.model.social.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.emoji.widget.EmojiTextView;

import com.global.mami.app.MyItemClickView;
import com.global.mami.utils.Utils;
import com.lxj.xpopup.core.BottomPopupView;
import com.garrinex.app.R;

public class CommentPopup extends BottomPopupView {


    private final String title;
    //1 表示自己的评论，可删除；否则显示举报
    private final int  is_my_self;
    private MyItemClickView itemClickView;

    public void setItemClickView(MyItemClickView itemClickView) {
        this.itemClickView = itemClickView;
    }

    public CommentPopup(Context context, String title, int  is_my_self) {
        super(context);
        this.title = title;
        this.is_my_self = is_my_self;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        bottomPopupContainer.setDuration(500);
        TextView tv_reply = findViewById(R.id.tv_reply);
        TextView tv_copy = findViewById(R.id.tv_copy);
        TextView tv_delete = findViewById(R.id.tv_delete);
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        EmojiTextView tv_content = findViewById(R.id.tv_content);
        // The title is first converted by Utils.unicodeToString, and that result goes to
        // Utils.showGmoji together with the target view before it is displayed.
        tv_content.setText(Utils.showGmoji(Utils.unicodeToString(title), tv_content));
        // Only the value 1 turns the third button into a red delete action; any other value,
        // including 0, shows a report action in the normal text colour. The listener receives the
        // same tv_delete view in both cases, so it has to know the ownership itself to tell delete
        // from report.
        if (is_my_self==1){
            tv_delete.setTextColor(getContext().getResources().getColor(R.color.red_ff2318));
            tv_delete.setText("删除");
        }else {
            tv_delete.setTextColor(getContext().getResources().getColor(R.color.text_color));
            tv_delete.setText("举报");
        }
        tv_reply.setOnClickListener(v -> {
            dismiss();
            // Position -1 is passed because no list item is involved; the listener tells reply,
            // copy and delete/report apart by the view it receives.
            itemClickView.itemClick(tv_reply, -1);
        });
        tv_delete.setOnClickListener(v -> {
            dismiss();
            itemClickView.itemClick(tv_delete, -1);
        });
        tv_copy.setOnClickListener(v -> {
            dismiss();
            itemClickView.itemClick(tv_copy, -1);
        });
        tv_cancel.setOnClickListener(v -> {
            dismiss();
        });

    }



    @Override
    protected int getImplLayoutId() {
        return R.layout.comment_popup;
    }


}
