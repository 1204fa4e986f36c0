package com.global.mami.kotlin.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;

import com.garrinex.app.R;
import com.garrinex.app.testing.Robo;
import com.global.mami.kotlin.Promo;
import com.global.mami.kotlin.aftersale.AfterSaleActivity;
import com.lxj.xpopup.XPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An activity's invite page (my code, copy, share) and entering the code of who invited me. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @Test
    public void showsMyCodeCopiesItAndSharesThePicture() {
        Promo.loginAs("1");
        Activity a = Promo.open(Promo.intent(InviteActivity.class).putExtra("link", "spring2025"), "GX000001");
        Promo.tap(a, "复制");
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("GX000001", cm.getPrimaryClip().getItemAt(0).getText().toString());
        Promo.tap(a, "立即邀请");
        Promo.tap(a, "朋友圈"); // the share picture popup; no WeChat app installed: nothing is sent
        Robo.idleFor(300);
        assertTrue(!a.isFinishing());
    }

    @Test
    public void entersTheCodeOfWhoInvitedMe() {
        Promo.loginAs("2");
        Activity host = Promo.open(Promo.intent(AfterSaleActivity.class), "售后服务");
        new XPopup.Builder(host).asCustom(new InputInviteCodePopup(host)).show();
        Robo.idleUntil(() -> host.findViewById(R.id.etCode) != null);
        ((EditText) host.findViewById(R.id.etCode)).setText("GX000001");
        Promo.tap(host, "确定");
        Robo.idleUntil(() -> Promo.stored("invitations", "invitee_id", "2") != null);
        assertEquals("1", Promo.stored("invitations", "invitee_id", "2").get("user_id").getAsString());
        assertNotNull(host);
    }

    @Test
    public void theActivityInvitePageRewardsATaskAndPaysTheDiscountedBooks() {
        Promo.loginAs("1");
        // user 3 made a list of this activity first: user 1's checkout and order take user 1's own list
        for (String list : new String[]{"{\"user_id\":\"3\",\"book_ids\":[13,15,17]}", "{\"user_id\":\"1\",\"book_ids\":[11,15,17]}"}) {
            com.google.gson.JsonObject l = com.google.gson.JsonParser.parseString(list).getAsJsonObject();
            l.addProperty("link", "spring2025");
            com.garrinex.app.testing.TestServer.store().list("shop_invite_lists").add(l);
        }
        android.content.Intent page = Promo.intent(Invite2Activity.class).putExtra("link", "spring2025");
        Activity a = Promo.open(page, "邀请1位好友");
        assertTrue(Robo.texts(a).contains("时间简史")); // in the running flash slot, priced here at its shop price
        assertTrue(Robo.texts(a).contains("¥50.50")); // three books, ¥101.00 at half price
        Promo.tap(a, "领取"); // one friend invited (user 3, seed): the 满30减5 coupon
        Robo.idleUntil(() -> Promo.coupons("￥5") == 1 && Robo.texts(a).contains("已领取"));

        Promo.tap(a, "立即付款");
        android.content.Intent checkout = Robo.awaitStarted(2000);
        assertEquals("0.5", checkout.getStringExtra("discount_rate"));
        Activity c = Promo.open(checkout, "提交订单");
        Robo.idleUntil(() -> ((android.widget.TextView) c.findViewById(R.id.tvAmount)).getText().length() > 0);
        assertEquals("¥50.50", ((android.widget.TextView) c.findViewById(R.id.tvAmount)).getText().toString());
        Promo.tap(c, "提交订单"); // WeChat: no WeChat app, the order stays unpaid
        Robo.awaitStarted(5000);
        com.google.gson.JsonObject order = com.garrinex.app.testing.TestServer.store().filter("shop_orders",
                o -> "1".equals(o.get("user_id").getAsString()) && o.get("status").getAsInt() == 0).stream().reduce((x, y) -> y).get();
        assertEquals(50.5, order.get("pay_money").getAsDouble(), 0.001); // the price the page showed, not less its full reduction
        assertEquals("活着", order.getAsJsonArray("goods").get(0).getAsJsonObject().get("book_name").getAsString());
        assertEquals("45.00", order.getAsJsonArray("goods").get(1).getAsJsonObject().get("goods_price").getAsString());

        Activity again = Promo.open(page, "去支付"); // continue paying that order
        Promo.tap(again, "去支付");
        Robo.idleUntil(() -> Robo.dialog() != null && Robo.dialog().findViewById(R.id.tv_topay) != null);
        Robo.idleFor(600);
        assertEquals("立即支付 ¥50.50", ((android.widget.TextView) Robo.dialog().findViewById(R.id.tv_topay)).getText().toString());
        Robo.dialog().findViewById(R.id.tv_topay).performClick();
        Robo.idleFor(1000);
        assertEquals("unpaid", 0, order.get("status").getAsInt());
        assertTrue(!again.isFinishing());
    }
}
