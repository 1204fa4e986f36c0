/*
 * Walks the cart and the checkout screen as the app starts them, with user 1 logged in through
 * preferences, and checks both the screens and the TestServer store after each step. The helpers
 * read a TextView's text, find the newest order by the store's next id, gather a toast's texts and
 * scroll a list row into view. Totals, stock, coupon state and cart rows are read straight from
 * the store after the screens act.
 */
package com.global.mami.model.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrinex.app.R;
import com.garrinex.app.testing.Robo;
import com.garrinex.app.testing.TestServer;
import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.app.MyApp;
import com.global.mami.model.shopping.activity.CheckOutActivity;
import com.global.mami.model.shopping.activity.OrderDetailsActivity;
import com.global.mami.model.shopping.activity.PayOkActivity;
import com.global.mami.model.shopping.activity.ShopCartActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The cart (its group and single rows), confirming and paying (from the cart and for one goods) and the payment
 * result: started as the app starts them, against the stand-in server. Payment answers unpaid: the SDKs' answers
 * lead to the order's details; only the last test sets the app's WeChat pay result to paid itself. The invite order
 * is InviteTest's.
 */
@RunWith(RobolectricTestRunner.class)
public class CartCheckoutPayTest {

    /**
     * One application object shared by the login step and the intents each test builds.
     */
    private final android.app.Application app = RuntimeEnvironment.getApplication();

