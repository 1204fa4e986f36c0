/*
 * Runs the settings screen: three local push switches stored in Hawk, a server-backed
 * personalized-recommendation switch, cache size display and clearing, and logout. setIndex
 * requests the recommendation state, getData applies it and updateSuccess handles the result of a
 * write. getCode handles the logout result by clearing login preferences, pausing playback and
 * posting on LiveDataBus before finishing. The applyingIndividuation flag silences the switch
 * listener while getData sets the switch, so loaded state is not sent back as an update. Clearing
 * the cache runs the DataCleanManager cleanups, starts one CleanGlideTask and reports zero after a
 * fixed one-second delay; onDestroy cancels the task.
 */
package com.global.mami.model.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;

import com.global.comodule.asynctask.CleanGlideTask;
import com.global.comodule.ui.LoadingDialog;
import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.app.BaseActivity;
import com.global.mami.liveDataBus.LiveDataBus;
import com.global.mami.model.book.PLMediaUtils;
import com.global.mami.model.home.dialog.TipsDialog;
import com.global.mami.model.home.dialog.TipsDialogClick;
import com.global.mami.model.me.model.CodeModel;
import com.global.mami.model.me.model.LoginModel2;
import com.global.mami.model.me.model.MySetModel;
import com.global.mami.model.me.presenter.LoginPresenter;
import com.global.mami.model.me.presenter.SetPresenter;
import com.global.mami.model.me.view.LoginView;
import com.global.mami.model.me.view.MySetView;
import com.global.mami.utils.DataCleanManager;
import com.global.mami.utils.ToastUtils2;
import com.global.mami.utils.Utils;
import com.orhanobut.hawk.Hawk;
import com.garrinex.app.R;
import com.garrinex.app.databinding.MySetBinding;

import java.io.File;

/**
 * @描述 设置
 */
public class MySetActivity extends BaseActivity implements View.OnClickListener, LoginView, MySetView {
    /**
     * Progress dialog shown while the cache is cleared and dismissed by the delayed callback.
     */
    private LoadingDialog loading;
    /**
     * Single Glide-clearing task, kept so a repeated clear does not start a second one and so
     * onDestroy can cancel it.
     */
    private CleanGlideTask cleanGlideTask;
    /** True while the loaded server state is applied to the recommendation switch. */
    private boolean applyingIndividuation;

    public static void start(Context activity) {
        Intent intent = new Intent(activity, MySetActivity.class);
        activity.startActivity(intent);
    }

