/*
 * Exercises MainActivity's start-up work against the test server: the version check with its
 * package download, hash check and install prompt, the per-maker AI switch, and the reactions to
 * login events posted on LiveDataBus. Tests change the server's stored JSON before building the
 * activity, because the activity queries it during setup. Each test then waits with Robo.idleUntil
 * for the visible effect. A @Before step resets FileProvider's static root cache so the install
 * URI is built from this test's own folder.
 */
package com.global.mami.model.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.garrinex.app.R;
import com.garrinex.app.testing.Robo;
import com.garrinex.app.testing.TestServer;
import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.liveDataBus.LiveDataBus;
import com.global.mami.model.book.PLMediaUtils;
import com.global.mami.model.home.activity.MainActivity;
import com.global.mami.model.home.fragment.HomeFragment;
import com.global.mami.model.me.dialog.VipPopup;
import com.global.mami.model.me.model.LoginSuccessBean;
import com.google.gson.JsonObject;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;

/** The main screen: the version check with its download and install, the AI switch, the login events. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    private static JsonObject version() {
        // Tests add properties to this object before the activity is built, to shape the version
        // answer.
        return TestServer.store().obj("version");
    }

    private static String sha1(File f) throws Exception {
        StringBuilder sb = new StringBuilder();
        // Each of the 20 digest bytes becomes two lowercase hex digits, giving 40 characters; the
        // server's sha string must use the same form to compare equal.
        for (byte b : MessageDigest.getInstance("SHA-1").digest(Files.readAllBytes(f.toPath()))) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    /** FileProvider keeps the roots of the first test's files folder; each test has a folder of its own. */
    @Before
    public void forgetFileProviderRoots() {
        // Runs before each test, so the install URI in the first test resolves against roots built
        // for this test's folder.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    @Test
    public void aNewerVersionIsDownloadedCheckedAndOfferedForInstall() {
        version().addProperty("need", 1); // 2.0.0 on the server, 1.0.0 (code 100) installed
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The offer shows only after the download and check, so the wait allows up to 20 000 ms.
        Robo.idleUntil(() -> Robo.dialog() != null && Robo.find(Robo.dialog().getWindow().getDecorView(), "发现新版本 2.0.0") != null, 20_000);
        Dialog d = Robo.dialog();
        // The stored name is the file name under the apk folder, whose existence the next line
        // checks.
        assertEquals("garrinex-2.0.0.apk", PreferenceUtils.getString(a, "version_name"));
        assertTrue(new File(a.getExternalFilesDir("apk"), "garrinex-2.0.0.apk").isFile());

        // With the checked file in place, the download button goes straight to the install intent
        // and closes the dialog.
        d.findViewById(R.id.need_update_dialog2_downloadbtn).performClick();
        Intent install = Robo.nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The authority must be the app's FileProvider, so the package is handed over as a content
        // URI, not a file path.
        assertEquals("com.garrinex.app.fileProvider", install.getData().getAuthority());
        assertFalse(d.isShowing());
    }

    @Test
    public void aCachedPackageThatFailsTheCheckIsFetchedAgain() throws Exception {
        version().addProperty("need", 1);
        // Same folder and name as the download, so the activity finds this file as a cached
        // package.
        File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("apk"), "garrinex-2.0.0.apk");
        // Six bytes whose hash cannot match the server's, so the check fails and the file must be
        // fetched again.
        Files.write(apk.toPath(), "broken".getBytes(StandardCharsets.UTF_8));
        Robolectric.buildActivity(MainActivity.class).setup();
        String sha = version().get("sha").getAsString();
        Robo.idleUntil(() -> {
            try {
                // A read failure while the file is being rewritten counts as not done yet rather
                // than failing the test.
                return apk.isFile() && sha1(apk).equals(sha);
            } catch (Exception e) {
                return false;
            }
        }, 20_000);
        // The install offer must still follow the re-fetch.
        Robo.idleUntil(() -> Robo.dialog() != null && Robo.find(Robo.dialog().getWindow().getDecorView(), "发现新版本 2.0.0") != null, 20_000);
    }

    @Test
    public void theAiSwitchIsTheMakersSwitch() {
        // Set before setup; the store key for this maker is the lowercase form, and its value 0
        // turns the switch off.
        ShadowBuild.setManufacturer("Xiaomi");
        TestServer.store().obj("ai_switch").addProperty("xiaomi", 0);
        // Starts true so the wait below proves the activity turned it off, not that it was false
        // already.
        PLMediaUtils.showAI = true;
        Robolectric.buildActivity(MainActivity.class).setup();
        Robo.idleUntil(() -> !PLMediaUtils.showAI);
    }

    private static boolean showsVipPopup(View v) {
        // Depth-first walk that stops at the first VipPopup; a popup that exists but is not shown
        // yields false for that branch.
        if (v instanceof VipPopup) return v.isShown();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (showsVipPopup(((ViewGroup) v).getChildAt(i))) return true;
        }
        return false;
    }

    @Test
    public void loggingOutGoesToTheHomeTabAndALoginWithAnImageShowsIt() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The logout value must switch the main screen to the home tab; the wait passes once a
        // visible HomeFragment is attached.
        LiveDataBus.get().with("Login", String.class).setValue("LoginOutSuccess");
        Robo.idleUntil(() -> {
            for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (f instanceof HomeFragment && f.isVisible()) return true;
            }
            return false;
        });
        LoginSuccessBean bean = new LoginSuccessBean();
        // The image URL on the bean is what the popup needs; it points at a file the test server
        // serves.
        bean.img = TestServer.url() + "images/me-popup.png";
        LiveDataBus.get().with("LoginSuccessBean", LoginSuccessBean.class).setValue(bean);
        Robo.idleUntil(() -> showsVipPopup(a.getWindow().getDecorView()));
    }
}
