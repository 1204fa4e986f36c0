/*
 * Table-driven check of H5checkUtils.h5check with is_login set to true. For every row's link,
 * h5check must return false, start exactly the listed activity, and that activity must resolve in
 * the manifest; where a row names an extra, its value must match. A link with no known keyword
 * must return true and start nothing. With is_login false, the vip link must open the login screen
 * instead.
 */
package com.global.mami.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.garrinex.app.testing.Robo;
import com.global.comodule.utils.PreferenceUtils;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each keyword of an H5 link opens its native screen (declared, with the link's value); others stay web. */
@RunWith(RobolectricTestRunner.class)
public class H5checkTest {

    /**
     * Each row holds the link, the activity it must open, then an extra key and its expected
     * value, or two nulls. Values are compared with equals, so "book_id" expects the Integers 12
     * and 14 while "list_id" expects the String "7". The holiday row expects its "activity"
     * parameter under the key "link". shopping_cart_list and index/flow both map to
     * ShopCartActivity, and "prizedraw/index" has no scheme at all.
     */
    private static final Object[][] ROUTES = {
            {"https://m.bookshop.example/prizedrawv2?link=spring", RollingOverActivity.class, "link", "spring"},
            {"prizedraw/index", TurntableActivity.class, null, null},
            {"https://m.bookshop.example/shopping_cart_list", ShopCartActivity.class, null, null},
            {"https://m.bookshop.example/Toplist?list_id=7&x=1", BookListActivity.class, "list_id", "7"},
            {"https://m.bookshop.example/optional", OptionalActivity.class, null, null},
            {"https://m.bookshop.example/activityDetail?activity_type=reading_plan", ReadActivity.class, null, null},
            {"https://m.bookshop.example/holiday?activity=may", HolidayActivity.class, "link", "may"},
            {"https://m.bookshop.example/seckill", NewSeckillActivity.class, null, null},
            {"https://m.bookshop.example/vip", VipActivity.class, null, null},
            {"https://m.bookshop.example/audio?id=12", BookPlayActivity.class, "book_id", 12},
            {"https://m.bookshop.example/index/flow", ShopCartActivity.class, null, null},
            {"https://m.bookshop.example/goods_info?book_id=14", BookDetailsActivity.class, "book_id", 14},
            {"https://m.bookshop.example/newcomer_activity", GarriNexActivity.class, null, null},
            {"https://m.bookshop.example/free_bookslist", SearchFreeActivity.class, null, null},
    };

    @Test
    public void everyKeywordOpensItsScreenAndLoggedOutGoesToLogin() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PreferenceUtils.putBoolean(host, "is_login", true);
        // Each row reads the next started Intent right after its own call, so one row's Intent
        // cannot be taken by the next.
        for (Object[] r : ROUTES) {
            String url = (String) r[0];
            // false means the link was handled by a native screen; true means it stays in the web
            // view.
            assertFalse(url, H5checkUtils.h5check(host, url));
            Intent started = Robo.nextStarted();
            assertNotNull(url, started);
            assertEquals(url, ((Class<?>) r[1]).getName(), started.getComponent().getClassName());
            // resolveActivity returns null for an activity missing from the manifest, which the
            // "not declared" message then reports.
            assertNotNull(url + " not declared", host.getPackageManager().resolveActivity(started, 0));
            if (r[2] != null) assertEquals(url, r[3], started.getExtras().get((String) r[2]));
        }
        assertTrue(H5checkUtils.h5check(host, "https://m.bookshop.example/about"));
        // null confirms the web-only link started no screen.
        assertNull(Robo.nextStarted());

        PreferenceUtils.putBoolean(host, "is_login", false);
        // With is_login false, the vip keyword is expected to route to LoginActivity instead of
        // VipActivity.
        assertFalse(H5checkUtils.h5check(host, "https://m.bookshop.example/vip"));
        assertEquals(LoginActivity.class.getName(), Robo.nextStarted().getComponent().getClassName());
    }
}
