package com.global.mami.model.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.emoji.widget.EmojiEditText;
import androidx.viewpager.widget.ViewPager;

import com.global.mami.app.BaseBottomDialog;
import com.global.mami.model.social.model.MojiInfo;
import com.garrinex.app.R;

/**
 * The comment input at the bottom of the screen: a text field with an emoji keyboard (two pages:
 * text emoji and the server's image emoji), and "发送", which hands the text to the SendListener and
 * closes the dialog. Blank text is not sent.
 */
public class YuerNewsDetailCommitDialog extends BaseBottomDialog implements EmojiClickView {

    /** referid and pid are for callers that keep the target of a reply here; this dialog passes 0. */
    public interface SendListener {
        void send(int referid, int pid, String content);
    }

    private final EmojiEditText et_comment;
    private final ViewPager vp_emoji;
    private SendListener sendListener;

    public YuerNewsDetailCommitDialog(Context context, int themeResId) {
        super(context, themeResId);
        View view = LayoutInflater.from(context).inflate(R.layout.comment_commit_dialog, null);
        setContentView(view);
        et_comment = view.findViewById(R.id.et_comment);
        vp_emoji = view.findViewById(R.id.vp_emoji);
        ImageView iv_emoji = view.findViewById(R.id.iv_emoji);
        TextView tv_send = view.findViewById(R.id.tv_send);
        vp_emoji.setAdapter(new EmojiPagerAdapter(this));
        iv_emoji.setOnClickListener(v -> setInputType(vp_emoji.getVisibility() == View.VISIBLE ? InputType.TYPE_NULL : 1));
        et_comment.setOnClickListener(v -> setInputType(InputType.TYPE_NULL));
        tv_send.setOnClickListener(v -> {
            String content = et_comment.getText() == null ? "" : et_comment.getText().toString();
            if (TextUtils.isEmpty(content.trim())) return;
            if (sendListener != null) sendListener.send(0, 0, content);
            et_comment.setText("");
            dismiss();
        });
        if (getWindow() != null) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    public void setHint(String hint) {
        et_comment.setHint(hint);
    }

    public void setSendView(SendListener sendListener) {
        this.sendListener = sendListener;
    }

    /**
     * Which keyboard is up: 0 (InputType.TYPE_NULL) the soft keyboard for the text field, anything
     * else the emoji pages.
     */
    public void setInputType(int type) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (type == InputType.TYPE_NULL) {
            vp_emoji.setVisibility(View.GONE);
            et_comment.requestFocus();
            if (imm != null) imm.showSoftInput(et_comment, InputMethodManager.SHOW_IMPLICIT);
        } else {
            if (imm != null) imm.hideSoftInputFromWindow(et_comment.getWindowToken(), 0);
            vp_emoji.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void clickEmoji(String emoji) {
        insert(emoji);
    }

    @Override
    public void clickEmoji(MojiInfo moji) {
        insert(moji.emoji_code);
    }

    @Override
    public void removeLastEmoji() {
        Editable text = et_comment.getText();
        if (text == null || text.length() == 0) return;
        int end = et_comment.getSelectionEnd() > 0 ? et_comment.getSelectionEnd() : text.length();
        int start = Character.offsetByCodePoints(text, end, -1);
        text.delete(start, end);
    }

    private void insert(String s) {
        if (s == null) return;
        Editable text = et_comment.getText();
        if (text == null) return;
        int at = Math.max(0, et_comment.getSelectionStart());
        text.insert(at, s);
    }
}
