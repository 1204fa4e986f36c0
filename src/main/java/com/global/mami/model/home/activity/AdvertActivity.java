/*
 * Shows a full-screen launch advert taken from the serialized AdvertModel extra, then finishes
 * itself when the countdown ends, when the skip area is tapped, or when the ad is opened. initView
 * needs the screen size from initDeviceInfo first, because the screen's aspect ratio picks which
 * ad image to use. If that slot is missing or not switched on, the screen closes at once.
 * Otherwise initTask starts a countdown that ticks once a second, and showAdImage loads the
 * picture with Glide, revealing the skip and open controls only once the image is ready. The
 * allowStart flag and the second counter are shared by all these paths.
 */
package com.global.mami.model.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.global.mami.app.BaseActivity;
import com.global.mami.model.home.model.AdvertModel;
import com.global.mami.utils.Utils;
import com.garrinex.app.databinding.AdvertActivityBinding;

/**
 * 广告页
 */
public class AdvertActivity extends BaseActivity {

    private AdvertActivityBinding binding;
    private CountDownTimer countDownTimer;
    /**
     * Seconds left on the countdown. It is replaced by the chosen ad's djs value before the timer
     * is built and is decremented on each tick.
     */
    private int second = 5;
    /**
     * Screen width in pixels at index 0 and height at index 1. initDeviceInfo fills it before
     * initView reads it.
     */
    private final int[] deviceWidthHeight = new int[2];
    /**
     * Gate for startMainTabActivity, which only finishes while this is true and clears it, so the
     * finish runs once. Showing an ad sets it false; the timer callbacks and the skip tap set it
     * back to true.
     */
    boolean allowStart = true;

    public static void start(Context context) {
        Intent intent = new Intent(context, AdvertActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AdvertActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Must run before initView, which divides the stored height by the stored width.
        initDeviceInfo();
        initView();
    }

    private void initDeviceInfo() {
        DisplayMetrics dm2 = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm2);
        deviceWidthHeight[0] = dm2.widthPixels;
        deviceWidthHeight[1] = dm2.heightPixels;
    }

    public int[] getDeviceInfo() {
        return this.deviceWidthHeight;
    }

    /**
     * 初始化View
     */
    public void initView() {
        // The height-to-width ratio picks the ad slot. For example, 2340x1080 gives about 2.17, so
        // device 0 and image index 1; 1920x1080 gives about 1.78, so device 1 and index 0;
        // 1280x800 gives 1.6, so device 2 and index 2.
        double p = (float) getDeviceInfo()[1] / getDeviceInfo()[0];
        int device = 2;
        if (p > 1.8) {
            device = 0;
        } else if (p > 1.7) {
            device = 1;
        }
        // Hides the status bar and lets content draw under it. On API 28 and later the window also
        // extends into a display cutout on the short edges.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        getWindow().setAttributes(layoutParams);
        AdvertModel model = (AdvertModel) getIntent().getSerializableExtra("AdvertModel");
        // With no model or no data there is nothing to show, so the activity just closes.
        if (model != null && model.data != null) {
            switch (device) {
                case 0:
                    // Each case needs the list to be long enough for its index and the entry's
                    // is_open_single to equal 1; otherwise the screen closes without an ad.
                    if (model.data.ads_image.size() > 1 && model.data.ads_image.get(1).is_open_single == 1) {
                        // Cleared before the timer starts, so startMainTabActivity does nothing
                        // until a timer callback or the skip tap reopens the gate.
                        allowStart = false;
                        second = model.data.ads_image.get(1).djs;
                        initTask();
                        showAdImage(model.data.ads_image.get(1).picture, model.data.ads_image.get(1).url);
                    } else {
                        startMainTabActivity();
                    }
                    break;
                case 1:
                    if (model.data.ads_image.size() > 0 && model.data.ads_image.get(0).is_open_single == 1) {
                        allowStart = false;
                        second = model.data.ads_image.get(0).djs;
                        initTask();
                        showAdImage(model.data.ads_image.get(0).picture, model.data.ads_image.get(0).url);
                    } else {
                        startMainTabActivity();
                    }
                    break;
                case 2:
                    if (model.data.ads_image.size() > 2 && model.data.ads_image.get(2).is_open_single == 1) {
                        allowStart = false;
                        second = model.data.ads_image.get(2).djs;
                        initTask();
                        showAdImage(model.data.ads_image.get(2).picture, model.data.ads_image.get(2).url);
                    } else {
                        startMainTabActivity();
                    }
                    break;
            }
        } else {
            startMainTabActivity();
        }

    }

    /**
     * 启动倒计时
     */
    private void initTask() {
        // The total length is second seconds with one tick per second; for example, djs 5 gives
        // 5000 ms. Each tick shows the current count in the skip label and decrements it. Once the
        // count reaches 0, a tick or onFinish closes the screen.
        countDownTimer = new CountDownTimer(1000L * second, 1000L) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (second > 0) {
                    binding.skipS.setText("跳过" + second);
                    second--;
                } else {
                    allowStart = true;
                    finish();
                }
            }

            @Override
            public void onFinish() {
                allowStart = true;
                finish();
            }
        };
        countDownTimer.start();
    }


    /**
     * Finishes the activity at most once each time allowStart is true. It does not start another
     * activity itself.
     */
    private void startMainTabActivity() {
        if (allowStart) {
            allowStart = false;
            finish();
        }
    }

    private void showAdImage(String image, String url) {
        // The listener returns false in both callbacks, so Glide still puts the result into
        // startPageIv itself; the listener only reveals the controls once the image is ready. If
        // loading fails the controls stay hidden, and only the countdown closes the screen.
        Glide.with(binding.startPageIv)
                .load(image)
                .centerCrop()
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        binding.rlSkip.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.llBtn.getLayoutParams();
                        // Places the open button a fixed share of screen height above the bottom;
                        // for example, a 2000 px tall screen gives a 170 px margin.
                        layoutParams.bottomMargin = (int) (Utils.getScreenHeight(AdvertActivity.this) * 0.085);
                        binding.llBtn.setLayoutParams(layoutParams);
                        binding.llBtn.setVisibility(View.VISIBLE);
                        binding.rlSkip.setOnClickListener(v -> {
                            // Reopens the gate so the guarded finish in startMainTabActivity goes
                            // through.
                            allowStart = true;
                            startMainTabActivity();
                        });
                        binding.llBtn.setOnClickListener(v -> {
                            if (!Utils.isFastDoubleClick()) {
                                // Opens the ad's url in ArticleActivity without the ischecked
                                // extra, so that screen runs its own link check before loading.
                                // The fast-double-click guard keeps a double tap from starting it
                                // twice.
                                allowStart = false;
                                binding.startPageIv.setClickable(false);
                                Intent intent = new Intent(AdvertActivity.this, ArticleActivity.class);
                                intent.putExtra("url", url);
                                startActivity(intent);
                                enteranim();
                                finish();
                            }
                        });
                        // Shows the current count right away instead of waiting for the next tick.
                        binding.skipS.setText("跳过" + second);
                        return false;
                    }
                }).into(binding.startPageIv);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks from touching binding or calling finish after the activity
        // is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Returns false without calling super, so key presses are not passed on to the base handling
     * while this screen is up.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

}
