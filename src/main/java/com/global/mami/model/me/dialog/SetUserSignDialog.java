/*
 * Bottom-sheet dialog for editing the user signature, built like the nickname dialog. The caller's
 * ClickView gets the text field on show and the entered text when done is tapped. setClickView has
 * to run before show, which calls ClickView.show with no null check. Cancel dismisses, while done
 * passes the text to commit without closing, so the callback decides when the dialog goes away.
 */
package com.global.mami.model.me.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.emoji.widget.EmojiEditText;

import com.garrinex.app.R;

public class SetUserSignDialog extends Dialog implements View.OnClickListener {

    private final EmojiEditText edittext;
    
    public interface ClickView {
        void commit(String str);
        void show(EditText editText);
    }

    /**
     * Set only through setClickView and null before that call.
     */
    private ClickView ClickView;

    public SetUserSignDialog(Context context) {
        super(context, R.style.winloadingdialog);

        View dialogView = LayoutInflater.from(context).inflate(R.layout.update_usersign, null,false);
        TextView tv_cancel = dialogView.findViewById(R.id.tv_cancel);
        edittext = dialogView.findViewById(R.id.edittext);
        TextView tv_accomplish = dialogView.findViewById(R.id.tv_accomplish);

        setContentView(dialogView);
        tv_accomplish.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        edittext.setFocusable(true);
        edittext.setFocusableInTouchMode(true);
    }

    @Override
    public void show() {
        // Once shown, the window is pinned to the bottom at full width and content height. Decor
        // padding is zeroed so the sheet spans edge to edge, and the soft keyboard is forced open.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = -1;
        params.height = -2;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
        //弹出时始终显示软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        ClickView.show(edittext);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_accomplish:
                // The raw text goes to commit with no trimming or length check, so an empty
                // signature is passed through as an empty string.
                String editContent = edittext.getText().toString();
                ClickView.commit(editContent);
                break;

        }
    }

    public void setClickView(ClickView clickView){
        this.ClickView = clickView;
    }
}