    private MySetBinding binding;
    private LoginPresenter presenter;
    private SetPresenter setPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MySetBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        //加载布局
        initView();
    }

    public void initView() {
        loading = new LoadingDialog(this);
        setPresenter = new SetPresenter(this, this);
        binding.back.setOnClickListener(this);
        binding.rlOption.setOnClickListener(this);
        binding.rlAbout.setOnClickListener(this);
        binding.tvLoginOut.setOnClickListener(this);
        binding.rlClear.setOnClickListener(this);
        binding.rlAccount.setOnClickListener(this);

        presenter = new LoginPresenter(this, this);
        //未登录状态下显示隐藏退出按钮
        if (PreferenceUtils.getBoolean(this, "is_login")) {
            binding.tvLoginOut.setVisibility(View.VISIBLE);
        } else {
            binding.tvLoginOut.setVisibility(View.GONE);
        }

        // 赋值
        Boolean is_checked_1 = Hawk.get("SwitchButton1", false);
        // Stored values default to false, so on first launch all three push switches start
        // unchecked.
        Boolean is_checked_2 = Hawk.get("SwitchButton2", false);
        Boolean is_checked_3 = Hawk.get("SwitchButton3", false);
        // The switches are restored before their listeners are attached below, so restoring them
        // does not write back to Hawk.
        binding.switchMsg.setChecked(is_checked_1);
        binding.switchPlay.setChecked(is_checked_2);
        binding.switchDownload.setChecked(is_checked_3);

        // 获取个性化推荐设置状态
        setPresenter.setIndex(token);

        // 个性化推荐 状态变更监听
        binding.switchIndividuation.setOnCheckedChangeListener((view, isChecked) -> {
            // getData sets this flag while applying the loaded value; without this check, loading
            // would immediately send the same value back through updateSetStatus.
            if (applyingIndividuation) {
                return;
            }
            // 更新个性化推荐设置状态
            setPresenter.updateSetStatus(token, isChecked ? 1 : 0);
        });
        // 消息推送 状态变更监听
        binding.switchMsg.setOnCheckedChangeListener((view, isChecked) -> {
            // Each push switch writes straight to its own Hawk key, with no server call.
            Hawk.put("SwitchButton1", isChecked);
        });
        // 播放推送 状态变更监听
        binding.switchPlay.setOnCheckedChangeListener((view, isChecked) -> {
            Hawk.put("SwitchButton2", isChecked);
        });
        // 下载推送 状态变更监听
        binding.switchDownload.setOnCheckedChangeListener((view, isChecked) -> {
            Hawk.put("SwitchButton3", isChecked);
        });

        //显示缓存大小
        try {
            // Sizes the app's databases folder through a path built from the package name under
            // /data/data.
            long data_cache = DataCleanManager.getFolderSize(new File("/data/data/" + getPackageName() + "/databases"));
            long cache_size = DataCleanManager.getFolderSize(getCacheDir());
            // Only the part of the cache above the fixed 29948807-byte baseline counts. Example:
            // 30,000,000 bytes gives 51,193, and anything at or below the baseline gives 0.
            long cache_cache = cache_size > 29948807 ? cache_size - 29948807 : 0;
            long files_size = DataCleanManager.getFolderSize(getFilesDir());
            // The files directory uses the same rule with a 25242027-byte baseline, e.g.
            // 25,000,000 bytes gives 0.
            long files_cache = files_size > 25242027 ? files_size - 25242027 : 0;
            String totalCache = "";
            // External cache is added to the total only when external storage is mounted.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                totalCache = DataCleanManager.getFormatSize(data_cache + cache_cache + files_cache + DataCleanManager.getFolderSize(getExternalCacheDir()));
            } else {
                totalCache = DataCleanManager.getFormatSize(data_cache + cache_cache + files_cache);
            }
            // The label is replaced only when formatting returns text; otherwise the layout's own
            // text stays.
            if (totalCache.length() > 0) {
                binding.tvCache.setText(totalCache);
            }
        } catch (Exception e) {
            // Any failure while sizing leaves the cache label unchanged and does not stop the rest
            // of setup.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped for every button on this screen.
        if (!Utils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.tv_loginOut:
                    // Confirming only sends the logout request; the screen closes in getCode, and
                    // only when the returned code is 1.
                    TipsDialog tipsDialog = new TipsDialog(MySetActivity.this, "您确定退出吗？", null, "取消", "确定", new TipsDialogClick() {
                        @Override
                        public void clickCancel(TipsDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void clickConfirm(TipsDialog dialog) {
                            presenter.loginOut(token);
                        }
                    });
                    tipsDialog.show();

                    break;
                case R.id.rl_option:
                    PostQuestionActivity.start(MySetActivity.this);
                    break;
                case R.id.rl_about:
                    AboutActivity.start(MySetActivity.this);
                    break;
                case R.id.rl_account:
                    // Logged-out users are sent to login and logged-in users to the account
                    // center.
                    if (!isLogin()) {
                        LoginActivity.start(MySetActivity.this);
                    } else {
                        AccountCenterActivity.start(MySetActivity.this);
                    }
                    break;
                case R.id.rl_clear:
                    TipsDialog tipsDialog2 = new TipsDialog(MySetActivity.this, "您确定清除缓存吗？", null, "取消", "确定", new TipsDialogClick() {
                        @Override
                        public void clickCancel(TipsDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void clickConfirm(TipsDialog dialog) {
                            dialog.dismiss();
                            // 清除缓存
                            loading.show();
                            // 清除缓存
                            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                // External cache is cleaned only when mounted, matching the size
                                // calculation.
                                DataCleanManager.cleanExternalCache(MySetActivity.this);
                            }
                            DataCleanManager.cleanInternalCache(MySetActivity.this);
                            DataCleanManager.cleanDatabases(MySetActivity.this);
                            DataCleanManager.cleanFiles(MySetActivity.this);
                            // cleanGlideTask is reset only in onDestroy, so a second clear on the
                            // same screen skips the Glide cleanup.
                            if (cleanGlideTask == null) {
                                cleanGlideTask = new CleanGlideTask(MySetActivity.this);
                                cleanGlideTask.execute();
                            }

                            // After one second, whether or not the Glide task has finished, the
                            // dialog is dismissed and the label set to "0.0B".
                            new Handler().postDelayed(() -> {
                                loading.dismiss();
                                binding.tvCache.setText("0.0B");
                                ToastUtils2.show(getApplicationContext(), "已清除");
                            }, 1000);
                        }
                    });
                    tipsDialog2.show();
            }
        }
    }

    @Override
    public void getCode(CodeModel codeModel) {
        // Any other code does nothing, so the user stays logged in.
        if (codeModel.code == 1) {
            // Clears the stored user id, login flag, token and VIP flag, plus the in-memory
            // PLMediaUtils.isVip, so other screens reading them see a logged-out user.
            PreferenceUtils.putString(this, "kf_user_id", "");
            PreferenceUtils.putBoolean(this, "is_login", false);
            PreferenceUtils.putString(this, "TOKEN", "");
            PreferenceUtils.putBoolean(this, "IS_VIP", false);
            PLMediaUtils.isVip = false;
            //退出后暂停播放
            PLMediaUtils.getMediaPlayer(this).pause();
            //通知退出登录成功
            LiveDataBus.get().with("Login").setValue("LoginOutSuccess");
            //退出登录，清空邀请弹窗弹过标记
            Hawk.put("isShowInvitePopup", false);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending Glide task with interruption allowed and drops the reference.
        if (cleanGlideTask != null) {
            cleanGlideTask.cancel(true);
            cleanGlideTask = null;
        }
    }

    @Override
    public void login(LoginModel2 o) {

    }

    @Override
    public void getImgCode(CodeModel o) {

    }

    @Override
    public void getData(MySetModel o) {
        // 0 ：关闭个性化推荐； 1：开启个性化推荐
        if (o.code == 1) {
            // The flag is set around setChecked so the change listener returns early; a data value
            // of 1 checks the switch and any other value unchecks it.
            applyingIndividuation = true;
            binding.switchIndividuation.setChecked(o.data == 1 ? true : false);
            applyingIndividuation = false;
        }
    }

    @Override
    public void updateSuccess(CodeModel o) {
        // Only a successful update posts "RefreshHomeData" on the "RefreshHome" channel; on
        // failure the switch keeps the position the user chose.
        if (o.code == 1)
            LiveDataBus.get().with("RefreshHome").setValue("RefreshHomeData");
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
