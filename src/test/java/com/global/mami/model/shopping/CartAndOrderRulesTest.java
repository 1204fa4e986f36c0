package com.global.mami.model.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.garrinex.app.testing.Robo;
import com.garrinex.app.testing.TestServer;
import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.model.me.model.CodeModel;
import com.global.mami.model.me.model.VipOrderPayModel;
import com.global.mami.model.shop.model.ShopGoodsData;
import com.global.mami.model.shop.model.ShopGoodsModel;
import com.global.mami.model.shop.presenter.ShopPresenter;
import com.global.mami.model.shop.view.ShopCartView;
import com.global.mami.model.shopping.model.CheckoutModel;
import com.global.mami.model.shopping.model.OrderDoneModel;
import com.global.mami.model.shopping.presenter.CheckoutPresenter;
import com.global.mami.model.shopping.presenter.OrderListPresenter;
import com.global.mami.model.shopping.presenter.OrderPayPresenter;
import com.global.mami.model.shopping.view.CheckoutView;
import com.global.mami.model.shopping.view.OrderListView;
import com.global.mami.model.shopping.view.PayView;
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
 * The rules the cart (SH-1, S-8), checkout (SH-2) and order jobs (SH-5, SH-6) rest on, through the app's
 * presenters against the stand-in server: what the cart holds and totals, stock limits, an order that
 * stays unpaid after "pay", and what cancelling, confirming and buying again change.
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

    private ShopGoodsData cart(ShopPresenter shop) {
        shop.getShopGoodsList(TOKEN);
        ShopGoodsModel m = await("getGoodsListSuccess");
        assertEquals(1, m.code);
        return m.data;
    }

    private static JsonObject stored(String list, String field, int id) {
        return TestServer.store().find(list, field, id);
    }

    @Test
    public void cartSelectionCountsAndStock() {
        ShopPresenter shop = new ShopPresenter(ctx, view(ShopCartView.class));
        ShopGoodsData data = cart(shop);
        // 小王子 (full-reduction activity, selected) forms a group, 昆虫记 a row; 好妈妈胜过好老师 is sold out
        assertEquals("满60减10，还差28.00元", data.cart_goods_list.get(0).amount_cha_stage);
        assertEquals(1, data.goods_selected);
        assertEquals(1, data.goodsfailure_list.size());
        assertEquals(32.0, data.price_sum, 0.001);

        shop.selectBook(TOKEN, 17);
        await("selectBookSuccess");
        data = cart(shop);
        assertEquals(2, data.goods_selected);
        assertEquals(1, data.is_select_all);
        assertEquals(32 + 2 * 28, data.price_sum, 0.001);

        shop.changeNum(TOKEN, 17, 9); // stock is 8: refused, the count stays
        await("selectBookSuccess");
        assertEquals(2, cart(shop).cart_goods_list.get(1).goods_list.get(0).goods_number);

        shop.selectAllBook(TOKEN); // all were selected: select-all clears them
        await("selectAllBookSuccess");
        assertEquals(0, cart(shop).goods_selected);

        shop.removeBook(TOKEN, 14);
        await("selectBookSuccess");
        data = cart(shop);
        assertEquals(1, data.cart_goods_list.size());
        assertEquals("昆虫记", data.cart_goods_list.get(0).goods_list.get(0).book_name);
    }

    @Test
    public void checkoutMakesAnUnpaidOrderThatCancelGivesBack() {
        CheckoutPresenter checkout = new CheckoutPresenter(ctx, view(CheckoutView.class));
        checkout.checkout(TOKEN, 0, 1);
        CheckoutModel quote = await("checkoutSuccess");
        assertEquals(1, quote.code);
        // only 小王子 is selected: 32.00, no 满减, the best usable red packet (¥5, 满39可用 doesn't apply: ¥10 needs 59)
        assertEquals("¥32.00", quote.data.total.goods_price2_formated);
        assertEquals("¥6", quote.data.shipping_money.replace(".00", ""));
        assertEquals(0, quote.data.bonus_list.size());

        checkout.orderDown(TOKEN, 2, "android_test", 0, 0);
        OrderDoneModel done = await("doneOrderOK");
        assertEquals(1, done.code);
        int orderId = done.data.order_id;
        JsonObject order = stored("shop_orders", "order_id", orderId);
        assertEquals(0, order.get("status").getAsInt());
        assertEquals(38.0, order.get("pay_money").getAsDouble(), 0.001);
        assertNull("the ordered goods left the cart", TestServer.store().find("shop_cart", "book_id", 14));
        assertEquals(19, stored("books", "book_id", 14).get("book_number").getAsInt());

        // "pay" hands out what the SDKs would get; the order stays unpaid (PLAN.md decision 9)
        new OrderPayPresenter(ctx, view(PayView.class)).payOrder(TOKEN, orderId, 2);
        VipOrderPayModel pay = await("payDataOK");
        assertEquals(1, pay.code);
        assertNotNull(pay.data.payment_alipay);
        assertEquals(0, order.get("status").getAsInt());

        new OrderListPresenter(ctx, view(OrderListView.class)).cancelOrder(TOKEN, orderId);
        assertEquals(1, this.<CodeModel>await("cancelOrderSuccess").code);
        assertEquals(4, order.get("status").getAsInt());
        assertEquals(20, stored("books", "book_id", 14).get("book_number").getAsInt());
    }

    @Test
    public void orderActionsFollowTheOrderStatus() {
        OrderListPresenter orders = new OrderListPresenter(ctx, view(OrderListView.class));
        orders.deleteOrder(TOKEN, 1); // shipped: can't be deleted
        assertEquals(0, this.<CodeModel>await("cancelOrderSuccess").code);
        orders.confirmOrder(TOKEN, 1);
        assertEquals(1, this.<CodeModel>await("cancelOrderSuccess").code);
        assertEquals(3, stored("shop_orders", "order_id", 1).get("status").getAsInt());
        orders.cancelOrder(TOKEN, 1); // received: no longer cancellable
        assertEquals(0, this.<CodeModel>await("cancelOrderSuccess").code);

        orders.againAddCart(TOKEN, 2); // 小王子 and 昆虫记 go back in the cart
        assertEquals(1, this.<CodeModel>await("cancelOrderSuccess").code);
        JsonObject row = TestServer.store().find("shop_cart", "book_id", 17);
        assertEquals(3, row.get("goods_number").getAsInt());
    }
}
