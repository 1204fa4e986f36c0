/*
 * Tests the activity page opened with link "spring2025" for user 1: the page and its flash-sale
 * tab strip, sharing, adding books to the activity list, and claiming coupons. Every list change
 * is checked against user 1's stored row in shop_invite_lists, and every coupon claim is counted
 * through Promo.coupons. Taps are spaced out, either by advancing the clock or by idling past 500
 * ms, so the app's tap throttling does not drop them.
 */
package com.global.mami.kotlin.holidayactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.garrinex.app.R;
import com.garrinex.app.testing.Robo;
import com.global.mami.kotlin.CustomExtKt;
import com.global.mami.kotlin.Promo;
import com.global.mami.kotlin.invite.Invite2Activity;
import com.global.mami.model.home.activity.ArticleActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The activity page "spring2025", opened as H5checkUtils opens it (extra "link"): the page, sharing its
 * picture, goods by category into the activity book list, the flash goods and their tab strip, coupons and the
 * allowance, the book list popup and going on to the invite page.
 */
@RunWith(RobolectricTestRunner.class)
public class HolidayTest {

    @Before
    public void login() {
        Promo.loginAs("1");
        // The shared last-click time is reset so a tap from an earlier test cannot throttle this
        // test's first tap.
        CustomExtKt.setLastClickTime(0L);
    }

    private static Activity page() {
        return Promo.open(Promo.intent(HolidayActivity.class).putExtra("link", "spring2025"), "春日读书节");
    }

    private static JsonObject myList() {
        // User 1's activity book list, which is null until the first book is added.
        return Promo.stored("shop_invite_lists", "user_id", "1");
    }

    @Test
    public void showsThePageItsFlashSlotsAndSharesItsPicture() {
        Activity a = page();
        assertTrue(Robo.texts(a).contains("读书节专享券"));
        assertTrue(Robo.texts(a).contains("已邀请1人"));
        // the flash-sale strip: the running slot counts down, the coming one shows its tip; the slot's goods
        XTabLayout strip = a.findViewById(R.id.secKillTab);
        // The first tab is the running 10:00 slot.
        assertEquals("10:00场", ((TextView) strip.getTabAt(0).getCustomView().findViewById(R.id.tv_time1)).getText().toString());
        TextView left = strip.getTabAt(0).getCustomView().findViewById(R.id.tv_tip1);
        Robo.idleUntil(() -> left.getText().toString().endsWith(" 结束"));
        // The countdown has the form hh:mm:ss followed by " 结束", for example "01:23:45 结束".
        assertTrue(left.getText().toString(), left.getText().toString().matches("\\d\\d:[0-5]\\d:[0-5]\\d 结束"));
        // The next slot has not started, so it shows a tip instead of a countdown.
        assertEquals("即将开始", ((TextView) strip.getTabAt(1).getCustomView().findViewById(R.id.tv_tip1)).getText().toString());
        Robo.idleUntil(() -> Robo.texts(a).contains("马上抢"));
        assertTrue(Robo.texts(a).contains("时间简史"));

        a.findViewById(R.id.tvRule).performClick();
        Intent rule = Robo.awaitStarted(2000);
        assertEquals(ArticleActivity.class.getName(), rule.getComponent().getClassName());

        a.findViewById(R.id.ivImg2).performClick(); // the share picture: no WeChat app, nothing is sent
        Promo.tap(a, "微信好友");
        Robo.idleFor(300);
        // Sharing without WeChat installed must not close the page.
        assertFalse(a.isFinishing());
    }

    private static void shows(TextView v, String text) {
        try {
            Robo.idleUntil(() -> v.getText().toString().equals(text));
        } catch (AssertionError e) {
            // The exception is rethrown with the text the view actually showed, so a failure shows
            // the actual text and not just a timeout.
            throw new AssertionError("shows \"" + v.getText() + "\", not \"" + text + "\"", e);
        }
    }

