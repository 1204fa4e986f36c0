package com.global.mami.model.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrinex.app.R;
import com.garrinex.app.testing.Robo;
import com.garrinex.app.testing.TestServer;
import com.global.mami.model.address.activity.MyShippingAddressActivity;
import com.global.mami.model.me.activity.VipActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The VIP page places an order and offers to pay it; without WeChat it stays unpaid and the user no VIP. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {

    @Test
    public void orderIsPlacedButNotPaid() {
        Me.loginAs("1");
        Activity a = Robo.launch(new Intent(RuntimeEnvironment.getApplication(), VipActivity.class)).get();
        TextView btn = Me.view(a, R.id.tv_btn);
        Robo.idleUntil(() -> "￥198/年 立即开通".contentEquals(btn.getText()));
        Robo.tap(Me.view(a, R.id.ll_btn));
        Robo.idleUntil(() -> Robo.dialog() != null && Robo.dialog().findViewById(R.id.tv_topay) != null);
        JsonObject order = TestServer.store().find("vip_orders", "user_id", "1");
        assertEquals("待支付", order.get("order_status").getAsString());

        Dialog pay = Robo.dialog();
        Robo.tap(pay.findViewById(R.id.tv_topay));
        Robo.idleUntil(() -> "您没有安装微信哦".equals(Me.toast()));
        assertFalse(pay.isShowing());
        assertEquals(0, TestServer.store().find("vip_orders", "user_id", "1").get("pay_status").getAsInt());
        assertEquals(0, Me.user("1").get("is_vip").getAsInt());
    }

    /** A gift book with the offer: the address row shows the user's default address, opens the address list, and the order goes there. */
    @Test
    public void theGiftBookGoesToTheDefaultAddress() {
        Me.loginAs("1");
        Activity a = Robo.launch(new Intent(RuntimeEnvironment.getApplication(), VipActivity.class)).get();
        RecyclerView gifts = Me.view(a, R.id.recycler_gift);
        Robo.idleUntil(() -> Robo.find(gifts, "瓦尔登湖") != null);
        Robo.tap(Robo.find(gifts, "瓦尔登湖"));
        assertEquals("张伟", Me.<TextView>view(a, R.id.tv_username).getText().toString());
        Robo.tap(Me.view(a, R.id.rl_address));
        assertEquals(MyShippingAddressActivity.class.getName(), Robo.nextStarted().getComponent().getClassName());

        Robo.tap(Me.view(a, R.id.ll_btn));
        Robo.idleUntil(() -> TestServer.store().find("vip_orders", "user_id", "1") != null);
        JsonObject order = TestServer.store().find("vip_orders", "user_id", "1");
        assertEquals(21, order.get("book_id").getAsInt());
        assertEquals(1, order.get("address_id").getAsInt());
    }

    /**
     * The user's card tells the experience left to the next grade; swiped to a higher grade's card, picking an offer
     * answers for that grade: its card stays in front with its title.
     */
    @Test
    public void theGradeSwipedToStaysInFront() {
        Me.loginAs("2");
        Activity a = Robo.launch(new Intent(RuntimeEnvironment.getApplication(), VipActivity.class)).get();
        RecyclerView cards = Me.view(a, R.id.recyclerView);
        Robo.idleUntil(() -> Robo.find(cards, "白银私塾卡") != null); // the user's own grade
        assertNotNull(Robo.find(cards, "升级还需2100经验")); // 900 of 黄金's 3000
        cards.smoothScrollToPosition(2); // the user swipes on to the third card
        Robo.idleUntil(() -> cards.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                && ((LinearLayoutManager) cards.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 2);
        Robo.tap(Robo.find(Me.view(a, R.id.recycler_vip_card), "季卡"));
        Robo.idleUntil(() -> Robo.find(cards, "黄金私塾卡") != null);
    }
}