    @Before
    public void login() {
        PreferenceUtils.putString(app, "TOKEN", "token-user-1");
        PreferenceUtils.putBoolean(app, "is_login", true);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The newest order is one below the id the store would give out next, so this relies on
     * consecutive ids and on no other order being made in between.
     */
    private static JsonObject lastOrder() {
        return TestServer.store().find("shop_orders", "order_id", TestServer.store().nextId("shop_orders", "order_id") - 1);
    }

    /**
     * Package-private so OrdersTest can reuse it; joins every TextView's text in the latest
     * toast's view, depth first.
     */
    static String toast() {
        StringBuilder sb = new StringBuilder();
        collect(ShadowToast.getLatestToast().getView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) sb.append(((TextView) v).getText());
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), sb);
        }
    }

    /**
     * Scrolls first because the list only creates views for the positions on screen, and
     * findViewByPosition gives null for a row that is still off screen.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Robo.idleFor(50);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void cartSelectsAGoodsAndGoesToCheckout() {
        Activity a = Robolectric.buildActivity(ShopCartActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.shopRecycler);
        Robo.idleUntil(() -> list.getAdapter().getItemCount() == 3); // a group, a single row, the invalid block
        // The asserted numbers agree with each other: 60 − 32 = 28 is what the group still lacks
        // for the discount.
        assertTrue(Robo.texts(row(list, 0)).contains("满60减10，还差28.00元"));
        assertTrue(Robo.texts(row(list, 2)).contains("失效商品（1）"));
        assertEquals("去结算（1）", text(a, R.id.tv_checkout));
        assertEquals("¥32.0", text(a, R.id.tvTotalPrice));

        Robo.tap(row(list, 1).findViewById(R.id.iv_select)); // 昆虫记 x2
        Robo.idleUntil(() -> "去结算（2）".equals(text(a, R.id.tv_checkout)));
        assertEquals(1, TestServer.store().find("shop_cart", "book_id", 17).get("is_selected").getAsInt());
        // The total rises from 32 to 88, so the newly selected row adds 56.
        assertEquals("¥88.0", text(a, R.id.tvTotalPrice));

        Robo.tap(a.findViewById(R.id.tv_checkout));
        Intent next = Robo.awaitStarted(1000);
        assertEquals(CheckOutActivity.class.getName(), next.getComponent().getClassName());
        // goods_id 0 is the same extra the next test launches CheckOutActivity with for a checkout
        // from the cart.
        assertEquals(0, next.getIntExtra("goods_id", -1));

        Robo.tap(a.findViewById(R.id.iv_select_all)); // all were selected: select-all clears them
        Robo.idleUntil(() -> "去结算（0）".equals(text(a, R.id.tv_checkout)));
        Robo.tap(row(list, 0).findViewById(R.id.iv_select)); // 小王子 again, then "管理" deletes it
        Robo.idleUntil(() -> "去结算（1）".equals(text(a, R.id.tv_checkout)));
        // The manager switch enters edit mode, where delete removes the selected row: three items
        // become two, and book 14's cart row is gone from the store.
        Robo.tap(a.findViewById(R.id.tvShopManager));
        Robo.tap(a.findViewById(R.id.tv_edit_del));
        Robo.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(Robo.texts(row(list, 0)).contains("昆虫记"));
        assertEquals(null, TestServer.store().find("shop_cart", "book_id", 14));
    }

    @Test
    public void cartCheckoutMakesAnOrderThatStaysUnpaid() {
        Activity a = Robo.launch(new Intent(app, CheckOutActivity.class).putExtra("goods_id", 0).putExtra("goods_num", 0)).get();
        Robo.idleUntil(() -> text(a, R.id.tvAmount).contains("38"));
        assertEquals("张伟 13800138000", text(a, R.id.tvNamePhone));
        Robo.tap(a.findViewById(R.id.tv_submit)); // WeChat, the default; the stand-in finds no WeChat app
        Intent details = Robo.awaitStarted(5000);
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        JsonObject order = lastOrder();
        assertEquals(order.get("order_id").getAsInt(), details.getIntExtra("order_id", 0));
        assertEquals("unpaid", 0, order.get("status").getAsInt());
        assertEquals(38.0, order.get("pay_money").getAsDouble(), 0.001);
        assertEquals(19, TestServer.store().find("books", "book_id", 14).get("book_number").getAsInt()); // stock taken
        assertEquals("您没有安装微信哦", toast());
        // After opening the order's details the checkout screen finishes itself.
        assertTrue(a.isFinishing());
        assertEquals(null, TestServer.store().find("shop_cart", "book_id", 14)); // the ordered goods left the cart
    }

    @Test
    public void buyNowUsesTheBestRedPacket() {
        Activity a = Robo.launch(new Intent(app, CheckOutActivity.class).putExtra("goods_id", 13).putExtra("goods_num", 2)
                .putExtra("newcomer_activity", 0).putExtra("act", "")).get();
        Robo.idleUntil(() -> text(a, R.id.tvAmount).contains("51")); // 2 x 28, free shipping, - the ¥5 red packet (¥10 needs 59)
        assertEquals("-¥5", text(a, R.id.tvBonusState));
        Robo.tap(a.findViewById(R.id.tv_submit));
        Robo.awaitStarted(5000);
        assertEquals(51.0, lastOrder().get("pay_money").getAsDouble(), 0.001);
        assertEquals(1, TestServer.store().find("coupons", "bonus_id", 2).get("status").getAsInt()); // the red packet is used
    }

    @Test
    public void aPaymentTheTestMarksPaidShowsTheResultPage() {
        org.robolectric.android.controller.ActivityController<Activity> c =
                Robo.launch(new Intent(app, CheckOutActivity.class).putExtra("goods_id", 0).putExtra("goods_num", 0));
        Robo.idleUntil(() -> text(c.get(), R.id.tvAmount).contains("38"));
        // the test stands in for WeChat's answer: paid; the screen reads it when it comes back
        MyApp.getApp().setWx_pay_sta(1);
        // Pause and then resume replays the lifecycle the screen goes through when another app
        // hands control back.
        c.pause().resume();
        Intent ok = Robo.awaitStarted(1000);
        assertEquals(PayOkActivity.class.getName(), ok.getComponent().getClassName());
        assertEquals(38, ok.getIntExtra("price", 0));
        // The shared status is back to 0 after it is read, so a later resume would not find it
        // paid again.
        assertEquals(0, MyApp.getApp().getWx_pay_sta());

        // The result page is launched on its own for order 2, and its toOrder button must open
        // that same order's details.
        Activity result = Robo.launch(new Intent(app, PayOkActivity.class).putExtra("order_id", 2)).get();
        RecyclerView more = result.findViewById(R.id.rvMoreGoods);
        Robo.idleUntil(() -> more.getAdapter().getItemCount() > 0);
        Robo.tap(result.findViewById(R.id.toOrder));
        Intent details = Robo.awaitStarted(1000);
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(2, details.getIntExtra("order_id", 0));
    }
}
