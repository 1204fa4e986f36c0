/*
 * Runs the app's main screen: a four-tab bar that swaps fragments in one container, an app-update
 * check that downloads, verifies and offers to install a new APK, and a bottom mini-player bar for
 * book audio. onCreate calls initCreate, initBottomPlayBar and initMediaPlayer in that order,
 * because each step reads views or state set up by the one before it. Version and AI-switch
 * results come back through the VersionView callbacks, and the update steps pass state to each
 * other through the flags and download fields below. The player, playlist, VIP flag and free-play
 * limit are static fields of PLMediaUtils, read and written by the info listener, the playlist
 * dialog and the play button.
 */
package com.global.mami.model.home.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.global.comodule.asynctask.AsyncTaskExecutor;
import com.global.comodule.constant.AppConstant;
import com.global.comodule.http.RetrofitClient;
import com.global.comodule.utils.PreferenceUtils;
import com.global.comodule.utils.StringUtils;
import com.global.mami.api.AppApiService;
import com.global.mami.app.BaseActivity;
import com.global.mami.app.MyApp;
import com.global.mami.liveDataBus.LiveDataBus;
import com.global.mami.model.book.DownLoadManager;
import com.global.mami.model.book.MPLMediaPlayer;
import com.global.mami.model.book.PLMediaUtils;
import com.global.mami.model.book.activity.BookPlayActivity;
import com.global.mami.model.book.data.PlayListData;
import com.global.mami.model.book.dialog.PlayListClickListener;
import com.global.mami.model.book.dialog.PlayListDialog;
import com.global.mami.model.book.model.BookInfo;
import com.global.mami.model.home.fragment.HomeFragment;
import com.global.mami.model.home.model.AiSwitchModel;
import com.global.mami.model.home.model.VersionUpdateModel;
import com.global.mami.model.home.presenter.VersionPresenter;
import com.global.mami.model.home.task.WriteFileTask;
import com.global.mami.model.home.view.DownLoadCallback;
import com.global.mami.model.home.view.VersionView;
import com.global.mami.model.me.activity.LoginActivity;
import com.global.mami.model.me.dialog.VipPopup;
import com.global.mami.model.me.fragment.MeFragment;
import com.global.mami.model.me.model.LoginSuccessBean;
import com.global.mami.model.shop.fragment.ShopMainFragment;
import com.global.mami.model.social.fragment.SocialHomeFragment;
import com.global.mami.ui.BookBorder;
import com.global.mami.ui.FrameAnimation;
import com.global.mami.ui.MainTabBar;
import com.global.mami.utils.ToastUtils2;
import com.global.mami.utils.Utils;
import com.jakewharton.rxbinding.view.RxView;
import com.lxj.xpopup.XPopup;
import com.orhanobut.hawk.Hawk;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnSeekCompleteListener;
import com.qiyukf.unicorn.api.Unicorn;
import com.garrinex.app.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 主页
 */
public class MainActivity extends BaseActivity implements VersionView, View.OnClickListener {

    /**
     * Filled from PackageInfo in initCreate; it stays 0 if the lookup fails, and updateVersion
     * treats any value of 0 or below as "no update".
     */
    public int currentVersionCode;
    HomeFragment homeFragment;
    SocialHomeFragment socialFragment;
    ShopMainFragment shopFragment;
    MeFragment meFragment;
    public MainTabBar tabBar;
    /**
     * Tab index selected after a logout event; videos_index is the tab selected when a "goRelease"
     * event arrives.
     */
    private int home_index = 1;
    private int videos_index = 0;
    private int PlayActivity_book_id;
    VersionPresenter versionPresenter;
    /**
     * Starts at -1 so the first onTabSelected call never matches it and always builds the first
     * transaction.
     */
    private int pageIndex = -1;
    /**
     * Download URL, release notes, installed version name and APK file name; updateVersion fills
     * the URL, notes and file name only when a newer version is offered.
     */
    private String downloadUl;
    private String update_content;
    private String currentVersion;
    private String urlName;
    VersionUpdateModel versionUpdateModel;
    /**
     * True for 2000 ms after the first back press; a second press inside that window closes the
     * activity.
     */
    private boolean isExit;
    /**
     * Update state flags: isShowInstall blocks repeated verification and install prompts, and
     * isApkRefetched allows exactly one re-download after a failed check.
     */
    boolean isApkExist = false;
    boolean isDoUpdate = false;
    boolean isShowInstall = false;
    boolean isApkRefetched = false;

    /**
     * Starts this activity from any context and plays the enter animation only when the caller is
     * a BaseActivity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).enteranim();
        }
    }

    /**
     * Captures fragments the FragmentManager attaches, including ones restored after the activity
     * is recreated, so onTabSelected shows and hides them instead of adding a second copy; only
     * the first instance of each type is kept.
     */
    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        super.onAttachFragment(fragment);
        if (homeFragment == null && fragment instanceof HomeFragment) {
            homeFragment = (HomeFragment) fragment;
        }
        if (socialFragment == null && fragment instanceof SocialHomeFragment) {
            socialFragment = (SocialHomeFragment) fragment;
        }
        if (shopFragment == null && fragment instanceof ShopMainFragment) {
            shopFragment = (ShopMainFragment) fragment;
        }
        if (meFragment == null && fragment instanceof MeFragment) {
            meFragment = (MeFragment) fragment;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * initCreate must run first because it calls setContentView, which the later findViewById
     * calls depend on; initMediaPlayer uses rl_play_bar, so it must follow initBottomPlayBar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCreate();
        initBottomPlayBar();
        initMediaPlayer();
        Unicorn.initSdk();
    }

