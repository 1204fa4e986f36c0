package com.global.mami.kotlin.seckill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.androidkun.xtablayout.XTabLayout;
import com.garrinex.app.R;
import com.garrinex.app.testing.Robo;
import com.garrinex.app.testing.TestServer;
import com.garrinex.server.Store;
import com.global.mami.kotlin.Promo;
import com.global.mami.model.book.Book;
import com.global.mami.model.book.activity.BookDetailsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

/**
 * The flash-sale home as H5checkUtils opens it: slots by the clock with countdown, the running slot by category with
 * its goods at the flash price through checkout, the coming one.
 */
@RunWith(RobolectricTestRunner.class)
public class SeckillTest {

    private static String tip(XTabLayout slots, int i) {
        return ((TextView) slots.getTabAt(i).getCustomView().findViewById(R.id.tv_tip1)).getText().toString();
    }

    private static String toast() {
        StringBuilder sb = new StringBuilder();
        collect(ShadowToast.getLatestToast().getView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) sb.append(((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }

    private static String hhmm(JsonObject slot) {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(slot.get("start").getAsLong() * 1000));
    }

    @Test
    public void showsTheSlotsByTheClockAndARunningGoodsOpensItsGoodsPage() {
        Promo.loginAs("1");
        JsonObject running = TestServer.store().list("seckill_slots").get(0).getAsJsonObject();
        JsonObject coming = TestServer.store().list("seckill_slots").get(1).getAsJsonObject();
        // as the system recreates it: the slots and categories come back
        Activity a = Robo.recreate(Promo.open(Promo.intent(NewSeckillActivity.class), hhmm(running) + "、" + hhmm(coming) + " 准时开抢"));
        XTabLayout slots = a.findViewById(R.id.xTab);
        Robo.idleUntil(() -> slots.getTabCount() == 2 && slots.getTabAt(0).getCustomView() != null && tip(slots, 0).endsWith(" 结束"));
        assertEquals(hhmm(running) + " 抢购中", ((TextView) slots.getTabAt(0).getCustomView().findViewById(R.id.tv_time1)).getText().toString());
        String[] left = tip(slots, 0).replace(" 结束", "").split(":"); // counts down to the running slot's end
        long shown = Long.parseLong(left[0]) * 3600 + Long.parseLong(left[1]) * 60 + Long.parseLong(left[2]);
        assertTrue(Math.abs(running.get("end").getAsLong() - System.currentTimeMillis() / 1000 - shown) < 60);
        assertEquals("即将开始", tip(slots, 1));

        Robo.tap(Promo.rowOf(a.getWindow().getDecorView(), "时间简史")); // 精选 of the running slot: its goods page
        Robo.launch(Robo.awaitStarted(2000));
        Intent goods = Robo.awaitStarted(2000);
        assertEquals(BookDetailsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(15, goods.getIntExtra("book_id", 0));
        Activity page = Robo.launch(goods).get(); // the running slot's price on the goods page and at checkout
        Robo.idleUntil(() -> "¥19.90".contentEquals(((TextView) page.findViewById(R.id.tvPriceSeckill)).getText()));
        Book.tap(page.findViewById(R.id.tvBuy));
        Book.click(Robo.dialog().getWindow().getDecorView(), "立即购买");
        Activity checkout = Robo.launch(Robo.awaitStarted(2000)).get();
        TextView amount = checkout.findViewById(R.id.tvAmount);
        Robo.idleUntil(() -> amount.getText().length() > 0);
        assertEquals("¥25.90", amount.getText().toString()); // and ¥6.00 shipping below ¥49
        assertFalse(checkout.findViewById(R.id.rlVip).isShown()); // the flash saving is no member discount

        Robo.tap(slots.getTabAt(1).getCustomView());
        View next = Promo.rowOf(a.getWindow().getDecorView(), hhmm(coming) + "开抢");
        Robo.tap(next); // not open yet: the server's message, no page
        Robo.idleUntil(() -> ShadowToast.getLatestToast() != null && toast().equals("秒杀尚未开始"));
        assertEquals(null, Robo.nextStarted());
    }

    /** A next page that fails ends the footer with the failure, and the next load-more asks for that page again. */
    @Test
    public void aFailedNextPageIsShownAndAskedForAgain() {
        JsonObject row = TestServer.store().find("seckill_goods", "goods_id", 15);
        for (int i = 0; i < 10; i++) TestServer.store().list("seckill_goods").add(Store.copy(row)); // 11: two pages
        Activity a = Promo.open(Promo.intent(NewSeckillActivity.class), "时间简史");
        RecyclerView goods = (RecyclerView) Promo.rowOf(a.getWindow().getDecorView(), "时间简史").getParent();
        SmartRefreshLayout more = (SmartRefreshLayout) goods.getParent();
        Robo.idleUntil(() -> goods.getAdapter().getItemCount() == 10);
        row.remove("des"); // now the server cannot answer (500)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        more.autoLoadMore();
        Robo.idleUntil(() -> ShadowToast.getLatestToast() != null && toast().equals("服务器错误(500)"));

        row.add("des", new JsonArray());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the footer's animation ends
        more.autoLoadMore();
        Robo.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return goods.getAdapter().getItemCount() == 11;
        });
    }
}