    private static int listed() {
        // This counts 0 while user 1 has no list row yet.
        return myList() == null ? 0 : myList().getAsJsonArray("book_ids").size();
    }

    @Test
    public void addsGoodsToTheBookListRemovesOneAndGoesOnWhenTheCountIsMet() {
        Activity a = Robo.recreate(page()); // as the system recreates it: each category keeps its type
        Robo.idleUntil(() -> Robo.texts(a).contains("百年孤独"));
        // This is the category page with type 1 after recreation, the page that lists 百年孤独.
        HolidayGoodsFragment literature = (HolidayGoodsFragment) ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager()
                .getFragments().stream().filter(f -> f instanceof HolidayGoodsFragment && ((HolidayGoodsFragment) f).getType() == 1)
                .findFirst().get();
        for (String book : new String[]{"百年孤独", "小王子", "活着"}) {
            View row = Promo.rowOf(literature.requireView(), book);
            // The expected count is taken before the tap, so each book has to add exactly one id,
            // going 0, 1, 2 and then 3.
            int n = listed() + 1;
            // Moving the clock 600 ms forward gets each tap past the double-click guard.
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(600)); // Utils.isFastDoubleClick
            row.findViewById(R.id.addCart).performClick();
            Robo.idleUntil(() -> listed() == n);
        }
        TextView bar = a.findViewById(R.id.tvAddCart);
        // With three of the three required books chosen, the bar shows the 5折 condition as met.
        shows(bar, "已选3本，选满3本享5折");

        Promo.tap(a, "去结算");
        Intent invite = Robo.awaitStarted(2000);
        assertEquals(Invite2Activity.class.getName(), invite.getComponent().getClassName());
        // The invite page receives the same activity link.
        assertEquals("spring2025", invite.getStringExtra("link"));

        // Waiting more than 500 ms lets the next tap through the throttle.
        Robo.idleFor(550);
        a.findViewById(R.id.tvOpen).performClick(); // the book list popup: remove 小王子
        Robo.idleUntil(() -> a.findViewById(R.id.tvClose) != null);
        // The popup root is the grandparent of its close button, so rows are searched only inside
        // the popup.
        View popup = (View) a.findViewById(R.id.tvClose).getParent().getParent();
        Promo.rowOf(popup, "小王子").findViewById(R.id.ivDelete).performClick();
        Robo.idleUntil(() -> listed() == 2);
        // Removing 小王子 takes id 14 out of the list.
        assertFalse(myList().getAsJsonArray("book_ids").contains(new com.google.gson.JsonPrimitive(14)));
        shows(bar, "已选2本，选满3本享5折");
        Promo.tap(a, "去结算");
        Robo.idleFor(300);
        // With two books out of three, "去结算" opens no page.
        assertEquals("count not met: no invite page", null, Robo.nextStarted());
    }

    @Test
    public void claimsACouponTheAllowanceAndACouponPaidWithIt() {
        Activity a = page();
        View root = a.getWindow().getDecorView();
        // This coupon is free, so one tap claims a ￥5 coupon.
        Promo.rowOf(root, "满30可用").performClick(); // free
        Robo.idleUntil(() -> Promo.coupons("￥5") == 1);

        // This coupon is paid with the allowance, and the allowance has not been claimed yet, so
        // no ￥10 coupon appears.
        Promo.rowOf(root, "满59可用").performClick(); // paid with the allowance, not yet claimed: refused
        Robo.idleFor(500);
        assertEquals(0, Promo.coupons("￥10"));

        Robo.idleFor(550);
        a.findViewById(R.id.ivImgAllowance).performClick();
        // The allowance claim is stored as a promo_claims row with kind "allowance". After that,
        // the same tap gets the ￥10 coupon.
        Robo.idleUntil(() -> Promo.stored("promo_claims", "kind", "allowance") != null);
        Promo.rowOf(root, "满59可用").performClick();
        Robo.idleUntil(() -> Promo.coupons("￥10") == 1);
    }
}
