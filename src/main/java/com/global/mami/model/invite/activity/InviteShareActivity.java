/*
 * Shows a full-screen page with a back button and a QR code of the user's invite link, drawn under
 * a transparent status bar.
 */
package com.global.mami.model.invite.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.app.BaseActivity;
import com.global.mami.utils.ZXingUtils;
import com.garrinex.app.databinding.InviteShareActivityBinding;

public class InviteShareActivity extends BaseActivity {

    private InviteShareActivityBinding binding;

    /**
     * The enter animation plays only when the screen is started from a BaseActivity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, InviteShareActivity.class);
        context.startActivity(intent);
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).enteranim();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = InviteShareActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        final Window window = getWindow();
//透明状态栏
        window.setStatusBarColor(Color.TRANSPARENT);
        // Lays the content out behind the status bar so the page background shows through it.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // The window must draw system bar backgrounds and must not be translucent, or the
        // transparent status bar colour does not apply.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);


        initView();

    }

    private void initView() {
        binding.ivBack.setOnClickListener(v -> {
            finish();
            outanim();
        });

        String url = "https://www.app-host.example/index/Welfarecollection/index?userId=" + PreferenceUtils.getString(this, "kf_user_id");
        // The QR bitmap is 250 by 250 pixels and encodes the invite link with the id stored under
        // kf_user_id.
        binding.ivQrcode.setImageBitmap(ZXingUtils.Create2DCode(url, 250, 250));
    }
}
