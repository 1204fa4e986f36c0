package com.global.mami.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks on strings the server sends.
 */
public class StringCheckUtils {

    private static final Pattern COLOR = Pattern.compile("^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$");

    /** True for a colour Color.parseColor accepts in the #RRGGBB or #AARRGGBB form. */
    public static boolean isARGB(String color) {
        return !TextUtils.isEmpty(color) && COLOR.matcher(color.trim()).matches();
    }
}
