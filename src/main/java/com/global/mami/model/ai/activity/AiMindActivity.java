/*
 * Shows a saved mind map as a scrollable list and lets the user share it as an image. The static
 * start method puts two indices into the Intent. initView uses them to pick one entry from the
 * chat history that Hawk stores under "AI_Chat_2", then feeds that entry's mind-map root children
 * and title to AiMindAdapter. The share button renders the RecyclerView into a single bitmap and
 * shows it in a bottom popup.
 */
package com.global.mami.model.ai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.model.ai.adapter.AiMindAdapter;
import com.global.mami.model.ai.model.DrawerHistoryItem;
import com.global.mami.model.ai.model.MindModel;
import com.global.mami.model.ai.ui.AiSharePicPopup;
import com.global.mami.utils.RecyclerViewUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.orhanobut.hawk.Hawk;
import com.garrinex.app.R;

import java.util.List;

public class AiMindActivity extends AppCompatActivity implements View.OnClickListener {

    View back, share;
    RecyclerView recyclerView;
    AiMindAdapter mindAdapter;
    MindModel mindModel;

    /**
     * position indexes the stored history list and childPosition an item inside that entry;
     * initView reads both with a default of 0.
     */
    public static void start(Context context, int position, int childPosition) {
        Intent starter = new Intent(context, AiMindActivity.class);
        starter.putExtra("position", position);
        starter.putExtra("childPosition", childPosition);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai_mind_activity);
        setStatusBar();
        initView();
    }

    private void initView() {
        back = findViewById(R.id.back);
        share = findViewById(R.id.share);
        back.setOnClickListener(this);
        share.setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        int position = getIntent().getIntExtra("position", 0);
        int childPosition = getIntent().getIntExtra("childPosition", 0);
        List<DrawerHistoryItem> itemList = Hawk.get("AI_Chat_2");
        // Both indices are bounds-checked before use. For example, with two history entries,
        // position 2 fails the check, so no adapter is set and the list stays empty.
        if (itemList != null && itemList.size() > position && itemList.get(position).items.size() > childPosition) {
            mindModel = itemList.get(position).items.get(childPosition).mindModel;
            if (mindModel != null) {
                Log.w("jinroh", "--------model.title--------------------------" + mindModel.title);
                Log.w("jinroh", "--------model.root.title--------------------------" + mindModel.root.text);
                // Only the root's children become rows; the root's own text is just logged, and
                // the title is handed to the adapter separately.
                mindAdapter = new AiMindAdapter(mindModel.root.children, mindModel.title);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.setAdapter(mindAdapter);
            }
        }

    }

    private void setStatusBar() {
        Window window = getWindow();
        // A light grey status bar combined with the light-status-bar flag makes the status icons
        // draw dark; translucency is cleared so the color takes effect.
        window.setStatusBarColor(0xfff8f8f8);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.share:
                // The RecyclerView is turned into a bitmap by RecyclerViewUtils.getFullBitmap and
                // passed to the popup, which slides up from the bottom and is destroyed when
                // dismissed.
                AiSharePicPopup popup = new AiSharePicPopup(this, RecyclerViewUtils.getFullBitmap(recyclerView));
                new XPopup.Builder(this)
                        .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                        .isDestroyOnDismiss(true)
                        .animationDuration(800)
                        .asCustom(popup) //加载自定义View
                        .show();
                break;
        }
    }
}
