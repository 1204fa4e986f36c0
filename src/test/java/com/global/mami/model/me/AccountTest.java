/*
 * Runs the account screens against the test server, using the Me helpers to reach views, the
 * stored token, toasts and server users. Login and phone change share one flow: the phone is
 * entered, the agreement box ticked where needed and the send button tapped. Then enterCode
 * launches the started code screen, reads the code the server recorded for that phone and types
 * it. Other tests log in as user 1 first, confirm a dialog, and check that both the app's token
 * and the server's user record change.
 */
package com.global.mami.model.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.garrinex.app.R;
import com.garrinex.app.testing.Robo;
import com.garrinex.app.testing.TestServer;
import com.global.mami.model.me.activity.DestroyCountActivity;
import com.global.mami.model.me.activity.LoginActivity;
import com.global.mami.model.me.activity.LoginCodeActivity;
import com.global.mami.model.me.activity.MySetActivity;
import com.global.mami.model.me.activity.UpdatePhoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SMS login, WeChat login without WeChat, changing the phone, deleting the account, logging out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private static Activity open(Class<? extends Activity> screen) {
        // Each call launches a fresh instance from a plain intent with no extras.
        return Robo.launch(new Intent(RuntimeEnvironment.getApplication(), screen)).get();
    }

    /** The code screen the caller started; the digits typed into its hidden field one by one. */
    private static Activity enterCode(String phone, boolean wrong) {
        // Built from the intent the previous tap started, so the code screen gets the extras it
        // was given.
        Activity code = Robo.launch(Robo.awaitStarted(5000)).get();
        assertEquals(LoginCodeActivity.class, code.getClass());
        // The server holds the code only once the send request arrives; reading it earlier finds
        // nothing.
        Robo.idleUntil(() -> TestServer.store().obj("sms_codes").has(phone));
        String sms = TestServer.store().obj("sms_codes").get(phone).getAsString();
        // A wrong code is 0000, or 1111 when the real code is 0000.
        if (wrong) sms = sms.equals("0000") ? "1111" : "0000";
        EditText edit = Me.view(code, R.id.edit);
        // Each setText replaces the field with one digit, so the screen must collect digits as
        // they arrive rather than read the field at the end.
        for (char c : sms.toCharArray()) edit.setText(String.valueOf(c));
        return code;
    }

    @Test
    public void smsLoginStoresTheSession() {
        Activity login = open(LoginActivity.class);
        assertFalse(Me.view(login, R.id.login_wx).isShown()); // the SDK finds no WeChat app: no WeChat login
        ((EditText) Me.view(login, R.id.edit_phone)).setText("13800138000");
        Robo.tap(Me.view(login, R.id.iv_agree));
        Robo.tap(Me.view(login, R.id.tv_login));

        Activity wrong = enterCode("13800138000", true);
        // Waits on the toast text; a rejected code leaves the token empty.
        Robo.idleUntil(() -> "验证码错误".equals(Me.toast()));
        assertEquals("", Me.token());

        // The second try starts from the login screen again and leaves the wrong-code screen open,
        // as the last assertion shows.
        Robo.tap(Me.view(login, R.id.tv_login));
        Activity code = enterCode("13800138000", false);
        Robo.idleUntil(code::isFinishing);
        assertEquals(Me.user("1").get("token").getAsString(), Me.token());
        assertFalse("a code logs in once", TestServer.store().obj("sms_codes").has("13800138000"));
        assertTrue(login.isFinishing());
        assertFalse(wrong.isFinishing());
    }

    @Test
    public void aPastedCodeLogsInWithItsFirstFourDigits() {
        Activity login = open(LoginActivity.class);
        ((EditText) Me.view(login, R.id.edit_phone)).setText("13800138000");
        Robo.tap(Me.view(login, R.id.iv_agree));
        Robo.tap(Me.view(login, R.id.tv_login));
        Activity code = Robo.launch(Robo.awaitStarted(5000)).get();
        Robo.idleUntil(() -> TestServer.store().obj("sms_codes").has("13800138000"));
        String sms = TestServer.store().obj("sms_codes").get("13800138000").getAsString();
        EditText edit = Me.view(code, R.id.edit);
        edit.setText(sms.substring(0, 1)); // one digit typed
        edit.setText(sms.substring(1) + "9"); // then the rest pasted, with one digit too many
        // Finishing shows the screen joined the typed digit with the pasted text and kept four
        // digits, dropping the extra 9.
        Robo.idleUntil(code::isFinishing);
        assertEquals(Me.user("1").get("token").getAsString(), Me.token());
    }

    @Test
    public void changeTheBoundPhone() {
        Me.loginAs("1");
        Activity a = open(UpdatePhoneActivity.class);
        ((EditText) Me.view(a, R.id.edit_phone)).setText("13711112222");
        Robo.tap(Me.view(a, R.id.tv_login));
        Activity code = enterCode("13711112222", false);
        Robo.idleUntil(code::isFinishing);
        // The server's record for user 1 holds the new number once the code screen closes.
        assertEquals("13711112222", Me.user("1").get("mobile").getAsString());
    }

    @Test
    public void logOutEndsTheSession() {
        Me.loginAs("1");
        Activity a = open(MySetActivity.class);
        Robo.tap(Me.view(a, R.id.tv_loginOut));
        // The dialog is confirmed by its button text.
        Robo.click(Robo.dialog().getWindow().getDecorView(), "确定");
        Robo.idleUntil(a::isFinishing);
        assertEquals("", Me.token());
        // The server clears its copy of the token too, not only the app's.
        assertEquals("", Me.user("1").get("token").getAsString());
    }

    @Test
    public void deleteTheAccount() {
        Me.loginAs("1");
        Activity a = open(DestroyCountActivity.class);
        // Waits for the loaded text before ticking the box and submitting.
        Robo.idleUntil(() -> Robo.find(a.getWindow().getDecorView(), "账号财产已结清") != null);
        Robo.tap(Me.view(a, R.id.iv_check));
        Robo.tap(Me.view(a, R.id.tv_commit));
        Robo.click(Robo.dialog().getWindow().getDecorView(), "确定");
        Robo.idleUntil(a::isFinishing);
        // The user record is removed from the store, not just logged out.
        assertNull(Me.user("1"));
        assertEquals("", Me.token());
    }
}
