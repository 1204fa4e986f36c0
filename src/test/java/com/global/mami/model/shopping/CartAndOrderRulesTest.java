package com.global.mami.model.shopping;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.garrinex.app.testing.Robo;
import com.garrinex.app.testing.TestServer;
import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.model.me.model.CodeModel;
import com.global.mami.model.shopping.presenter.OrderListPresenter;
import com.global.mami.model.shopping.view.OrderListView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * The order rules the order list rests on, through the app's presenter against the stand-in server: a
 * shipped order can be neither deleted nor cancelled, and buying an order again puts its goods in the cart.
 */
@RunWith(RobolectricTestRunner.class)
public class CartAndOrderRulesTest {

    private static final String TOKEN = "token-user-1";
    private final Map<String, Object> answers = new HashMap<>();
    private Context ctx;

    @Before
    public void login() {
        ctx = RuntimeEnvironment.getApplication();
        PreferenceUtils.putString(ctx, "TOKEN", TOKEN);
        PreferenceUtils.putBoolean(ctx, "is_login", true);
    }

    /** A view of any of the presenters' interfaces that keeps each callback's argument by method name. */
    @SuppressWarnings("unchecked")
    private <V> V view(Class<V> type) {
        return (V) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            if (args != null && args.length == 1) answers.put(m.getName(), args[0]);
            return null;
        });
    }

    @SuppressWarnings("unchecked")
    private <T> T await(String callback) {
        answers.remove(callback);
        Robo.idleUntil(() -> answers.containsKey(callback));
        return (T) answers.get(callback);
    }

    @Test
    public void orderActionsFollowTheOrderStatus() {
        OrderListPresenter orders = new OrderListPresenter(ctx, view(OrderListView.class));
        orders.deleteOrder(TOKEN, 1); // shipped: can't be deleted
        assertEquals(0, this.<CodeModel>await("cancelOrderSuccess").code);
        orders.cancelOrder(TOKEN, 1); // shipped: no longer cancellable
        assertEquals(0, this.<CodeModel>await("cancelOrderSuccess").code);

        orders.againAddCart(TOKEN, 2); // 小王子 and 昆虫记 go back in the cart
        assertEquals(1, this.<CodeModel>await("cancelOrderSuccess").code);
        JsonObject row = TestServer.store().find("shop_cart", "book_id", 17);
        assertEquals(3, row.get("goods_number").getAsInt());
    }
}
