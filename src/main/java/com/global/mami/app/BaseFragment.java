package com.global.mami.app;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.global.comodule.permission.PermissionUtils;
import com.global.mami.utils.Utils;

import java.util.List;

/**
 * Base of the app's fragments: the host activity as mContext, the session (token, isLogin), the
 * hook where a fragment registers its LiveDataBus observers, and runtime permissions asked by the
 * fragment itself (results go to PermissionUtils, which runs its @AfterPermissionGranted methods).
 */
public class BaseFragment extends Fragment implements PermissionUtils.PermissionCallbacks {

    /** The host activity. */
    protected Context mContext;
    /** The session token saved at login ("" when logged out). */
    protected String token = "";

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        token = BaseActivity.readToken(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Once per fragment, not per view: the observers live as long as the fragment.
        liveDataBus();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A login or logout made on another screen applies here too.
        token = BaseActivity.readToken(mContext);
    }

    /** Registers the fragment's LiveDataBus observers; called once, when it is created. */
    public void liveDataBus() {
    }

    public boolean isLogin() {
        return BaseActivity.isLogin(mContext);
    }

    /** Gives a placeholder view at the top of an immersive page the status bar's height. */
    public void setTopHeight(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = Utils.getStatusBarHeight(mContext);
        view.setLayoutParams(lp);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissPermissionHint();
        }
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionDenied(int requestCode, @NonNull List<String> perms) {
    }
}
