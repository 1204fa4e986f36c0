/*
 * Rebuilds the WebView cookie store for the shop base URL from the "yct" preferences. It clears
 * all cookies first, so only saved values remain. It then sets each ";"-separated part of the
 * saved "cookie" string, then each separately stored named value, and syncs.
 */
package com.global.mami.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

public class WebViewCookieUtils {

    public static void setCookie(Context context) {
        CookieSyncManager.createInstance(context.getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();// 移除
        cookieManager.removeAllCookie();
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("yct", Context.MODE_PRIVATE);
        String cookie = sp.getString("cookie", "");
        String baseUrl = "https://m.bookshop.example/";
        // An empty saved string splits into one empty element, so one empty cookie is still set.
        String[] cookies = cookie.split(";");
        for (int i = 0; i < cookies.length; i++) {
            cookieManager.setCookie(baseUrl, cookies[i]);
        }
        // Each preference value is passed as-is as a cookie string, and is "" when the key is
        // absent.
        cookieManager.setCookie(baseUrl, sp.getString("ECS[username]", ""));
        cookieManager.setCookie(baseUrl, sp.getString("ECS[password]", ""));
        cookieManager.setCookie(baseUrl, sp.getString("ECS[user_id]", ""));
        cookieManager.setCookie(baseUrl, sp.getString("acw_tc", ""));
        cookieManager.setCookie(baseUrl, sp.getString("real_ipd", ""));
        cookieManager.setCookie(baseUrl, sp.getString("ECS_ID", ""));
        cookieManager.setCookie(baseUrl, sp.getString("ECS_visit_times", ""));
        cookieManager.setCookie(baseUrl, sp.getString("SERVERID", ""));
        CookieSyncManager.getInstance().sync();
    }

}
