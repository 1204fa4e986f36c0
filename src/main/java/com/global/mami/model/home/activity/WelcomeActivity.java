/*
 * Launch screen that either runs a first-run privacy step or goes straight to the main screen. It
 * makes the status bar white with dark icons and, on Android P and later, lets content extend into
 * display cutouts. When the "is_welcome" flag in the "yct" preferences is set, it initializes the
 * app SDK and requests the advert. Otherwise PrivacyPresenter fetches privacy info, and the result
 * arrives at getPrivacyOK. Both the advert success and failure callbacks open MainActivity and
 * finish this activity.
 */
package com.global.mami.model.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.app.MyApp;
import com.global.mami.model.home.dialog.PrivacyBack;
import com.global.mami.model.home.dialog.PrivacyDialog;
import com.global.mami.model.home.model.AdvertModel;
import com.global.mami.model.home.model.PrivacyInfo;
import com.global.mami.model.home.model.PrivacyModel;
import com.global.mami.model.home.presenter.AdvertPresenter;
import com.global.mami.model.home.presenter.PrivacyPresenter;
import com.global.mami.model.home.view.AdvertView;
import com.global.mami.model.home.view.PrivacyView;
import com.garrinex.app.R;

public class WelcomeActivity extends Activity implements PrivacyView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置状态栏
        Window window = getWindow();

        window.setStatusBarColor(Color.WHITE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The light status bar flag switches the status bar icons to dark, so they stay visible on
        // the white background.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        //适配刘海屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = window.getAttributes();
            // SHORT_EDGES lets the window draw into the cutout area along the short edges of the
            // screen.
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(params);
        }


        // The default is false, so a fresh install with no stored flag takes the privacy branch
        // below.
        boolean is = this.getApplicationContext().getSharedPreferences("yct", Context.MODE_PRIVATE).getBoolean("is_welcome", false);
        if (is) {
            MyApp.getApp().initSDK();
            open();
        } else {
            // This activity is passed as both the context and the PrivacyView, so results come
            // back through getPrivacyOK or getPrivacyFailed.
            PrivacyPresenter presenter = new PrivacyPresenter(this, this);
            presenter.getPrivacy();
        }
    }

    private void open() {
        AdvertPresenter advertPresenter = new AdvertPresenter(this, new AdvertView() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void getAdvert(AdvertModel model) {
                // MainActivity starts first, and AdvertActivity starts on top of it only when code
                // is 1 and data.is_open is 1. Leaving the advert then returns to the main screen.
                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
                if (model.code == 1 && model.data.is_open == 1) {
                    Intent intent1 = new Intent(WelcomeActivity.this, AdvertActivity.class);
                    intent1.putExtra("AdvertModel", model);
                    startActivity(intent1);
                }
                finish();
            }

            @Override
            public void onFail() {
                // On failure the main screen opens without any advert.
                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
                finish();
            }
        });
        advertPresenter.getAdvert();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void getPrivacyOK(PrivacyModel model) {
        // The dialog appears only when code is 1, data is present and is_show is 1. Any other
        // response skips it and is recorded as not confirmed through initWelcome(false).
        if (model.code == 1 && model.data != null) {
            if (model.data.is_show == 1) {
                showPrivacyDialog(model.data);
            } else {
                initWelcome(false);
            }
        } else {
            initWelcome(false);
        }
    }


    private void showPrivacyDialog(PrivacyInfo privacyInfo) {
        PrivacyDialog dialog = new PrivacyDialog(this, privacyInfo);
        dialog.setPrivacyBack(new PrivacyBack() {
            @Override
            public void confirm() {
                // Accepting closes the dialog and continues with confirm_privacy recorded as "1".
                dialog.dismiss();
                initWelcome(true);
            }

            @Override
            public void openUrl(String url) {
                Log.w("url =", url);
                // A link tapped in the dialog opens in SimpleWebActivity above this screen.
                SimpleWebActivity.start(WelcomeActivity.this, url);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
            }

            @Override
            public void doubleFalse() {
                // Declining closes this activity without initializing the SDK or writing
                // is_welcome, so the privacy branch runs again on the next launch.
                finish();
            }
        });
        dialog.show();
    }

    /**
     * The SDK is initialized and the advert requested before the flags are saved. confirm_privacy
     * is "1" only after the dialog was accepted, and "2" when no dialog was shown.
     */
    private void initWelcome(boolean is) {
        MyApp.getApp().initSDK();
        open();
        PreferenceUtils.putBoolean(this, "is_welcome", true);
        if (is) {
            PreferenceUtils.putString(this, "confirm_privacy", "1");
        } else {
            PreferenceUtils.putString(this, "confirm_privacy", "2");
        }
    }

    @Override
    public void getPrivacyFailed() {
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
