/*
 * Checks user 1's record screens against the test server: feedback, browsing history, study
 * totals, coupons by status, VIP orders (as user 2) and VIP experience. The feedback and history
 * tests check what the server store holds afterwards. The others wait for seeded texts or values
 * to appear. Each test opens its screen with a plain Intent after the @Before login.
 */
package com.global.mami.model.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import androidx.viewpager.widget.ViewPager;
import android.widget.TextView;

import com.garrinex.app.R;
import com.garrinex.app.testing.Robo;
import com.garrinex.app.testing.TestServer;
import com.global.mami.model.me.activity.BonusActivity;
import com.global.mami.model.me.activity.HistoryTabActivity;
import com.global.mami.model.me.activity.PostQuestionActivity;
import com.global.mami.model.me.activity.StudyTimeActivity;
import com.global.mami.model.me.activity.VipExperienceActivity;
import com.global.mami.model.me.activity.VipOrderActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Feedback, browsing history, study record, coupons, VIP orders, VIP experience: what the server holds for user 1. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    @Before
    public void login() {
        Me.loginAs("1");
    }

    private static Activity open(Class<? extends Activity> screen) {
        return Robo.launch(new Intent(RuntimeEnvironment.getApplication(), screen)).get();
    }

    @Test
    public void feedbackReachesTheServer() {
        Activity a = open(PostQuestionActivity.class);
        // Choosing tv_advice sets the feedback type, which the server is expected to record as
        // 功能建议.
        Robo.tap(Me.view(a, R.id.tv_advice));
        ((EditText) Me.view(a, R.id.edit_text)).setText("希望增加夜间模式");
        Robo.tap(Me.view(a, R.id.tv_post));
        // The screen finishes once the post is sent, so the store is read after that.
        Robo.idleUntil(a::isFinishing);
        // Entry 0 is read, so the test expects this post to be the first feedback stored.
        JsonObject f = TestServer.store().list("feedback").get(0).getAsJsonObject();
        assertEquals("功能建议", f.get("type").getAsString());
        assertEquals("希望增加夜间模式", f.get("desc").getAsString());
    }

    @Test
    public void browsingHistoryIsCleared() {
        Activity a = open(HistoryTabActivity.class);
        Robo.idleUntil(() -> Robo.find(a.getWindow().getDecorView(), "人类简史") != null);
        Robo.tap(Me.view(a, R.id.tv_clear));
        Robo.click(Robo.dialog().getWindow().getDecorView(), "确定");
        Robo.idleUntil(() -> Robo.find(a.getWindow().getDecorView(), "人类简史") == null);
        // No reading history is left for user 1 on the server, so the clear reached the server,
        // not just the list.
        assertTrue(TestServer.store().filter("reading_history", "user_id", "1").isEmpty());
        assertNull("the confirmed dialog is closed", Robo.dialog());
    }

    @Test
    public void studyRecordShowsTheTotals() {
        Activity a = open(StudyTimeActivity.class);
        TextView days = Me.view(a, R.id.tvTotalValue2);
        // The day total is the signal that the totals have loaded; the other values are read after
        // it.
        Robo.idleUntil(() -> "128".contentEquals(days.getText()));
        assertEquals("3", ((TextView) Me.view(a, R.id.tvTotalValue1)).getText().toString());
        assertEquals("3", ((TextView) Me.view(a, R.id.tvStudyValue)).getText().toString());
        assertEquals("1", ((TextView) Me.view(a, R.id.tvStudyValue1)).getText().toString());
    }

    @Test
    public void couponsByStatus() {
        Activity a = open(BonusActivity.class);
        Robo.idleUntil(() -> Robo.find(a.getWindow().getDecorView(), "新人专享券") != null);
        assertTrue(Robo.texts(a).contains("图书通用券"));
        // The 会员日专享券 coupon is absent from the first page and appears only on page index 2, the
        // third tab.
        assertTrue(!Robo.texts(a).contains("会员日专享券"));
        ((ViewPager) Me.view(a, R.id.view_page)).setCurrentItem(2);
        Robo.idleUntil(() -> Robo.find(a.getWindow().getDecorView(), "会员日专享券") != null);
    }

    @Test
    public void vipOrderRecords() {
        // This second login replaces the user 1 session the @Before stored, because the seeded VIP
        // order belongs to user 2.
        Me.loginAs("2");
        Activity a = open(VipOrderActivity.class);
        Robo.idleUntil(() -> Robo.find(a.getWindow().getDecorView(), "订单号: VIP2025010100001") != null);
        // The order row also shows the buyer's nickname.
        assertTrue(Robo.texts(a).contains("晨读的猫"));
    }

    @Test
    public void vipExperienceRecords() {
        Activity a = open(VipExperienceActivity.class);
        TextView total = Me.view(a, R.id.tv_experience);
        // The wait is this test's only check: it needs the experience total to read 120.
        Robo.idleUntil(() -> "120".contentEquals(total.getText()));
    }
}
