/*
 * Shows a reading-plan activity page and lets the user share a book from it. onCreate loads the
 * activity with the stored token and the "reading_plan" key. On success it sets the title text,
 * colours the title bar and fills the list with ReadAdapter modules, passing itself as the
 * adapter's callback. As the list scrolls, the title bar fades in according to the total scroll
 * distance. A share request arrives through shareBook, which shows a loading dialog and asks the
 * presenter for share data. The success callback closes that dialog and opens a share popup from
 * the bottom of the screen.
 */
package com.global.mami.model.activity.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.global.comodule.ui.LoadingDialog;
import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.model.activity.adapter.ReadAdapter;
import com.global.mami.model.activity.dialog.ShareReadPopup;
import com.global.mami.model.activity.model.ReadActivityModel;
import com.global.mami.model.activity.model.ReadShareModel;
import com.global.mami.model.activity.presenter.ReadPresenter;
import com.global.mami.model.activity.view.ReadActivityView;
import com.global.mami.utils.Utils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.garrinex.app.R;

public class ReadActivity extends AppCompatActivity implements View.OnClickListener, ReadAdapter.ReadAdapterCallBack {
    private View rl_title;
    private View iv_back;
    private TextView tv_title;
    private RecyclerView recyclerView;
    private ReadAdapter readAdapter;
    private ReadPresenter readPresenter;
    private Context mContext;
    /**
     * Running total of vertical scroll deltas since the list was set up; the title bar alpha is
     * derived from it.
     */
    private int scrollY;
    private float alpha;
    /**
     * Shown while share data is loading; shareBook also checks it to block a second share request.
     */
    LoadingDialog loadingDialog;

    public static void start(Context context) {
        Intent intent = new Intent(context, ReadActivity.class);
        context.startActivity(intent);
    }

    /**
     * 设置沉浸式状态栏
     */
    private void setStatusBar() {
        Window window = getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.read_activity);
        setStatusBar();
        loadingDialog = new LoadingDialog(this);
        mContext = this;
        rl_title = findViewById(R.id.rl_title);
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        iv_back.setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is negative when scrolling back up, so the total falls again and the bar
                // fades out.
                scrollY += dy;
                // The bar is fully faded in after 500 px: at 250 px alpha is 0.5 and at 500 px it
                // is 1.0. Larger totals pass values above 1 to setAlpha.
                alpha = scrollY / 500f;
                rl_title.setAlpha(alpha);
            }
        });
        readPresenter = new ReadPresenter(this, new ReadActivityView() {
            @Override
            public void getActivitySuccess(ReadActivityModel model) {
                tv_title.setText(model.data.activity.title);
                // A colour that starts with "#" is parsed as is. A bare six-character value such
                // as "FF8800" becomes "#FF8800". Any other form leaves the background unchanged.
                // Color.parseColor throws on text it cannot parse.
                if (model.data.activity.nav_top_color.startsWith("#")) {
                    rl_title.setBackgroundColor(Color.parseColor(model.data.activity.nav_top_color));
                } else if (model.data.activity.nav_top_color.length() == 6) {
                    rl_title.setBackgroundColor(Color.parseColor("#" + model.data.activity.nav_top_color));
                }
                // The adapter is built only once data arrives. This activity is its callback, so
                // share buttons in the list lead to shareBook.
                readAdapter = new ReadAdapter(model.data.module_list, ReadActivity.this);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setAdapter(readAdapter);
            }

            @Override
            public void getShareModelSuccess(ReadShareModel model) {
                // Closes the dialog that shareBook opened before this response arrived.
                loadingDialog.dismiss();
                ShareReadPopup sharePopup = new ShareReadPopup(mContext, model.data);
                // The popup is destroyed when dismissed, so each share builds a new ShareReadPopup
                // from the latest data. It slides and fades in from the bottom over 800 ms.
                new XPopup.Builder(mContext)
                        .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                        .isDestroyOnDismiss(true)
                        .animationDuration(800)
                        .asCustom(sharePopup).show();
            }

            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }
        });
        readPresenter.getMyAddressList(PreferenceUtils.getString(this, "TOKEN"), "reading_plan");
    }

    @Override
    public void onClick(View v) {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }

    /**
     * While the loading dialog is showing, the call returns at once, so only one share request
     * runs at a time. In the code shown, the dialog is dismissed in getShareModelSuccess.
     */
    @Override
    public void shareBook(String id) {
        if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.show();
        readPresenter.getReadShareBook(PreferenceUtils.getString(this, "TOKEN"), id);
    }
}
