/*
 * Shows the About screen with the app version and rows that open ArticleActivity with a fixed
 * article id and title. When a downloaded installer is present, it also shows an entry that starts
 * the installation. The update check looks for a file named by the stored "version_name"
 * preference in the app's external "apk" folder. Clicks go through onClick, which builds one
 * intent and starts it only when a case gave it a target class.
 */
package com.global.mami.model.me.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.app.BaseActivity;
import com.global.mami.model.home.activity.ArticleActivity;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;
import com.garrinex.app.databinding.ActivityAboutBinding;

import java.io.File;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {
    private ActivityAboutBinding binding;

    /**
     * 启动
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAboutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    private void initView() {
        binding.back.setOnClickListener(this);
        TextView tv_version = findViewById(R.id.tv_version);
        tv_version.setText(Utils.getVersionName(this));
        View rl_copyright = findViewById(R.id.rl_copyright);
        View rl_provision = findViewById(R.id.rl_provision);
        rl_copyright.setOnClickListener(this);
        rl_provision.setOnClickListener(this);
        View version_up=findViewById(R.id.rl_version_up);
        TextView tv_update=findViewById(R.id.tv_update);
        Context context = this;
        String verion_name = PreferenceUtils.getString(context, "version_name", "");

        // Names of two characters or fewer, including the empty default, skip the update check.
        if (verion_name.length() > 2) {

            File apkFile;
            // Both branches build the same path, so the SDK level does not change which file is
            // checked.
            if (Build.VERSION.SDK_INT > 29) {
                apkFile = new File(getExternalFilesDir("apk"), verion_name);
            } else {
                apkFile = new File(getExternalFilesDir("apk"), verion_name);

            }
            // If the file is missing, the update row keeps its default text and gets no click
            // listener.
            if (apkFile.exists()){
                tv_update.setText("有新版");
                version_up.setOnClickListener(v -> {
                    Intent install = new Intent();
                    install.setAction(Intent.ACTION_VIEW);
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The authority must match a FileProvider declared by the app, and the file
                    // must lie under one of its configured paths, or getUriForFile throws
                    // IllegalArgumentException.
                    Uri contentUri = FileProvider.getUriForFile(this, "com.garrinex.app.fileProvider", apkFile);
                    //添加这一句表示对目标应用临时授权该Uri所代表的文件
                    install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The APK MIME type lets the system package installer handle this view intent.
                    install.setDataAndType(contentUri, "application/vnd.android.package-archive");
                    startActivity(install);
                });
            }


        }
        findViewById(R.id.rl_about).setOnClickListener(this);
        findViewById(R.id.rl_policy).setOnClickListener(this);
        binding.rlStatement.setOnClickListener(this);
        // The statement row and the logo have no case in onClick, so tapping them starts nothing.
        binding.ivLogo.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // The intent has no component unless a case calls setClass, and the check at the end
        // relies on that.
        Intent intent = new Intent();
        switch (view.getId()) {
            // Back finishes with an exit animation; the empty intent is then skipped.
            case R.id.back:
                finish();
                outanim();
                break;
            case R.id.rl_copyright:
                // Each article row passes an id (5, 6, 4 or 7) and a page title as extras.
                intent.putExtra("id", 5);
                intent.putExtra("title", "版权信息");
                intent.setClass(this, ArticleActivity.class);
                break;
            case R.id.rl_provision:
                intent.putExtra("id", 6);
                intent.putExtra("title", "服务协议");
                intent.setClass(this, ArticleActivity.class);
                break;
            case R.id.rl_about:
                intent.putExtra("id", 4);
                intent.putExtra("title", "一草亭简介");
                intent.setClass(this, ArticleActivity.class);
                break;
            case R.id.rl_policy:
                intent.putExtra("id", 7);
                intent.putExtra("title", "隐私政策");
                intent.setClass(this, ArticleActivity.class);
                break;
        }
        if (intent.getComponent() != null) {
            startActivity(intent);
            // The enter animation runs right after the new screen is started.
            enteranim();
        }
    }
}
