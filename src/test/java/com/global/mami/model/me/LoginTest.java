/*
 * Runs the SMS login for a new number through LoginPresenter against the test server, with a
 * LoginView stub that only records the code and login results. The test asks for a code, reads the
 * code the server stored under "sms_codes" for that number, logs in with it, and checks that the
 * server holds a user with that mobile.
 */
package com.global.mami.model.me;

import static org.junit.Assert.assertEquals;

import com.garrinex.app.testing.Robo;
import com.garrinex.app.testing.TestServer;
import com.global.mami.model.me.model.CodeModel;
import com.global.mami.model.me.model.LoginModel2;
import com.global.mami.model.me.presenter.LoginPresenter;
import com.global.mami.model.me.view.LoginView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Logging in with a new phone number and its SMS code, through the presenter LoginActivity and
 * LoginCodeActivity use: the server issues the code and registers the number as a new user.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private CodeModel code;
    private LoginModel2 login;

    /**
     * Each callback stores its model in a field, and idleUntil polls those fields to know an
     * answer has arrived.
     */
    private final LoginView view = new LoginView() {
        @Override public void getCode(CodeModel m) { code = m; }
        @Override public void getImgCode(CodeModel m) { }
        @Override public void login(LoginModel2 m) { login = m; }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
    };

    @Test
    public void aNewNumberRegisters() {
        LoginPresenter p = new LoginPresenter(RuntimeEnvironment.getApplication(), view);
        p.getCode("13612345678", "");
        Robo.idleUntil(() -> code != null);
        // Cleared so the wait below ends only when the login callback fires.
        login = null;
        // The code is read from the server store, not from the CodeModel the callback received;
        // the empty strings fill the presenter's remaining arguments.
        p.login("13612345678", TestServer.store().obj("sms_codes").get("13612345678").getAsString(), "", "");
        Robo.idleUntil(() -> login != null);
        assertEquals(1, login.code);
        // The user is looked up by the id the login answer returned, which ties that answer to a
        // stored user with this mobile.
        assertEquals("13612345678", TestServer.store().find("users", "id", login.data.id).get("mobile").getAsString());
    }
}
