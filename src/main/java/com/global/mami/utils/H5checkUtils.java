/*
 * Turns a web activity link into a native screen launch. A link with neither "bookshop" nor "http"
 * in it is first prefixed with the shop's mobile base URL. It is then tested against a chain of
 * substrings in a fixed order, and the first match wins. Several targets read the "is_login"
 * preference and open LoginActivity instead when it is false. Query values are pulled out with
 * getUrlValue. The method returns true only when no substring matches, and false after any match,
 * even when a bad id meant nothing was opened.
 */
package com.global.mami.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.app.BaseActivity;
import com.global.mami.kotlin.holidayactivity.HolidayActivity;
import com.global.mami.kotlin.holidayactivity.RollingOverActivity;
import com.global.mami.kotlin.holidayactivity.TurntableActivity;
import com.global.mami.kotlin.optional.OptionalActivity;
import com.global.mami.kotlin.protogenesis.GarriNexActivity;
import com.global.mami.kotlin.seckill.NewSeckillActivity;
import com.global.mami.model.activity.activity.ReadActivity;
import com.global.mami.model.book.activity.BookDetailsActivity;
import com.global.mami.model.book.activity.BookPlayActivity;
import com.global.mami.model.home.activity.BookListActivity;
import com.global.mami.model.home.activity.SearchFreeActivity;
import com.global.mami.model.me.activity.LoginActivity;
import com.global.mami.model.me.activity.VipActivity;
import com.global.mami.model.shopping.activity.ShopCartActivity;

public class H5checkUtils {
    /**
     * 匹配H5
     *
     * @param context
     * @param activityUrl
     */
    public static boolean h5check(Context context, String activityUrl) {
        // A null link throws NullPointerException here. Example: "seckill" becomes the base URL
        // plus "seckill" and later matches the "/seckill" branch.
        if (!activityUrl.contains("bookshop") && !activityUrl.contains("http")) {
            activityUrl = "https://m.bookshop.example/" + activityUrl;
        }
        Log.w("mm", "-------h5check-------" + activityUrl);
        // "prizedrawv2" must be tested before "prizedraw" because the latter is a substring of it.
        // Example: for "…/prizedrawv2?link=abc&x=1", RollingOverActivity gets "abc".
        if (activityUrl.contains("prizedrawv2")) {
            RollingOverActivity.start(context, getUrlValue("link=", activityUrl));
        } else if (activityUrl.contains("prizedraw")) {//积分转盘
            if (PreferenceUtils.getBoolean(context, "is_login")) {
                TurntableActivity.start(context);
            } else {
                LoginActivity.start(context);
            }

        } else if (activityUrl.contains("shopping_cart_list")) {//购物车
            if (PreferenceUtils.getBoolean(context, "is_login")) {
                ShopCartActivity.start(context);
            } else {
                LoginActivity.start(context);
            }

        } else if (activityUrl.contains("Toplist")) {//New专辑/书籍列表
            BookListActivity.start(context,getUrlValue("list_id=", activityUrl));

        } else if (activityUrl.contains("optional")) {//自选剧
            if (PreferenceUtils.getBoolean(context, "is_login")) {
                OptionalActivity.start(context);
            } else {
                LoginActivity.start(context);
            }

        } else if (activityUrl.contains("/activityDetail?activity_type=reading_plan")) {//阅读计划
            if (PreferenceUtils.getBoolean(context, "is_login")) {
                ReadActivity.start(context);
            } else {
                LoginActivity.start(context);
            }

        } else if (activityUrl.contains("activity=")) {
            // Any link containing "activity=" stops here, so later branches such as "/seckill" or
            // "/vip" are reached only by links without it.
            HolidayActivity.start(context, getUrlValue("activity=", activityUrl));
        } else if (activityUrl.contains("/seckill")) {
            NewSeckillActivity.start(context);
        } else if (activityUrl.contains("/vip")) {//Vip
            if (PreferenceUtils.getBoolean(context, "is_login")) {
                VipActivity.start(context);
            } else {
                LoginActivity.start(context);
            }
        } else if (activityUrl.contains("/audio")) {
            try {
                // getUrlValue returns "" when "id=" is missing, and parseInt("") throws. Such a
                // link opens nothing, is only logged, and still returns false.
                BookPlayActivity.start(context, Integer.parseInt(getUrlValue("id=", activityUrl)));
            } catch (NumberFormatException e) {
                Log.w("mm", "-------h5check audio id not numeric-------" + activityUrl);
            }
        } else if (activityUrl.contains("/index/flow")) {//购物车（带缓存）
            // Opens the same cart screen as the "shopping_cart_list" branch, with the same login
            // check.
            if (PreferenceUtils.getBoolean(context, "is_login")) {
                ShopCartActivity.start(context);
            } else {
                LoginActivity.start(context);
            }
        } else if (activityUrl.contains("/goods_info?book_id=")) {
            String bookId = getUrlValue("book_id=", activityUrl);
            // An empty or non-numeric book_id opens nothing, yet the method still returns false
            // below.
            if (!TextUtils.isEmpty(bookId)) {
                try {
                    BookDetailsActivity.start(context, Integer.parseInt(bookId));
                } catch (NumberFormatException e) {
                    Log.w("mm", "-------h5check book_id not numeric-------" + activityUrl);
                }
            }
        } else if (activityUrl.contains("newcomer_activity")) {//邀请有金
            if (PreferenceUtils.getBoolean(context, "is_login")) {
                GarriNexActivity.start(context);
            } else {
                LoginActivity.start(context);
            }
        } else if (activityUrl.contains("free_bookslist")) {//免费区
            SearchFreeActivity.start(context);
        } else {
            // Only unmatched links reach this line. They return true and skip the entry animation
            // below.
            return true;
        }
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).enteranim();
        }
        Log.w("mm", "---------------------return false---------------------");
        return false;
    }


    /**
     * Splits the link on the first and any later occurrences of key (String.split treats key as a
     * regex), then takes the text after the first occurrence up to the first "&". Example: key
     * "id=" on "…/audio?id=42&x=1" gives "42". On "…?book_id=7&id=9" it gives "7", because "id="
     * also matches inside "book_id=". It returns "" when the key is absent or nothing follows it,
     * since split drops the trailing empty piece.
     */
    public static String getUrlValue(String key, String activityUrl) {
        String id = "";
        if (activityUrl.contains(key)) {
            String[] ids = activityUrl.split(key);

            if (ids.length > 1) {
                if (ids[1].contains("&")) {
                    id = ids[1].split("&")[0];
                } else {
                    id = ids[1];
                }
            }
        }

        return id;
    }
}
