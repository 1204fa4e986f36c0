/*
 * Launches the app through its launcher intent and follows the start flow: the privacy notice on
 * first run, its links and declines, and the starts of the main screen and advert after
 * acceptance. First-run state lives in the yct shared preferences, which tests read back or set
 * beforehand to skip the notice. The advert test sets the server's advert to off before launch.
 */
package com.global.mami.model.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;

import com.garrinex.app.testing.Robo;
import com.garrinex.app.testing.TestServer;
import com.global.mami.model.home.activity.AdvertActivity;
import com.global.mami.model.home.activity.MainActivity;
import com.global.mami.model.home.activity.SimpleWebActivity;
import com.global.mami.model.home.model.AdvertModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: privacy notice on the first run, then the main screen and the advert over it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; the name must match the file where the app keeps is_welcome and
        // confirm_privacy.
        return app.getSharedPreferences("yct", 0);
    }

    private Activity launch() {
        // Starts whatever activity the manifest marks as the launcher, so the test names no
        // welcome class.
        return Robo.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).get();
    }

    private static Dialog awaitDialog() {
        Dialog[] d = new Dialog[1];
        // The assignment inside the condition keeps the dialog that ended the wait.
        Robo.idleUntil(() -> (d[0] = Robo.dialog()) != null);
        return d[0];
    }

    @Test
    public void firstRunShowsTheNoticeAndAcceptingGoesOnToMainAndTheAdvert() {
        Activity welcome = launch();
        Dialog notice = awaitDialog();
        assertTrue(Robo.texts(notice.getWindow().getDecorView()).contains("个人信息保护指引"));
        // Clicks by visible text rather than by id.
        Robo.click(notice.getWindow().getDecorView(), "同意");

        // Up to 10 000 ms, since the starts follow the server's answers.
        Intent first = Robo.awaitStarted(10_000);
        Intent second = Robo.nextStarted();
        // the advert is started last, over the main screen (the latest start comes out first)
        assertEquals(AdvertActivity.class.getName(), first.getComponent().getClassName());
        // is_open 1 is the store's value unless a test changes it, as the third test does.
        assertEquals(1, ((AdvertModel) first.getSerializableExtra("AdvertModel")).data.is_open);
        assertEquals(MainActivity.class.getName(), second.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        assertTrue(prefs().getBoolean("is_welcome", false));
        assertEquals("1", prefs().getString("confirm_privacy", ""));
    }

    @Test
    public void aLinkOpensTheWebPageAndDecliningTwiceCloses() {
        Activity welcome = launch();
        Dialog notice = awaitDialog();
        Robo.click(notice.getWindow().getDecorView(), "《隐私政策》");
        Intent web = Robo.nextStarted();
        assertEquals(SimpleWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(TestServer.url() + "pages/privacy-policy.html", web.getStringExtra("url"));

        Robo.click(notice.getWindow().getDecorView(), "不同意");
        assertFalse("the first decline only explains", welcome.isFinishing());
        Robo.click(notice.getWindow().getDecorView(), "仍不同意并退出");
        assertTrue(welcome.isFinishing());
        // Exiting starts nothing, and is_welcome stays false, so the notice shows again on the
        // next run.
        assertNull(Robo.nextStarted());
        assertFalse(prefs().getBoolean("is_welcome", false));
    }

    @Test
    public void laterRunsSkipTheNoticeAndAnAdvertThatIsOffIsNotShown() {
        // commit, not apply, so the value is written before the launch reads it.
        prefs().edit().putBoolean("is_welcome", true).commit();
        TestServer.store().obj("advert").getAsJsonObject("android").addProperty("is_open", 0);
        Activity welcome = launch();
        Intent main = Robo.awaitStarted(10_000);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertNull(Robo.dialog());
        // 200 ms of idle gives an advert start time to happen before asserting none did.
        Robo.idleFor(200);
        assertNull("no advert", Robo.nextStarted());
        assertTrue(welcome.isFinishing());
    }
}
