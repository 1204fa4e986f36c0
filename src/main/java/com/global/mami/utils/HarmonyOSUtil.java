/*
 * Detects HarmonyOS by trying signals in turn: brand, then a vendor class via reflection, then
 * system properties, then build strings; getHarmonyVersion runs this detection before reading the
 * version property.
 */
package com.global.mami.utils;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class HarmonyOSUtil {

    /**
     * 判断是否为 HarmonyOS 系统
     *
     * @return true 表示当前设备运行的是 HarmonyOS
     */
    public static boolean isHarmonyOS() {
        // 只有华为、荣耀品牌的设备才继续判断
        if (!Build.BRAND.equalsIgnoreCase("huawei") && !Build.BRAND.equalsIgnoreCase("honor")) {
            return false;
        }
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(null);
            // A non-String result throws ClassCastException, which the catch also absorbs, so any
            // failure moves on to the property checks.
            if ("harmony".equalsIgnoreCase((String) osBrand)) {
                return true;
            }
        } catch (Exception e) {
            // 无法通过 com.huawei.system.BuildEx 获取系统标识时，继续使用属性获取
        }
        String property = getSystemProperty("hw_sc.build.os.version");
        String ohcFlag = getSystemProperty("persist.sys.ohc.flag");
        // Either signal suffices: any non-empty version property, or the flag equal to true
        // ignoring case.
        if (!TextUtils.isEmpty(property) || "true".equalsIgnoreCase(ohcFlag)) {
            return true;
        }
        return Build.DISPLAY.contains("HarmonyOS") || Build.FINGERPRINT.contains("HarmonyOS");
    }

    /**
     * @param key 系统属性名
     * @return 系统属性的字符串值，获取失败时返回空字符串
     */
    private static String getSystemProperty(String key) {
        try {
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getMethod("get", String.class);
            return (String) method.invoke(null, key);
        } catch (Exception e) {
        }
        // Failure yields an empty string, which the checks above treat like an unset property.
        return "";
    }

    /**
     * @return 获取系统版本号，如果当前非 Harmony OS 直接返回空字符串
     */
    public static String getHarmonyVersion() {
        if (!isHarmonyOS()) {
            return "";
        }
        // May still be empty when detection succeeded through the flag or build strings.
        return getSystemProperty("hw_sc.build.os.version");
    }

}
