/*
 * Shows one web page in a WebView, with a title bar and a progress bar. The URL arrives as the
 * "url" extra from start(). A URL without "http" is treated as a path and appended to a fixed
 * https site prefix. A tapped link stays in the WebView only when its URL contains one particular
 * host string; any other link goes to the system as a browsable VIEW intent. The on-screen back
 * view and the hardware back key both call back(), which walks the WebView history before closing
 * the activity.
 */
package com.global.mami.model.home.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.global.mami.utils.Utils;
import com.garrinex.app.R;

public class SimpleWebActivity extends Activity {

    private TextView tv_title;
    private WebView webview;
    private ProgressBar loadding;

    /**
     * Holds this activity so the inner client classes can start other activities from it.
     */
    private Context context;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, SimpleWebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_simple);
        context = this;
        initView();
        initWebView();
    }

    private void initView() {
        View view = findViewById(R.id.ll_back);
        tv_title = findViewById(R.id.tv_title);
        webview = findViewById(R.id.webview);
        loadding = findViewById(R.id.loadding);
        // Each tap passes through Utils.isFastDoubleClick first, and back() runs only when that
        // returns false.
        view.setOnClickListener(view1 -> {
            if (!Utils.isFastDoubleClick()) {
                back();
            }
        });
    }

    private void initWebView() {
        webview.getSettings().setLoadsImagesAutomatically(true);
        webview.setWebViewClient(new MWebViewClient());
        webview.setWebChromeClient(new MChomeClient());
        webview.getSettings().setJavaScriptEnabled(true);//加上这句话才能使用javascript方法
        String url = getIntent().getStringExtra("url");
        if (!url.contains("http")) {
            url = "https://m.app.example/" + url;
        }
        webview.loadUrl(url);
    }

    private class MWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // This is a plain substring check on the whole URL, so the host string appearing
            // anywhere in it, even in a query parameter, keeps the load inside this WebView.
            if (url.contains("partner.example")) {
                view.loadUrl(url);
            } else {
                //处理自己的跳转逻辑
                Uri uri = Uri.parse(url);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(uri);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no installed app handles this link; stay on the current page
                }
            }
            // Both branches return true, so the WebView never navigates on its own. The first
            // branch reloads the URL explicitly, and the second leaves the current page in place.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // This only acts when image loading is off at the moment a page finishes; initWebView
            // turns it on at setup.
            if (!webview.getSettings().getLoadsImagesAutomatically()) {
                webview.getSettings().setLoadsImagesAutomatically(true);
            }
        }
    }

    private class MChomeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            //此方法在进度发生变化的时候进行回调，所以在这里获取进度，更新加载网页的进度条
            loadding.setProgress(newProgress);
            // The title is refreshed on every progress tick, so it shows the page title as soon as
            // the WebView has one.
            tv_title.setText(view.getTitle());
            // The bar hides only at exactly 100; any lower value shows it again, for example when
            // a new page starts loading.
            if (newProgress == 100) {
                loadding.setVisibility(View.GONE);
            } else {
                loadding.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    private void back() {
        // For example, after following two links inside the view, two back presses return to the
        // first page, and a third closes the screen with the left-to-right slide.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of the back key is handled. Auto-repeats while the key is held,
        // and every other key, return false, which reports the event as not consumed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            back();
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is torn down and the field is cleared, so later calls in this class see null
        // instead of a destroyed view.
        if (webview != null) {
            webview.removeAllViews();
            webview.destroy();
            webview = null;
        }
    }
}
