package com.global.comodule.utils;

public class StringUtils {

    /** True for null, "" and text of only blanks. */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
