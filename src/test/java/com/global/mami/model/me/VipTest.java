package com.global.mami.model.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.garrinex.app.R;
import com.garrinex.app.testing.Robo;
import com.garrinex.app.testing.TestServer;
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
}
