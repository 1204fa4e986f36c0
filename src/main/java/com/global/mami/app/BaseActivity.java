package com.global.mami.app;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.global.comodule.permission.PermissionUtils;
import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.picker.PermissionHintPopup;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;

import java.util.List;

/**
 * Base of the app's screens: the session (token, isLogin), the hook where a screen registers its
 * LiveDataBus observers, status-bar helpers, the slide transitions and runtime permissions
 * (results go to PermissionUtils, which runs the screen's @AfterPermissionGranted methods).
 */
public abstract class BaseActivity extends AppCompatActivity implements PermissionUtils.PermissionCallbacks {

    /** The session token saved at login ("" when logged out). */
    protected String token = "";
    protected Context mContext;
    private PermissionHintPopup permissionHintPopup;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        token = readToken(this);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.WHITE);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // After the screen's own onCreate, so the observers may use everything it set up.
        liveDataBus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A login or logout made on another screen applies here too.
        token = readToken(this);
    }

    static String readToken(Context context) {
        String t = PreferenceUtils.getString(context, "TOKEN");
        return t == null ? "" : t;
    }

    static boolean isLogin(Context context) {
        return PreferenceUtils.getBoolean(context, "is_login");
    }

    /** Registers the screen's LiveDataBus observers; called once, when the screen is created. */
    public void liveDataBus() {
    }

    public boolean isLogin() {
        return isLogin(this);
    }

    /** Slide-in transition for a screen just started from this one. */
    public void enteranim() {
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
    }

    /** Slide-out transition, after finish(). */
    public void outanim() {
        overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
    }

    /** Immersive status bar: transparent with dark icons, the content drawn under it. */
    public void setStatusBar() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public void setImmersionBar() {
        setStatusBar();
    }

    /** Gives a placeholder view at the top of an immersive screen the status bar's height. */
    public void setTopHeight(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = Utils.getStatusBarHeight(this);
        view.setLayoutParams(lp);
    }

    public void showInput(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Shows why a permission is asked for, while the system's request is on screen. */
    public void setPermissionHintPopup(PermissionHintPopup permissionHintPopup) {
        this.permissionHintPopup = permissionHintPopup;
        new XPopup.Builder(this)
                .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
                .asCustom(permissionHintPopup)
                .show();
    }

    public PermissionHintPopup getPermissionHintPopup() {
        return permissionHintPopup;
    }

    void dismissPermissionHint() {
        if (permissionHintPopup != null) {
            permissionHintPopup.dismiss();
            permissionHintPopup = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        dismissPermissionHint();
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionDenied(int requestCode, @NonNull List<String> perms) {
    }
}