    private void initCreate() {
        versionPresenter = new VersionPresenter(this, this);
        setContentView(R.layout.activity_main);
        tabBar = findViewById(R.id.tabBar);
        // Tab clicks go to onTabSelected, which ignores a click on the tab that is already
        // showing.
        tabBar.setTabOnClickListener((index) -> MainActivity.this.onTabSelected(index));
        tabBar.selectTabItem(0);

        // If the package lookup fails, currentVersion stays null and currentVersionCode stays 0,
        // and the update check then offers nothing.
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            currentVersion = pi.versionName;
            currentVersionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Copies the stored VIP flag into the static PLMediaUtils.isVip, which the player's info
        // listener and the play button read to apply the free-play limit.
        PLMediaUtils.isVip = PreferenceUtils.getBoolean(this, "IS_VIP", false);
        Log.w("appdev", "MainActivity---------------------PLMediaUtils.isVip---------------------" + PLMediaUtils.isVip);
        // Both requests answer through getAiSwitchSuccess and updateVersion below.
        versionPresenter.getAiSwitch();
        versionPresenter.updateVersion();
    }

    /**
     * Hides each tab fragment that exists so that only the one chosen in onTabSelected stays
     * visible after the commit.
     */
    private void hideFragment(@NonNull FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (socialFragment != null) {
            transaction.hide(socialFragment);
        }
        if (shopFragment != null) {
            transaction.hide(shopFragment);
        }
        if (meFragment != null) {
            transaction.hide(meFragment);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApp.getApp().isNavigationBarExist = Utils.isNavigationBarExist(this);
    }

    /**
     * Handles the back key as a double-press exit: the first press shows a toast and sets isExit,
     * and a Handler clears it after 2000 ms. Both volume keys return false so the system still
     * changes the volume; every other key returns true and is consumed here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isExit) {
                isExit = true;
                ToastUtils2.show(getApplicationContext(), "再按一次关闭青禾园");
                new Handler().postDelayed(() -> isExit = false, 2000);
            } else {
                finish();
                return true;
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            return false;
        }
        return true;
    }

    /**
     * 选择TabBar回调
     *
     * @param index
     */
    public void onTabSelected(int index) {
        // Maps index 0 to the social tab, 1 to home, 2 to shop and 3 to me. Each fragment is
        // created and added to main_tabs_content on first use and only shown afterwards, so its
        // state is kept between switches.
        if (index != pageIndex) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            hideFragment(transaction);
            switch (index) {
                case 0:
                    // When the social fragment is only being shown again, the status bar follows
                    // its own inner index: at index 1 the light-status-bar flag is dropped,
                    // otherwise it is set. A newly added social fragment leaves the window flags
                    // as they are.
                    if (socialFragment == null) {
                        socialFragment = new SocialHomeFragment();
                        transaction.add(R.id.main_tabs_content, socialFragment);
                    } else {
                        transaction.show(socialFragment);
                        if (socialFragment.index == 1) {
                            View decor = getWindow().getDecorView();
                            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        } else {
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }
                    }
                    break;
                case 1:
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    if (homeFragment == null) {
                        homeFragment = new HomeFragment();
                        transaction.add(R.id.main_tabs_content, homeFragment);
                    } else {
                        transaction.show(homeFragment);
                    }
                    break;
                case 2:
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    if (shopFragment == null) {
                        shopFragment = new ShopMainFragment();
                        transaction.add(R.id.main_tabs_content, shopFragment);
                    } else {
                        transaction.show(shopFragment);
                    }
                    break;
                case 3:
                    View view = getWindow().getDecorView();
                    view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    if (meFragment == null) {
                        meFragment = new MeFragment();
                        transaction.add(R.id.main_tabs_content, meFragment);
                    } else {
                        transaction.show(meFragment);
                    }
                    break;
            }
            // pageIndex is recorded before the commit so a repeated call with the same index is
            // skipped.
            pageIndex = index;
            // commitAllowingStateLoss lets a tab switch go through even after the activity state
            // has been saved, for example when a logout event arrives while the activity is
            // stopped.
            transaction.commitAllowingStateLoss();
            // A logged-out user switching tabs also pauses any audio that is playing.
            if (!isLogin()) {
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                }
            }
        }


    }

    /**
     * Listens on three LiveDataBus channels tied to this activity's lifecycle, so events are
     * delivered only while it is active.
     */
    @Override
    public void liveDataBus() {
        super.liveDataBus();
        LiveDataBus.get()
                .with("Login", String.class)
                .observe(this, s -> {
                    Log.e("TAG", "liveDataBus: MainActivity刷新");
                    // "LoginSuccess" re-reads the stored token; "LoginOutSuccess" clears it and
                    // moves both the tab bar and the fragments to the home tab; "None" pauses
                    // playback.
                    if (s.equals("LoginSuccess")) {
                        token = PreferenceUtils.getString(MainActivity.this, "TOKEN");
                    } else if (s.equals("LoginOutSuccess")) {
                        token = "";
                        tabBar.selectTabItem(home_index);
                        onTabSelected(home_index);
                    } else if (s.equals("None")) {
                        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                            mMediaPlayer.pause();
                        }
                    }
                });

        LiveDataBus.get()
                .with("LoginSuccessBean", LoginSuccessBean.class)
                .observe(this, bean -> {
                    // The VIP popup is shown only when the bean carries a non-empty image URL;
                    // isDestroyOnDismiss frees the popup once closed.
                    boolean flag = bean != null && !TextUtils.isEmpty(bean.img);
                    if (flag) {
                        XPopup.Builder builder = new XPopup.Builder(MainActivity.this)
                                .moveUpToKeyboard(false)
                                .isDestroyOnDismiss(true);

                        builder.asCustom(new VipPopup(MainActivity.this, bean.img)).show();
                    }
                });

        LiveDataBus.get()
                .with("goRelease", String.class)
                .observe(this, s -> tabBar.selectTabItem(videos_index));
    }

    /**
     * The version requests show no loading indicator, so both VersionView loading callbacks are
     * empty.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void updateVersion(VersionUpdateModel versionUpdateModel) {
        if (versionUpdateModel.data != null && versionUpdateModel.data.request_result != null
                && versionUpdateModel.data.request_result.is_gray == 1) {
            // A saturation-0 color matrix set as the paint of a hardware layer on the decor view
            // renders the whole window in grayscale.
            View view = getWindow().getDecorView();
            Paint paint = new Paint();
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0);
            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
        Log.w("appdev", "vCode " + "currentVersionCode " + currentVersionCode);
        if (versionUpdateModel.code == 1 && versionUpdateModel.data != null && versionUpdateModel.data.request_result != null) {
            this.versionUpdateModel = versionUpdateModel;

            Log.w("appdev", "vCode " + "replaceAll");
            // Dots are stripped so a dotted version string becomes a plain integer; for example
            // "1.2.3" gives 123, which is compared with the numeric versionCode of the installed
            // package.
            String vCode = versionUpdateModel.data.request_result.version_code.replaceAll("\\.", "");
            Log.w("appdev", "vCode " + "x " + vCode);
            int serverVCode = Integer.parseInt(vCode);
            Log.w("appdev", "vCode " + serverVCode);
            // No update is offered unless update_open and need are both 1, the server number is
            // greater than the installed code and the installed code is known; for example 123
            // against 122 proceeds and 123 against 123 does not. Clearing version_name records
            // that no update is pending.
            if (1 != versionUpdateModel.data.request_result.update_open || 1 != versionUpdateModel.data.request_result.need || serverVCode <= currentVersionCode || currentVersionCode <= 0) {
                Log.w("appdev", "vCode " + "无新版");
                PreferenceUtils.putString(this, "version_name", "");
            } else {
                this.downloadUl = versionUpdateModel.data.request_result.url;
                update_content = versionUpdateModel.data.request_result.content;
                // The file name is everything after the last slash of the URL, so
                // ".../app-release.apk" gives "app-release.apk"; it is stored under version_name
                // and used as the local APK name.
                urlName = downloadUl.substring(downloadUl.lastIndexOf("/") + 1, versionUpdateModel.data.request_result.url.length());
                PreferenceUtils.putString(this, "version_name", urlName);
                update();
            }
        }
    }

    @Override
    public void getAiSwitchSuccess(AiSwitchModel aiSwitchModel) {
        String MANUFACTURER = Build.MANUFACTURER;
        if (MANUFACTURER.equalsIgnoreCase("xiaomi")) {
            PLMediaUtils.showAI = aiSwitchModel.data.xiaomi == 1;
            Log.w("appdev", "xiaomi " + PLMediaUtils.showAI);
        } else if (MANUFACTURER.equalsIgnoreCase("huawei")) {
            PLMediaUtils.showAI = aiSwitchModel.data.huawei == 1;
            Log.w("appdev", "huawei " + "showAI " + PLMediaUtils.showAI);
        } else if (MANUFACTURER.equalsIgnoreCase("HONOR")) {
            PLMediaUtils.showAI = aiSwitchModel.data.honor == 1;
            Log.w("appdev", "HONOR " + "showAI " + PLMediaUtils.showAI);
        } else if (MANUFACTURER.equalsIgnoreCase("oppo")) {
            PLMediaUtils.showAI = aiSwitchModel.data.oppo == 1;
            Log.w("appdev", "oppo " + "showAI " + PLMediaUtils.showAI);
        } else if (MANUFACTURER.equalsIgnoreCase("vivo")) {
            PLMediaUtils.showAI = aiSwitchModel.data.vivo == 1;
            Log.w("appdev", "vivo " + "showAI " + PLMediaUtils.showAI);
        } else if (MANUFACTURER.equalsIgnoreCase("samsung")) {
            PLMediaUtils.showAI = aiSwitchModel.data.samsung == 1;
            Log.w("appdev", "samsung " + "showAI " + PLMediaUtils.showAI);
        } else {
            PLMediaUtils.showAI = true;
            Log.w("appdev", "other " + "showAI true ");
        }
    }

    /**
     * Reuses an APK already saved in the app's external "apk" directory under urlName; otherwise
     * downloads it there first, and the download's completion callback runs the same verification
     * step.
     */
    private void update() {
        //判断安装包是否已下载
        File file = new File(getExternalFilesDir("apk"), urlName);
        if (!file.exists()) {
            doDownLoad(file);
        } else {

            isApkExist = true;
            whether2showInstallDialog(versionUpdateModel);
        }
    }

    /**
     * isShowInstall is set before verification, so later calls return without doing anything
     * while a check is done. The first failed check clears it, so the fresh download is checked
     * from downLoadOK; a second failure deletes the file and stops there.
     */
    private void whether2showInstallDialog(VersionUpdateModel versionUpdateModel1) {
        if (!isShowInstall) {
            isShowInstall = true;
            File file = new File(getExternalFilesDir("apk"), urlName);
            // The file is checked against the sha from the server response before any install
            // prompt; a file that fails is deleted.
            if (Utils.apkVerifyWithSHA(file, versionUpdateModel1.data.request_result.sha)) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The content URI comes from the FileProvider whose authority is given here, so
                // that authority must match the provider declared for the app; the read-permission
                // flag lets the package installer open the file.
                Uri uri = FileProvider.getUriForFile(getApplicationContext(), "com.garrinex.app.fileProvider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                // The install intent is only started when the user taps the download button in the
                // dialog built by doInstall.
                doInstall(intent, versionUpdateModel1);
            } else {
                file.delete();
                if (!isApkRefetched) {
                    isApkRefetched = true;
                    isShowInstall = false;
                    update();
                }
            }
        }
    }

    /**
     * httpsClient 下载apk
     */
    private void doDownLoad(File pathName) {

        // The Retrofit service is built from the base URL, but the request goes to the full
        // dynamic downloadUl; with an empty URL nothing is requested.
        AppApiService service = RetrofitClient.createApi(AppConstant.getBaseUrl(), AppApiService.class, this);
        if (!StringUtils.isEmpty(downloadUl)) {
            service.downloadFileWithDynamicUrlAsync(downloadUl).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    // Only a successful response with a body is written; any other response, and a
                    // failed request, leave no file, so a later call to update() starts the
                    // download again.
                    if (response.isSuccessful() && response.body() != null) {
                        // WriteFileTask writes the body to pathName off the main thread through
                        // AsyncTaskExecutor, and reports back through the DownLoadCallback set
                        // below.
                        WriteFileTask task = new WriteFileTask(response.body(), pathName);
                        task.setDownLoadCallback(new DownLoadCallback() {
                            @Override
                            public void downLoadOK() {
                                isApkExist = true;
                                // Skips verification when a check or install prompt has already
                                // run for this launch.
                                if (!isShowInstall) {
                                    whether2showInstallDialog(versionUpdateModel);
                                }
                            }

                            @Override
                            public void getProgress(int progress) {
                            }
                        });
                        AsyncTaskExecutor.executeAsyncTask(task);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {

                }
            });
        }
    }

    /**
     * 更新弹窗
     *
     * @param intent
     */
    public void doInstall(Intent intent, VersionUpdateModel versionUpdateModel2) {
        // The dialog is only built while the activity is alive, because showing a Dialog on a
        // finishing or destroyed activity's window fails.
        if (!isFinishing() && !isDestroyed()) {
            // Records that the install prompt was shown; the close icon only dismisses, while the
            // download button dismisses and then starts the install intent.
            isDoUpdate = true;
            final Dialog dialog = new Dialog(this, R.style.dialog);
            dialog.setCanceledOnTouchOutside(true);
            View root = LinearLayout.inflate(this, R.layout.need_update_dialog2, null);
            TextView tvSubTitle = root.findViewById(R.id.need_update_dialog2_subtitle);
            TextView tvContent = root.findViewById(R.id.need_update_dialog2_content);
            tvContent.setText(update_content);
            tvSubTitle.setText(versionUpdateModel2.data.request_result.title);
            RxView.clicks(root.findViewById(R.id.iv_close)).subscribe(aVoid -> dialog.dismiss());
            RxView.clicks(root.findViewById(R.id.need_update_dialog2_downloadbtn)).subscribe(aVoid -> {
                dialog.dismiss();
                startActivity(intent);
            });
            dialog.setContentView(root);
            dialog.show();
        }
    }

    /**
     * Shows the same VIP image popup as the LoginSuccessBean event, for any image URL passed in.
     */
    public void showImgPopup(String url) {
        XPopup.Builder builder = new XPopup.Builder(this)
                .moveUpToKeyboard(false)
                .isDestroyOnDismiss(true);

        builder.asCustom(new VipPopup(this, url)).show();
    }

    //播放器
    private MPLMediaPlayer mMediaPlayer;
    /**
     * Views of the bottom play bar; they are bound in initBottomPlayBar and then updated by the
     * player listeners and the playlist dialog.
     */
    private View rl_play_bar;
    private ImageView iv_play;
    private ImageView iv_book;
    private TextView tv_name;
    private TextView tv_progress;
    private View iv_play_list;

    /**
     * Playing state as last reported by the player's info events; it is compared with the playlist
     * dialog's state so the dialog is refreshed only when the two differ.
     */
    private boolean isPlaying = false;

    /**
     * Binds the bar's views and routes clicks on the play button, the bar itself and the playlist
     * icon to onClick.
     */
    private void initBottomPlayBar() {
        iv_book = findViewById(R.id.iv_book);
        rl_play_bar = findViewById(R.id.rl_play_bar);

        iv_play = findViewById(R.id.iv_play);
        iv_loading = findViewById(R.id.iv_loading);
        iv_play.setOnClickListener(this);
        rl_play_bar.setOnClickListener(this);

        iv_book = findViewById(R.id.iv_book);
        tv_progress = findViewById(R.id.tv_progress);
        tv_name = findViewById(R.id.tv_name);
        iv_play_list = findViewById(R.id.iv_play_list);
        iv_play_list.setOnClickListener(this);

        // Builds the loading spinner from the frame drawables listed in the audio_loading array
        // resource.
        loadingAnimation = new FrameAnimation(iv_loading, getRes(R.array.audio_loading), 20, true);
    }

    private FrameAnimation loadingAnimation;
    private ImageView iv_loading;

    /**
     * Turns a typed-array resource into an int array of drawable ids, using -1 for any entry that
     * is not a resource; the TypedArray is recycled once the ids are copied.
     */
    private int[] getRes(int id) {
        TypedArray typedArray = getResources().obtainTypedArray(id);
        int resLength = typedArray.length();
        int[] resIds = new int[resLength];
        for (int i = 0; i < resLength; i++) {
            resIds[i] = typedArray.getResourceId(i, -1);
        }
        typedArray.recycle();
        return resIds;
    }

    /**
     * Fills the bar with the current playlist entry's name, bordered cover and "played/total"
     * time, so the playlist must be non-empty and position must be a valid index.
     */
    private void setBottomPlayBarBook() {
        tv_name.setText(PLMediaUtils.mPlayListData.playList.get(PLMediaUtils.mPlayListData.position).book_name);
        RequestOptions options = new RequestOptions().transform(new BookBorder());
        Glide.with(iv_book).load(PLMediaUtils.mPlayListData.playList.get(PLMediaUtils.mPlayListData.position).image).apply(options).into(iv_book);
        tv_progress.setText(Utils.getHMS(PLMediaUtils.mPlayListData.playList.get(PLMediaUtils.mPlayListData.position).playDuration)
                + "/"
                + Utils.getHMS(PLMediaUtils.mPlayListData.playList.get(PLMediaUtils.mPlayListData.position).totalDuration));
    }

    private PlayListDialog playListDialog;

    /**
     * 初始化播放器及其监听
     */
    public void initMediaPlayer() {
        // The shared player is created with the application context, so it is not tied to this
        // activity's lifetime.
        mMediaPlayer = PLMediaUtils.getMediaPlayer(getApplicationContext());
        // The playlist saved with Hawk under "playListData" is restored; when none exists an empty
        // one is created so later size and isEmpty checks never see null, and the bar is shown
        // only for a restored non-empty list.
        PLMediaUtils.mPlayListData = Hawk.get("playListData");
        if (PLMediaUtils.mPlayListData == null) {
            PLMediaUtils.mPlayListData = new PlayListData();
            PLMediaUtils.mPlayListData.playList = new ArrayList<>();
        } else {
            if (!PLMediaUtils.mPlayListData.playList.isEmpty()) {
                rl_play_bar.setVisibility(View.VISIBLE);
                setBottomPlayBarBook();
            }
        }

        // The player drives the bar through these callbacks: a pause shows the paused icon, and
        // show/hide toggle the bar and refresh it from the current entry.
        mMediaPlayer.setBottomPlayListener(new MPLMediaPlayer.BottomPlayListener() {
            @Override
            public void onPause() {
                iv_play.setImageResource(R.mipmap.book_pause);
            }

            @Override
            public void showBottomPlayBar() {
                rl_play_bar.setVisibility(View.VISIBLE);
                setBottomPlayBarBook();
            }

            @Override
            public void hideBottomPlayBar() {
                rl_play_bar.setVisibility(View.GONE);
            }

            @Override
            public void onCompletion() {
                // With count type 2 nothing is refreshed; otherwise the bar and any open playlist
                // dialog are refreshed from the entry at the current position.
                if (PLMediaUtils.getCountType() == 2) {

                } else {
                    if (iv_book == null) {
                        return;
                    }
                    tv_name.setText(PLMediaUtils.mPlayListData.playList.get(PLMediaUtils.mPlayListData.position).book_name);
                    tv_progress.setText(Utils.getHMS(PLMediaUtils.mPlayListData.playList.get(PLMediaUtils.mPlayListData.position).playDuration)
                            + "/"
                            + Utils.getHMS(PLMediaUtils.mPlayListData.playList.get(PLMediaUtils.mPlayListData.position).totalDuration));
                    RequestOptions options = new RequestOptions().transform(new BookBorder());
                    Glide.with(iv_book).load(PLMediaUtils.mPlayListData.playList.get(PLMediaUtils.mPlayListData.position).image).apply(options).into(iv_book);
                    if (playListDialog != null) {
                        playListDialog.setData();
                    }
                }
            }
        });

        // After a seek finishes, playback starts and the speed is reapplied; a stored speed of 0
        // is treated as unset and replaced by 1x in MyApp before use.
        mMediaPlayer.setOnSeekCompleteListener(new PLOnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
                mMediaPlayer.start();

                if (MyApp.getApp().playSpeed == 0f) {
                    MyApp.getApp().playSpeed = 1f;
                }
                mMediaPlayer.setPlaySpeed(MyApp.getApp().playSpeed);
            }
        });

        // Each player error code shows its own toast; a failed seek also resumes playback from
        // where it is.
        mMediaPlayer.setOnErrorListener(new PLOnErrorListener() {
            @Override
            public boolean onError(int errorCode, Object o) {
                switch (errorCode) {
                    case ERROR_CODE_IO_ERROR:
                        ToastUtils2.show(MainActivity.this, "网络异常");
                        break;

                    case ERROR_CODE_PREPARE_TIMEOUT:
                        ToastUtils2.show(MainActivity.this, "预加载失败");
                        break;

                    case ERROR_CODE_SEEK_FAILED:
                        //拖动失败后继续播放
                        ToastUtils2.show(MainActivity.this, "拖动失败");
                        mMediaPlayer.start();
                        break;

                    case ERROR_CODE_UNKNOWN:
                        ToastUtils2.show(MainActivity.this, "未知错误");
                        break;

                    case ERROR_CODE_OPEN_FAILED:
                        ToastUtils2.show(MainActivity.this, "播放器打开失败");
                        break;

                    case ERROR_CODE_PLAYER_DESTROYED:
                        ToastUtils2.show(MainActivity.this, "播放器已销毁");
                        break;

                    default:
                        ToastUtils2.show(MainActivity.this, "播放失败");
                        break;
                }
                return false;
            }
        });

        // Info events are handled only while the playlist has entries, since every branch reads
        // the entry at the current position; each event is first forwarded to the player with that
        // entry's book_id.
        mMediaPlayer.setOnInfoListener((what, extra, bufferInfo) -> {

            if (PLMediaUtils.mPlayListData.playList.size() > 0) {

                mMediaPlayer.onInfo(PLMediaUtils.mPlayListData.playList.get(PLMediaUtils.mPlayListData.position).book_id, what, extra);

                switch (what) {
                    // extra is the current play position in milliseconds; it updates the bar and
                    // is saved in the entry so playback can later resume from it.
                    case PLOnInfoListener.MEDIA_INFO_AUDIO_FRAME_RENDERING:
                        // 正在播放中，extra 为当前播放位置
                        iv_loading.setVisibility(View.GONE);

                        loadingAnimation.pauseAnimation();
                        isPlaying = true;

                        if (PLMediaUtils.isVip) {
                            iv_play.setImageResource(R.mipmap.book_play);
                            tv_progress.setText(Utils.getHMS(extra) + "/" + Utils.getHMS(mMediaPlayer.getDuration()));

                            PLMediaUtils.mPlayListData.playList.get(PLMediaUtils.mPlayListData.position).totalDuration = mMediaPlayer.getDuration();
                            PLMediaUtils.mPlayListData.playList.get(PLMediaUtils.mPlayListData.position).playDuration = extra;
                        } else {
                            // Free-play limit for non-VIP users: at or past limitDuration playback
                            // pauses and the saved position resets to 0. For example, with a limit
                            // of 60000 and extra 60500 it pauses and shows "00:00/" plus the
                            // total; the VIP toast appears only when the user is logged in.
                            if (extra >= PLMediaUtils.limitDuration) {
                                mMediaPlayer.pause();
                                PLMediaUtils.mPlayListData.playList.get(PLMediaUtils.mPlayListData.position).playDuration = 0;
                                tv_progress.setText("00:00/" + Utils.getHMS(mMediaPlayer.getDuration()));
                                boolean isLogin = PreferenceUtils.getBoolean(MainActivity.this, "is_login");
                                if(isLogin){
                                    ToastUtils2.show(MainActivity.this, "开通青禾园VIP解锁所有音视频");
                                }
                            } else {
                                iv_play.setImageResource(R.mipmap.book_play);
                                tv_progress.setText(Utils.getHMS(extra) + "/" + Utils.getHMS(mMediaPlayer.getDuration()));

                                PLMediaUtils.mPlayListData.playList.get(PLMediaUtils.mPlayListData.position).totalDuration = mMediaPlayer.getDuration();
                                PLMediaUtils.mPlayListData.playList.get(PLMediaUtils.mPlayListData.position).playDuration = extra;
                            }
                        }
                        // The playlist dialog is refreshed only when its playing flag differs from
                        // the one just set, so repeated frame events do not rebuild it.
                        if (playListDialog != null && isPlaying != playListDialog.isPlaying()) {
                            playListDialog.setPlaying(isPlaying);
                            playListDialog.setData();
                        }

                        break;

                    case PLOnInfoListener.MEDIA_INFO_BUFFERING_END:
                        // 缓冲结束
                        iv_loading.setVisibility(View.GONE);
                        loadingAnimation.pauseAnimation();

                        break;

                    case 565:
                        mMediaPlayer.start();
                        break;

                    // On pause the play icon switches to the paused image and the dialog is synced
                    // the same way as above.
                    case PLOnInfoListener.MEDIA_INFO_STATE_CHANGED_PAUSED:
                        // 播放停止
                        isPlaying = false;
                        iv_play.setImageResource(R.mipmap.book_pause);
                        if (playListDialog != null && isPlaying != playListDialog.isPlaying()) {
                            playListDialog.setPlaying(isPlaying);
                            playListDialog.setData();
                        }
                        break;
                }
            }
        });
    }


    /**
     * Creates the playlist dialog once and reuses it; setData refreshes its contents on every
     * show.
     */
    private void showPlayListDialog() {
        if (playListDialog == null) {
            playListDialog = new PlayListDialog(this, new PlayListClickListener() {
                @Override
                public void clickBook(BookInfo bookInfo, int index) {
                    // Tapping the entry already at the current position toggles pause and play
                    // instead of reloading it.
                    if (PLMediaUtils.mPlayListData.position == index) {
                        if (mMediaPlayer.isPlaying()) {
                            mMediaPlayer.pause();
                        } else {
                            mMediaPlayer.start();
                        }
                        playListDialog.setData();
                    } else {
                        // Tapping another entry pauses, moves position to it and refreshes the bar
                        // before loading that entry's audio.
                        mMediaPlayer.pause();

                        PLMediaUtils.mPlayListData.position = index;
                        tv_name.setText(PLMediaUtils.mPlayListData.playList.get(index).book_name);
                        RequestOptions options = new RequestOptions().transform(new BookBorder());
                        Glide.with(iv_book).load(PLMediaUtils.mPlayListData.playList.get(PLMediaUtils.mPlayListData.position).image).apply(options).into(iv_book);
                        tv_progress.setText(Utils.getHMS(PLMediaUtils.mPlayListData.playList.get(index).playDuration)
                                + "/"
                                + Utils.getHMS(PLMediaUtils.mPlayListData.playList.get(index).totalDuration));

                        BookInfo bookInfoTemp = DownLoadManager.getDownloadBookInfo(PLMediaUtils.mPlayListData.playList.get(PLMediaUtils.mPlayListData.position).book_id, false);

                        // A book whose download tag is 3 plays from "download/<book_id>.mp3" in
                        // the app's external files when that file exists; otherwise, and for books
                        // without that tag, it streams the entry's audio URL.
                        if (bookInfoTemp != null && bookInfoTemp.audio_download_tag == 3) {
                            File file = new File(getExternalFilesDir("download"), bookInfoTemp.book_id + ".mp3");
                            if (file.exists()) {
                                try {
                                    mMediaPlayer.setDataSource(Uri.fromFile(file).toString());

                                    mMediaPlayer.setPlaySpeed(MyApp.getApp().playSpeed);

                                    AVOptions options1 = new AVOptions();
                                    options1.setInteger("mediacodec", 2);
                                    options1.setInteger("accurate-seek", 1);
                                    // start-position is the saved playDuration, so the new entry
                                    // resumes where it last stopped; for example a saved 95000
                                    // starts about 1:35 in.
                                    options1.setInteger("start-position", (int) PLMediaUtils.mPlayListData.playList.get(PLMediaUtils.mPlayListData.position).playDuration);
                                    mMediaPlayer.setAVOptions(options1);

                                    mMediaPlayer.prepareAsync();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    mMediaPlayer.setDataSource(PLMediaUtils.mPlayListData.playList.get(PLMediaUtils.mPlayListData.position).audio);
                                    mMediaPlayer.setPlaySpeed(MyApp.getApp().playSpeed);

                                    AVOptions options1 = new AVOptions();
                                    options1.setInteger("mediacodec", 2);
                                    options1.setInteger("accurate-seek", 1);
                                    options1.setInteger("start-position", (int) PLMediaUtils.mPlayListData.playList.get(PLMediaUtils.mPlayListData.position).playDuration);
                                    mMediaPlayer.setAVOptions(options1);
                                    mMediaPlayer.prepareAsync();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            try {
                                mMediaPlayer.setDataSource(PLMediaUtils.mPlayListData.playList.get(PLMediaUtils.mPlayListData.position).audio);
                                mMediaPlayer.setPlaySpeed(MyApp.getApp().playSpeed);

                                AVOptions options1 = new AVOptions();
                                options1.setInteger("mediacodec", 2);
                                options1.setInteger("accurate-seek", 1);
                                options1.setInteger("start-position", (int) PLMediaUtils.mPlayListData.playList.get(PLMediaUtils.mPlayListData.position).playDuration);
                                mMediaPlayer.setAVOptions(options1);
                                mMediaPlayer.prepareAsync();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void clickClear() {
                    // Clearing the list is passed straight to the player.
                    mMediaPlayer.clear();
                }
            });
        }
        playListDialog.setData();
        playListDialog.show();
    }

    /**
     * Handles clicks on the bottom play bar and its controls.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close: {
                rl_play_bar.setVisibility(View.GONE);
            }
            break;

            case R.id.iv_play: {
                // When nothing is playing, a logged-out user is sent to login; a non-VIP user goes
                // to BookPlayActivity instead when limitDuration is 0 or the current position has
                // reached it.
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                } else {
                    if (!isLogin()) {
                        LoginActivity.start(MainActivity.this);
                        return;
                    }

                    if (PLMediaUtils.isVip) {

                    } else {
                        if (PLMediaUtils.limitDuration != 0) {
                            if (mMediaPlayer.getCurrentPosition() >= PLMediaUtils.limitDuration) {
                                BookPlayActivity.start(MainActivity.this, PLMediaUtils.mPlayListData.playList.get(PLMediaUtils.mPlayListData.position).book_id);
                                return;
                            }
                        } else {
                            BookPlayActivity.start(MainActivity.this, PLMediaUtils.mPlayListData.playList.get(PLMediaUtils.mPlayListData.position).book_id);
                            return;
                        }
                    }

                    // An empty data source means nothing has been loaded into the player since
                    // launch, so the current entry's source is loaded here the same way as in the
                    // playlist dialog.
                    if (TextUtils.isEmpty(mMediaPlayer.getDataSource())) {
                        tv_name.setText(PLMediaUtils.mPlayListData.playList.get(PLMediaUtils.mPlayListData.position).book_name);
                        RequestOptions options = new RequestOptions().transform(new BookBorder());
                        Glide.with(iv_book).load(PLMediaUtils.mPlayListData.playList.get(PLMediaUtils.mPlayListData.position).image).apply(options).into(iv_book);
                        BookInfo bookInfoTemp = DownLoadManager.getDownloadBookInfo(PLMediaUtils.mPlayListData.playList.get(PLMediaUtils.mPlayListData.position).book_id, false);
                        if (bookInfoTemp != null && bookInfoTemp.audio_download_tag == 3) {
                            File file = new File(getExternalFilesDir("download"), bookInfoTemp.book_id + ".mp3");
                            if (file.exists()) {
                                try {
                                    mMediaPlayer.setDataSource(Uri.fromFile(file).toString());

                                    mMediaPlayer.setPlaySpeed(MyApp.getApp().playSpeed);

                                    AVOptions options1 = new AVOptions();
                                    options1.setInteger("mediacodec", 2);
                                    options1.setInteger("accurate-seek", 1);
                                    options1.setInteger("start-position", (int) PLMediaUtils.mPlayListData.playList.get(PLMediaUtils.mPlayListData.position).playDuration);
                                    mMediaPlayer.setAVOptions(options1);

                                    mMediaPlayer.prepareAsync();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    // The loading spinner only appears when the saved position is
                                    // over 2000 ms and more than 2000 ms from the player's
                                    // position; for example saved 90000 with the player at 0 shows
                                    // it, while saved 1500 does not.
                                    if (PLMediaUtils.mPlayListData.playList.get(PLMediaUtils.mPlayListData.position).playDuration > 2000
                                            && Math.abs(PLMediaUtils.mPlayListData.playList.get(PLMediaUtils.mPlayListData.position).playDuration - mMediaPlayer.getCurrentPosition()) > 2000) {
                                        iv_loading.setVisibility(View.VISIBLE);
                                        loadingAnimation.play();
                                    }

                                    mMediaPlayer.setDataSource(PLMediaUtils.mPlayListData.playList.get(PLMediaUtils.mPlayListData.position).audio);
                                    mMediaPlayer.setPlaySpeed(MyApp.getApp().playSpeed);

                                    AVOptions options1 = new AVOptions();
                                    options1.setInteger("mediacodec", 2);
                                    options1.setInteger("accurate-seek", 1);
                                    options1.setInteger("start-position", (int) PLMediaUtils.mPlayListData.playList.get(PLMediaUtils.mPlayListData.position).playDuration);
                                    mMediaPlayer.setAVOptions(options1);
                                    mMediaPlayer.prepareAsync();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            try {
                                if (PLMediaUtils.mPlayListData.playList.get(PLMediaUtils.mPlayListData.position).playDuration > 2000
                                        && Math.abs(PLMediaUtils.mPlayListData.playList.get(PLMediaUtils.mPlayListData.position).playDuration - mMediaPlayer.getCurrentPosition()) > 2000) {
                                    iv_loading.setVisibility(View.VISIBLE);
                                    loadingAnimation.play();
                                }

                                mMediaPlayer.setDataSource(PLMediaUtils.mPlayListData.playList.get(PLMediaUtils.mPlayListData.position).audio);
                                mMediaPlayer.setPlaySpeed(MyApp.getApp().playSpeed);

                                AVOptions options1 = new AVOptions();
                                options1.setInteger("mediacodec", 2);
                                options1.setInteger("accurate-seek", 1);
                                options1.setInteger("start-position", (int) PLMediaUtils.mPlayListData.playList.get(PLMediaUtils.mPlayListData.position).playDuration);
                                mMediaPlayer.setAVOptions(options1);
                                mMediaPlayer.prepareAsync();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // With a source already loaded, playing resumes by seeking, and the
                        // seek-complete listener then starts playback: back to 0 for a non-VIP
                        // past the limit, otherwise to the saved position.
                        if (!PLMediaUtils.isVip && mMediaPlayer.getCurrentPosition() >= PLMediaUtils.limitDuration) {
                            mMediaPlayer.seekTo(0);
                        } else {
                            mMediaPlayer.seekTo(PLMediaUtils.mPlayListData.playList.get(PLMediaUtils.mPlayListData.position).playDuration);
                        }
                    }
                }

                // Speed is applied on every play-button press, so a change made elsewhere in
                // MyApp.playSpeed takes effect here.
                mMediaPlayer.setPlaySpeed(MyApp.getApp().playSpeed);

            }
            break;
            case R.id.iv_play_list: {
                showPlayListDialog();
            }
            break;

            case R.id.rl_play_bar: {
                // Tapping the bar opens BookPlayActivity for the current entry and passes along
                // whether audio is playing right now.
                boolean playing = mMediaPlayer.isPlaying();

                BookPlayActivity.start(this, PLMediaUtils.mPlayListData.playList.get(PLMediaUtils.mPlayListData.position).book_id, false, playing);
            }
            break;
        }

    }
}
