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
}
