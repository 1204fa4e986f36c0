/*
 * Bottom popup that shows a web page in a WebView, with a title bar and a close icon. The title is
 * either the one passed in or, when that is empty, the page's own title once loading reaches 100
 * percent. A URL that does not contain the fixed site prefix is treated as a path and has that
 * prefix placed in front of it.
 */
package com.global.mami.model.shopping.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.global.mami.utils.Utils;
import com.lxj.xpopup.core.BottomPopupView;
import com.garrinex.app.R;

/**
 * 自定义H5弹窗
 */
public class H5Dialog extends BottomPopupView {

    private final String url;
    private final String title;
    private final Context context;

    public H5Dialog(Context context, String url, String title) {
        super(context);
        this.context = context;
        this.url = url;
        this.title = title;
    }

    @Override
    protected int getMaxHeight() {
        return (int) (Utils.getScreenHeight(context) * .75);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_web;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        final TextView tv_title = findViewById(R.id.tv_title);
        WebView webView = findViewById(R.id.web);

        // The page title is used only when no title was supplied. Otherwise no chrome client is
        // set, and the given title stays.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        } else {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // The title is read only at full progress, so it does not show a partial or
                    // empty title during loading.
                    if (newProgress == 100) {
                        tv_title.setText(view.getTitle());
                    }
                    super.onProgressChanged(view, newProgress);
                }
            });
        }

        // This is a contains check, not a prefix check. For example, "goods/1" becomes the site
        // prefix followed by "goods/1".
        if (url.contains("https://m.shop.example/")) {
            webView.loadUrl(url);
        } else {
            webView.loadUrl("https://m.shop.example/" + url);
        }

        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());


    }
}
