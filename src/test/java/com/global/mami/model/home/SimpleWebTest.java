/*
 * Opens SimpleWebActivity with a URL extra and uses Robolectric's WebView shadow to check three
 * things. The page loads, and the web client keeps one host's links inside the view while sending
 * another host's links out as a VIEW intent. Back finishes the screen.
 */
package com.global.mami.model.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.garrinex.app.R;
import com.garrinex.app.testing.Robo;
import com.garrinex.app.testing.TestServer;
import com.global.mami.model.home.activity.SimpleWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The privacy notice's links open in the simple web page; links leaving the partner site go to the browser. */
@RunWith(RobolectricTestRunner.class)
public class SimpleWebTest {

    @Test
    public void showsTheLinkAndSendsOtherSitesToTheBrowser() {
        String url = TestServer.url() + "pages/privacy-policy.html";
        Intent started = new Intent(RuntimeEnvironment.getApplication(), SimpleWebActivity.class).putExtra("url", url);
        SimpleWebActivity a = Robolectric.buildActivity(SimpleWebActivity.class, started).setup().get();
        WebView web = a.findViewById(R.id.webview);
        // getLastLoadedUrl records loadUrl calls, so the activity must load the extra exactly as
        // given.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://partner.example/terms");
        // The client loads this link in the view itself, and no activity is started.
        assertEquals("https://partner.example/terms", shadowOf(web).getLastLoadedUrl());
        assertNull(Robo.nextStarted());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/");
        // This host leaves the app, so a browser intent carries the link unchanged.
        Intent browser = Robo.nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://elsewhere.example/", browser.getDataString());

        // Back must still finish the screen after the in-view load above.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
