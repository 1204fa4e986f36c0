package com.global.mami.app;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;

import com.global.comodule.constant.AppConstant;
import com.global.comodule.utils.NetWorkUtils;
import com.global.mami.liveDataBus.LiveDataBus;
import com.global.mami.model.home.event.NetworkConnectedEvent;
import com.hjq.toast.ToastUtils;
import com.liulishuo.filedownloader.FileDownloader;
import com.orhanobut.hawk.Hawk;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The application. Local storage (Hawk), the downloader and toasts are ready from the start; the
 * outside SDKs (WeChat) start in initSDK, once the user has accepted the privacy terms
 * (WelcomeActivity). It posts "NetworkConnectedEvent" on the LiveDataBus when the connection comes
 * back or goes, and carries app-wide state: the play speed, whether the device has a navigation
 * bar, and the last WeChat pay result.
 */
public class MyApp extends Application {

    private static MyApp app;

    /** Audio play speed chosen by the user; 0 = not chosen yet. */
    public float playSpeed;
    public boolean isNavigationBarExist;
    /** Last WeChat pay result: 0 none, 1 paid, 2 or 3 failed or cancelled; the screen that reads it resets it to 0. */
    private int wx_pay_sta;
    private IWXAPI wxApi;

    public static MyApp getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        Hawk.init(this).build();
        FileDownloader.setup(this);
        ToastUtils.init(this);
        watchNetwork();
    }

    private void watchNetwork() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (cm == null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build();
        cm.registerNetworkCallback(request, new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                main.post(() -> LiveDataBus.get().with("NetworkConnectedEvent").setValue(new NetworkConnectedEvent(1)));
            }

            @Override
            public void onLost(Network network) {
                main.post(() -> {
                    if (NetWorkUtils.getCurrentNetworkState(MyApp.this) == null) {
                        LiveDataBus.get().with("NetworkConnectedEvent").setValue(new NetworkConnectedEvent(0));
                    }
                });
            }
        });
    }

    /** Starts the outside SDKs; WelcomeActivity calls it once the privacy terms are accepted. */
    public void initSDK() {
        getWXApi();
    }

    public IWXAPI getWXApi() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, AppConstant.WX_APP_ID, true);
            wxApi.registerApp(AppConstant.WX_APP_ID);
        }
        return wxApi;
    }

    public int getWx_pay_sta() {
        return wx_pay_sta;
    }

    public void setWx_pay_sta(int wx_pay_sta) {
        this.wx_pay_sta = wx_pay_sta;
    }
}
