package com.global.mami.model.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.garrinex.app.testing.Robo;
import com.garrinex.app.testing.TestServer;
import com.global.mami.model.me.model.CodeModel;
import com.global.mami.model.me.model.LoginModel2;
import com.global.mami.model.me.model.MyIndexTopModel;
import com.global.mami.model.me.presenter.LoginPresenter;
import com.global.mami.model.me.presenter.MyIndexPresenter;
import com.global.mami.model.me.view.LoginView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A1 log in with phone + SMS code, through the presenters LoginActivity / LoginCodeActivity use: the server
 * issues the code (and prints its SMS), refuses any other code, and the token it answers is the session.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static final String PHONE = "13800138000";
    private CodeModel code;
    private LoginModel2 login;

    private final LoginView view = new LoginView() {
        @Override public void getCode(CodeModel m) { code = m; }
        @Override public void getImgCode(CodeModel m) { }
        @Override public void login(LoginModel2 m) { login = m; }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
    };

    private LoginModel2 login(LoginPresenter p, String sms) {
        login = null;
        p.login(PHONE, sms, "", "");
        Robo.idleUntil(() -> login != null);
        return login;
    }

    @Test
    public void onlyTheIssuedCodeLogsIn() {
        LoginPresenter p = new LoginPresenter(RuntimeEnvironment.getApplication(), view);
        p.getCode(PHONE, "");
        Robo.idleUntil(() -> code != null);
        assertEquals(1, code.code);
        String sms = TestServer.store().obj("sms_codes").get(PHONE).getAsString(); // what the SMS said
        String wrong = sms.equals("0000") ? "1111" : "0000";

        LoginModel2 refused = login(p, wrong);
        assertEquals(0, refused.code);
        assertNull(refused.data);

        LoginModel2 ok = login(p, sms);
        assertEquals(1, ok.code);
        assertEquals("1", ok.data.id);
        assertEquals(ok.data.token, Me.user("1").get("token").getAsString());
        assertEquals(0, login(p, sms).code); // a code logs in once

        MyIndexTopModel[] me = new MyIndexTopModel[1];
        new MyIndexPresenter(RuntimeEnvironment.getApplication(), new MeView() {
            @Override public void myIndexTop(MyIndexTopModel m) { me[0] = m; }
        }).getMyIndexTop(ok.data.token);
        Robo.idleUntil(() -> me[0] != null);
        assertEquals(1, me[0].data.is_login);
        assertEquals("书友小明", me[0].data.user_info.nickname);
    }

    @Test
    public void aNewNumberRegisters() {
        LoginPresenter p = new LoginPresenter(RuntimeEnvironment.getApplication(), view);
        p.getCode("13612345678", "");
        Robo.idleUntil(() -> code != null);
        login = null;
        p.login("13612345678", TestServer.store().obj("sms_codes").get("13612345678").getAsString(), "", "");
        Robo.idleUntil(() -> login != null);
        assertEquals(1, login.code);
        assertEquals("13612345678", TestServer.store().find("users", "id", login.data.id).get("mobile").getAsString());
    }
}
