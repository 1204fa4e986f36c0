/*
 * Drives the sign-in page, its share popup, the turntable and the flip-card draw for seed user 1,
 * and checks the coin balance and sign-in days the server stores after each action. Each test
 * opens its screen with Promo.open and a text it waits to see. It then taps by visible label and
 * reads results back through Promo.stored on the "coin_accounts" record of user 1.
 */
package com.global.mami.kotlin.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.garrinex.app.testing.Robo;
import com.global.mami.kotlin.Promo;
import com.global.mami.kotlin.holidayactivity.RollingOverActivity;
import com.global.mami.kotlin.holidayactivity.TurntableActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sign-in day strip and its share, the turntable and the flip draw. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void login() {
        // Every test runs as seed user 1, so each coin balance and sign_days list asserted below
        // is that user's record.
        Promo.loginAs("1");
    }

    @Test
    public void signsInOnceADayAndSharesTheApp() {
        // Before signing in, the page shows day 1 of the strip and the sign-in button.
        Activity a = Promo.open(Promo.intent(SignInActivity.class), "立即签到");
        assertTrue(Robo.texts(a).contains("第1天"));
        Promo.tap(a, "立即签到");
        // Reopening the page must now show the already-signed state; passing that text makes the
        // open wait for it.
        Promo.open(Promo.intent(SignInActivity.class), "今日已签到");
        // The expected balance of 125 is read from the server record, not from the page.
        assertEquals(125, Promo.stored("coin_accounts", "user_id", "1").get("pavilion_num").getAsInt());
        assertTrue(Robo.texts(a).contains("已签"));

        Promo.tap(a, "分享");
        Promo.tap(a, "朋友圈"); // no WeChat app installed: nothing is sent, the popup stays usable
        Robo.idleFor(300);
        // The share target isn't there, so the test only checks that the page stays open and is
        // not finishing.
        assertTrue(!a.isFinishing());
    }

    @Test
    public void makesUpTheDayMissedYesterdayAfterSigningInToday() {
        java.time.LocalDate today = java.time.LocalDate.now();
        com.google.gson.JsonArray days = new com.google.gson.JsonArray();
        days.add(today.minusDays(3).toString());
        days.add(today.minusDays(2).toString());
        // The server record keeps this same JsonArray, which is why the contains check below can
        // see the day the server adds to it.
        Promo.stored("coin_accounts", "user_id", "1").add("sign_days", days); // signed two days, then missed yesterday
        // With yesterday missed, the streak counts 0 even though two earlier days are signed.
        Activity a = Promo.open(Promo.intent(SignInActivity.class), "已连续签到0天");
        Promo.tap(a, "立即签到");
        Promo.tap(a, "补签");
        // Today's sign-in plus the make-up for yesterday join the two stored days into today-3
        // through today, so the streak reads 4.
        Robo.idleUntil(() -> Robo.texts(a).contains("已连续签到4天"));
        assertTrue(days.contains(new com.google.gson.JsonPrimitive(today.minusDays(1).toString())));
        assertTrue(Robo.texts(a).contains("今日已签到"));
    }

    @Test
    public void drawsOnceADay() {
        // One draw a day: the counter starts at 1.
        Activity wheel = Promo.open(Promo.intent(TurntableActivity.class), "今日剩余抽奖次数：1");
        Promo.tap(wheel, "开始抽奖");
        Robo.idleUntil(() -> Robo.texts(wheel).contains("今日剩余抽奖次数：0"));
        // The draw's prize lifts the balance to 130.
        assertEquals(130, Promo.stored("coin_accounts", "user_id", "1").get("pavilion_num").getAsInt());
        Promo.tap(wheel, "开始抽奖");
        // A second tap after the count hits 0 only shows the used-up message.
        Robo.idleUntil(() -> Robo.texts(wheel).contains("今日抽奖次数已用完"));

        // The flip page takes its event from the "link" extra.
        Activity flip = Promo.open(Promo.intent(RollingOverActivity.class).putExtra("link", "spring2025"), "翻开一张牌，赢取好礼");
        Promo.tap(flip, "翻牌");
        Robo.idleUntil(() -> Robo.texts(flip).contains("5草亭币"));
        // The flip's 5-coin prize takes the balance from 130 to 135.
        assertEquals(135, Promo.stored("coin_accounts", "user_id", "1").get("pavilion_num").getAsInt());
    }
}
