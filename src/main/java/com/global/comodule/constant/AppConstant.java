package com.global.comodule.constant;

/**
 * App-wide constants.
 */
public class AppConstant {

    /**
     * The API address, one setting for the whole app: the Java system property {@code garrinex.api}
     * (default: the stand-in server on this machine), always ending in "/" as Retrofit wants.
     * Read on every call, so a changed property takes effect for the next API built.
     */
    public static String getBaseUrl() {
        String url = System.getProperty("garrinex.api", "http://127.0.0.1:8866/").trim();
        return url.endsWith("/") ? url : url + "/";
    }

    /** WeChat open-platform app id: a placeholder, no real key. */
    public static final String WX_APP_ID = "wx_app_id_placeholder";

    /** Customer-service company id for WeChat customer service: a placeholder. */
    public static final String COMPANY_ID = "company_id_placeholder";

    /** WeChat customer-service chat link: a placeholder. */
    public static final String WECHATG_KF_URL = "https://work.weixin.example/kf_placeholder";

    /** Asset path of the bold title font. */
    public static final String BOLD_FONT = "fonts/bold.ttf";

    /** Asset path of the regular text font. */
    public static final String REGULAR_FONT = "fonts/regular.ttf";
}
