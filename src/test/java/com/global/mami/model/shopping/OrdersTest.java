/*
 * Covers the orders screens with user 1 logged in through preferences: the tab list opened on a
 * chosen status, the details of a shipped order and of a fresh unpaid order, and their actions. A
 * helper makes the unpaid order by going through checkout. Every action is checked by polling the
 * order's status in the TestServer store, and stock is checked after a cancel.
 */
package com.global.mami.model.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garrinex.app.R;
import com.garrinex.app.testing.Robo;
import com.garrinex.app.testing.TestServer;
import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.model.shopping.activity.OrderDetailsActivity;
import com.global.mami.model.shopping.activity.OrderTabActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Orders by status, an order's details and its actions, paying an existing order. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    private final android.app.Application app = RuntimeEnvironment.getApplication();

    @Before
    public void login() {
        PreferenceUtils.putString(app, "TOKEN", "token-user-1");
        PreferenceUtils.putBoolean(app, "is_login", true);
    }

    /**
     * Waits until the title has text, so the order has loaded before the caller reads the screen.
     */
    private Activity details(int orderId) {
        Activity a = Robo.launch(new Intent(app, OrderDetailsActivity.class).putExtra("order_id", orderId)).get();
        Robo.idleUntil(() -> ((TextView) a.findViewById(R.id.tvTitle)).length() > 0);
        return a;
    }

    private static JsonObject order(int id) {
        return TestServer.store().find("shop_orders", "order_id", id);
    }

    /** An unpaid order of user 1 for 小王子 (the seed's cart selection), made through the server. */
    private int unpaidOrder() {
        Activity a = Robo.launch(new Intent(app, com.global.mami.model.shopping.activity.CheckOutActivity.class)
                .putExtra("goods_id", 14).putExtra("goods_num", 1)).get();
        Robo.idleUntil(() -> ((TextView) a.findViewById(R.id.tvAmount)).length() > 0);
        Robo.tap(a.findViewById(R.id.tv_submit));
        Robo.awaitStarted(5000);
        // The same newest-id rule as in CartCheckoutPayTest: it assumes this checkout made the
        // last order.
        return TestServer.store().nextId("shop_orders", "order_id") - 1;
    }

    @Test
    public void ordersTabOpensOnTheChosenStatus() {
        Activity a = Robo.launch(new Intent(app, OrderTabActivity.class).putExtra("type", 3)).get();
        // Type 3 opens the list on the tab that shows the shipped order; its goods row leads to
        // order 1.
        Robo.idleUntil(() -> Robo.find(a.getWindow().getDecorView(), "时间简史") != null);
        assertTrue(Robo.texts(a).contains("待收货"));
        Robo.tap(Robo.find(a.getWindow().getDecorView(), "时间简史"));
        Intent next = Robo.awaitStarted(1000);
        assertEquals(1, next.getIntExtra("order_id", 0));
    }

    @Test
    public void confirmingReceiptFinishesTheOrder() {
        Activity a = details(1);
        assertEquals("待收货", ((TextView) a.findViewById(R.id.tvTitle)).getText().toString());
        Robo.tap(Robo.find(a.getWindow().getDecorView(), "确认收货"));
        Robo.click(Robo.dialog().getWindow().getDecorView(), "确定");
        // Confirming receipt moves order 1 to status 3, and the details screen then finishes.
        Robo.idleUntil(() -> order(1).get("status").getAsInt() == 3);
        Robo.idleUntil(a::isFinishing);
    }

    @Test
    public void anUnpaidOrderCanBePaidForOrCancelled() {
        int id = unpaidOrder();
        Activity a = details(id);
        assertEquals("待付款", ((TextView) a.findViewById(R.id.tvTitle)).getText().toString());

        Robo.tap(Robo.find(a.getWindow().getDecorView(), "立即支付"));
        Dialog pay = Robo.dialog();
        assertTrue(Robo.texts(pay.getWindow().getDecorView()).contains("立即支付 ¥38.00"));
        Robo.tap(pay.findViewById(R.id.tv_topay)); // WeChat, the default: no WeChat app, so the order stays unpaid
        Robo.idleUntil(() -> !pay.isShowing());
        assertEquals("您没有安装微信哦", CartCheckoutPayTest.toast());
        assertNull("already on the order's details: no second one", Robo.nextStarted());
        assertEquals(0, order(id).get("status").getAsInt());

        Robo.tap(Robo.find(a.getWindow().getDecorView(), "取消订单"));
        Robo.click(Robo.dialog().getWindow().getDecorView(), "确定");
        // Cancelling sets status 4; the order took one copy of book 14, and its stock is 20 again.
        Robo.idleUntil(() -> order(id).get("status").getAsInt() == 4);
        assertEquals(20, TestServer.store().find("books", "book_id", 14).get("book_number").getAsInt()); // stock given back
    }
}
