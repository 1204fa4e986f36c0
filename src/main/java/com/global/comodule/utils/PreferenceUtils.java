/*
 * Wraps one private SharedPreferences file, reached through sp() on every call. The getters fall
 * back to a default when a key is missing, and the setters write through apply().
 */
package com.global.comodule.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and login state, in the preferences file "yct" (WelcomeActivity and
 * WebViewCookieUtils read that file directly).
 */
public class PreferenceUtils {

    private static final String FILE = "yct";

    /**
     * Uses the application context, so a caller that passes an activity does not keep that
     * activity alive. The platform caches the instance for each file name, so opening it on every
     * access is cheap.
     */
    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    /**
     * apply() updates the in-memory copy at once, so a read right after sees the new value. The
     * disk write happens in the background, and a failure there is not reported to the caller.
     */
    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * A missing key reads as 0, and there is no overload that takes another default.
     */
    public static int getInt(Context context, String key) {
        return sp(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }
}
