/*
 * Hosts a WebView that shows an article or link passed in the launching Intent, with a title bar,
 * a progress bar and a back button that walks the page history before closing. The static start
 * helpers may check an H5 link with H5checkUtils first, then mark the Intent as checked so
 * initWebView skips a second check. initWebView sets up JavaScript, storage, cookies and a
 * user-agent suffix, then turns the url, id and title extras into the address to load.
 * MWebViewClient handles every navigation itself, and MChomeClient feeds progress and page titles
 * into the header.
 */
package com.global.mami.model.home.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.global.mami.app.BaseActivity;
import com.global.mami.utils.H5checkUtils;
import com.global.mami.utils.Utils;
import com.global.mami.utils.WebViewCookieUtils;
import com.garrinex.app.R;

public class ArticleActivity extends BaseActivity implements
        View.OnClickListener {

    private WebView webview;

    private Context context;

    /**
     * True only when the screen was opened by id with a title extra. In that case the header keeps
     * that title instead of taking the page title.
     */
    private boolean isArticle = false;
    private ProgressBar loadding;

    private View menu_spot;
    private TextView webv_title;

    private String currUrl;
    private String currTitle;

    /**
     * The address after normalisation in initWebView; currUrl then follows every later navigation
     * request.
     */
    private String mUrl;


    /**
     * With isH5 the link is opened only if H5checkUtils.h5check accepts it; otherwise nothing is
     * launched.
     */
    public static void start(Context context, String url, boolean isH5) {
        if (isH5) {
            if (H5checkUtils.h5check(context, url)) {
                startActivity(context, url);
            }
        } else {
            startActivity(context, url);
        }
    }

    private static void startActivity(Context context, String url) {
        Intent intent = new Intent();
        intent.setClass(context, ArticleActivity.class);
        intent.putExtra("url", url);
        // Marks the link as already checked, so initWebView loads it without running h5check
        // again.
        intent.putExtra("ischecked", true);
        context.startActivity(intent);
    }

    /**
     * Set when a navigation goes to a login page, so the page reloads once the user comes back to
     * this screen.
     */
    private boolean isReload = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        context = this;

        initView();
        initWebView();
    }

    private void initView() {
        View back = findViewById(R.id.back);
        View menu = findViewById(R.id.menu);
        menu_spot = findViewById(R.id.menu_spot);
        webv_title = findViewById(R.id.webv_title);
        webview = findViewById(R.id.webview);
        loadding = findViewById(R.id.loadding);

        back.setOnClickListener(this);
        menu.setOnClickListener(this);

        // Callers can hide the menu button with the hidemenu extra; by default it is shown.
        boolean hidemenu = getIntent().getBooleanExtra("hidemenu", false);

        if (hidemenu) {
            menu.setVisibility(View.GONE);

        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webview.getSettings().setLoadsImagesAutomatically(true);
        webview.setWebViewClient(new MWebViewClient());
        webview.setWebChromeClient(new MChomeClient());
        // 启用支持javascript
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);

        // 缓存
        webview.getSettings().setCacheMode(
                WebSettings.LOAD_NO_CACHE);

        // 允许访问文件
        webview.getSettings().setAllowFileAccess(true);
        // Keeps the current user agent and appends a fixed suffix, so the served pages can tell
        // requests from this WebView apart.
        String str = webview.getSettings().getUserAgentString();
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setDatabaseEnabled(true);
        webview.getSettings().setUserAgentString(str + "ReaderHubAPP");
        // 获取连接
        mUrl = getIntent().getStringExtra("url");
        // Cookies are applied before any of the loadUrl calls below.
        WebViewCookieUtils.setCookie(this);
        // An empty url means an article by id. The address is built from the id extra, which
        // defaults to 0 when absent.
        if (TextUtils.isEmpty(mUrl)) {
            // 资讯
            if (getIntent().getStringExtra("title") != null) {
                isArticle = true;
                currTitle = getIntent().getStringExtra("title");
                webv_title.setText(getIntent().getStringExtra("title"));
            } else {
                isArticle = false;
            }
            mUrl = "https://m.readerhub.example/index/article?id=" + getIntent().getIntExtra("id", 0);
            currUrl = mUrl;
            Log.w("mUrl=", mUrl);
            webview.loadUrl(mUrl);

        } else {
            if (mUrl.contains("readerhub")) {
                if (!mUrl.contains("http")) {
                    mUrl = "https://" + mUrl;
                }
            } else {
                if (!mUrl.contains("http")) {
                    mUrl = "https://m.readerhub.example/" + mUrl;
                }
            }
            currUrl = mUrl;
            isArticle = false;
            // Links launched through start have already passed h5check. A url from any other
            // caller is checked here, and a rejected one closes the screen without loading.
            if (getIntent().getBooleanExtra("ischecked", false)) {
                if (getIntent().getStringExtra("title") != null) {
                    webv_title.setText(getIntent().getStringExtra("title"));
                    currTitle = getIntent().getStringExtra("title");
                }
                Log.w("mUrl1=", mUrl);
                webview.loadUrl(mUrl);
            } else {
                if (H5checkUtils.h5check(context, mUrl)) {
                    if (getIntent().getStringExtra("title") != null) {
                        webv_title.setText(getIntent().getStringExtra("title"));
                        currTitle = getIntent().getStringExtra("title");
                    }
                    Log.w("mUrl2=", mUrl);
                    webview.loadUrl(mUrl);
                } else {
                    finish();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads once after a login redirect, then clears the flag so later resumes do not
        // reload.
        if (isReload) {
            isReload = false;
            webview.reload();
        }
    }

    @Override
    public void onClick(View v) {
        // Ignores taps that follow too closely on the previous one.
        if (!Utils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.back:
                    back();
                    break;
                case R.id.menu:
                    shouMenu();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The WebView never follows a link on its own, because shouldOverrideUrlLoading always returns
     * true.
     */
    private class MWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.w("mm", "url: " + url);
            // currUrl follows each request, including requests that are rejected below.
            currUrl = url;
            //当webview加载过程中跳转到登录页，需要刷新一次页面
            if (url.contains("login")) {
                isReload = true;
            }
            // Only links accepted by h5check go anywhere. Links containing a fixed host string
            // load in this WebView, and the rest open in an external app through a browsable VIEW
            // intent. Rejected links are dropped.
            if (H5checkUtils.h5check(context, url)) {
                if (url.contains("pinzhiyou")) {
                    view.loadUrl(url);
                } else {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(uri);
                    context.startActivity(intent);
                }
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Turns image loading back on if something disabled it during loading.
            if (!webview.getSettings().getLoadsImagesAutomatically()) {
                webview.getSettings().setLoadsImagesAutomatically(true);
            }
        }
    }

    private class MChomeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            loadding.setProgress(newProgress);

            // On each progress step the page title replaces the header text, unless an article
            // title was given.
            if (!isArticle) {
                currTitle = view.getTitle();
                webv_title.setText(view.getTitle());
            }
            // The bar stays visible while loading and is hidden once progress reaches 100.
            if (newProgress == 100) {
                loadding.setVisibility(View.GONE);
            } else {
                loadding.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url,
                                 String message, JsResult result) {
            Log.w("jsalert", "url " + url);
            Log.w("jsalert", "message " + message);
            Log.w("jsalert", "result " + result.toString());
            // Logs the alert, then leaves the default handling in place.
            return super.onJsAlert(view, url, message, result);
        }
    }

    private void shouMenu() {
    }


    /**
     * An "article.php" link is shareable only when it carries "can_be_shared="; any other link is
     * shareable only when it does not.
     */
    private boolean get_can_share(String url) {
        if (url.contains("article.php")) {
            if (url.contains("can_be_shared=")) {
                return true;
            } else {
                return false;
            }
        } else {
            if (url.contains("can_be_shared=")) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Steps back through the WebView history first. Only when there is no history left does it
     * finish and call outanim.
     */
    private void back() {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
            outanim();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first Back event of a press; held-key repeats and other keys return
        // false.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            back();
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Expects the url to contain '?'. Returns the query up to its first '&': "a?x=1&y=2" gives
     * "x=1", and "a?x=1" also gives "x=1".
     */
    public String getEvent_id(String url) {
        String[] urls = url.split("\\?");
        if (urls[1].contains("&")) {
            return urls[1].split("&")[0];
        } else {
            return urls[1];
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // removeAllViews then destroy releases the WebView, and nulling the field keeps later code
        // from using a destroyed view.
        if (webview != null) {
            webview.removeAllViews();
            webview.destroy();
            webview = null;
        }
    }

}
