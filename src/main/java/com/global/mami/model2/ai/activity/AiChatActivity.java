/*
 * Chat screen that, as shown, only lays out its views and handles navigation. onCreate inflates
 * the layout, binds the annotated fields through ButterKnife, styles the status bar and attaches
 * click listeners. Clicks pass through a fast-double-click guard before the back button closes the
 * screen. The chat list, input box and send icon are bound but are not filled or given listeners
 * here.
 */
package com.global.mami.model2.ai.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.global.mami.utils.Utils;
import com.garrinex.app.R;

public class AiChatActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.rl_rootView)
    View rl_rootView;
    @BindView(R.id.back)
    View back;
    @BindView(R.id.menu)
    View menu;

    @BindView(R.id.rlBottom)
    View rlBottom;
    @BindView(R.id.rv_chat)
    RecyclerView rv_chat;

    @BindView(R.id.edit_chat)
    EditText edit_chat;

    @BindView(R.id.iv_send)
    ImageView iv_send;
    private Context mContext;

    /**
     * Plain launch helper that puts no extras in the intent, so the screen starts with no input
     * state.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AiChatActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai_chat_activity);
        // Must run after setContentView so the views exist, and before initView, which
        // dereferences the bound fields.
        ButterKnife.bind(this);
        mContext = this;
        setStatusBar();
        initView();
    }

    private void initView() {
        back.setOnClickListener(this);
        menu.setOnClickListener(this);
    }

    /**
     * 状态栏字体颜色适配处理
     */
    private void setStatusBar() {
        Window win = getWindow();
        win.setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        // Clearing the translucent flag lets the white color set above paint behind the status
        // bar. The light-status-bar flag then switches its icons to dark so they stay visible on
        // white.
        win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // A tap that comes too soon after a previous one is dropped before any action runs.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

}
