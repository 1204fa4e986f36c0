package com.global.mami.model.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import com.garrinex.app.R;
import com.garrinex.app.testing.Robo;
import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.model.social.dialog.SharePopup;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J9: sharing a post (link copied from the server's share text; delete only on one's own post). */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private Activity host;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        PreferenceUtils.putString(host, "TOKEN", "token-user-1");
        PreferenceUtils.putBoolean(host, "is_login", true);
    }

    @Test
    public void copyLinkPutsThePostsShareUrlOnTheClipboard() {
        BasePopupView popup = new XPopup.Builder(host).asCustom(new SharePopup(host, false, (v, p) -> { }, 3)).show();
        ClipboardManager cm = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        Robo.idleFor(1500);
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        popup.findViewById(R.id.share_url).performClick();
        assertTrue(cm.getPrimaryClip().getItemAt(0).getText().toString().endsWith("share/note?id=3"));
        assertEquals(android.view.View.GONE, popup.findViewById(R.id.share_delete).getVisibility());
    }

    @Test
    public void deleteAsksFirstThenCallsBack() {
        int[] deleted = {0};
        BasePopupView popup = new XPopup.Builder(host).asCustom(new SharePopup(host, true, (v, p) -> deleted[0]++, 3)).show();
        Robo.idleFor(300);
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        popup.findViewById(R.id.share_delete).performClick();
        assertEquals(0, deleted[0]);
        Robo.click(Robo.dialog().getWindow().getDecorView(), "确定");
        assertEquals(1, deleted[0]);
    }
}
