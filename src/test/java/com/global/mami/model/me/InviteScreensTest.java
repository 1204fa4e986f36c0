/*
 * Checks the invite screens as seeded user 1, whose invite record includes user 3. One test reads
 * the invite counters, opens the invitee dialog and follows the invite button to the share screen.
 * The other takes the share screen's QR bitmap, decodes it with ZXing and checks that the link
 * ends with user 1's id. The @Before login runs before each test, so both screens load with user
 * 1's stored token.
 */
package com.global.mami.model.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrinex.app.R;
import com.garrinex.app.testing.Robo;
import com.global.mami.model.invite.activity.InviteActivity;
import com.global.mami.model.invite.activity.InviteShareActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Invite friends and the invite QR code: user 1 invited user 3. */
@RunWith(RobolectricTestRunner.class)
public class InviteScreensTest {

    @Before
    public void login() {
        Me.loginAs("1");
    }

    /**
     * Re-reads the view's text on every call, so it can sit inside idleUntil conditions that poll
     * until the screen has loaded.
     */
    private static String text(Activity a, int id) {
        return ((TextView) Me.view(a, id)).getText().toString();
    }

    @Test
    public void invitePageShowsTheInviteesAndOpensTheQrCode() {
        Activity a = Robo.launch(new Intent(RuntimeEnvironment.getApplication(), InviteActivity.class)).get();
        // tv_people0 changing to 已邀请 signals that the invite data has arrived, so the other
        // counters are only read after this wait.
        Robo.idleUntil(() -> "已邀请".equals(text(a, R.id.tv_people0)));
        assertEquals("待邀请", text(a, R.id.tv_people1));
        assertEquals("1", text(a, R.id.tv_reward0));
        assertEquals("3", text(a, R.id.tv_reward1));

        Robo.tap(Me.view(a, R.id.tv_detail));
        // The condition checks for a dialog first because Robo.dialog() can return null before one
        // shows; the masked phone row proves that the invitee list has been filled.
        Robo.idleUntil(() -> Robo.dialog() != null && Robo.find(Robo.dialog().getWindow().getDecorView(), "137****7000 已邀请") != null);
        // The dialog is dismissed so the next tap reaches the activity rather than the dialog.
        Robo.dialog().dismiss();
        Robo.tap(Me.view(a, R.id.rl_invite));
        assertEquals(InviteShareActivity.class.getName(), Robo.awaitStarted(2000).getComponent().getClassName());
    }

    @Test
    public void qrCodeCarriesTheUsersWelfareLink() throws Exception {
        Activity a = Robo.launch(new Intent(RuntimeEnvironment.getApplication(), InviteShareActivity.class)).get();
        Bitmap qr = ((BitmapDrawable) ((ImageView) Me.view(a, R.id.iv_qrcode)).getDrawable()).getBitmap();
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        // getPixels fills the int array row by row, with the bitmap width as the stride, which is
        // the width*height ARGB layout RGBLuminanceSource takes.
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // HybridBinarizer turns the luminance into black and white for QRCodeReader; decode throws
        // a checked exception when no code is found, hence the method's throws clause.
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText();
        // Only the path and query are fixed, so the host in the link can vary; the decoded link is
        // the failure message.
        assertTrue(link, link.endsWith("/index/Welfarecollection/index?userId=1"));
    }
}
