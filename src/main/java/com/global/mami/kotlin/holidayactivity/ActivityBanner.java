package com.global.mami.kotlin.holidayactivity;

import android.content.Context;
import android.util.AttributeSet;

import com.youth.banner.Banner;

/**
 * The image banners of an activity page (holiday_activity's banner and imgBanner): a youth Banner
 * taken as the raw type, so that the page's Kotlin code, which reaches it through the layout's
 * synthetic properties, may hand it an ImgBannerAdapter and an OnBannerListener of any item.
 */
@SuppressWarnings("rawtypes")
public class ActivityBanner extends Banner {

    public ActivityBanner(Context context) {
        super(context);
    }

    public ActivityBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
