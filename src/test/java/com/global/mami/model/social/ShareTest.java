/*
 * Shows each share popup on a bare Activity logged in as user 1, and checks the clipboard, toasts
 * and the album stream. SharePopup's boolean decides whether share_delete is visible, its callback
 * runs only after the confirm dialog, and its last argument is the post id that appears in the
 * copied link. The picture popups build their cards from server data and write saved images to a
 * content Uri whose output stream the test registers first. No share app is installed, so those
 * entries only show a toast.
 */
package com.global.mami.model.social;

import static com.global.mami.model.social.CommunityTest.settle;
import static com.global.mami.model.social.CommunityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import com.garrinex.app.R;
import com.garrinex.app.testing.Robo;
import com.global.comodule.utils.PreferenceUtils;
import com.garrinex.app.testing.TestServer;
import com.global.mami.model.social.dialog.ShareInvitePopup;
import com.global.mami.model.social.dialog.SharePicPopup;
import com.global.mami.model.social.dialog.SharePopup;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;

/**
 * Sharing a post (link copied from the server's share text; delete only on one's own post); a book's
 * picture card and its link; the invite card. No WeChat app here: its entries only say so.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private Activity host;

    @Before
    public void setUp() {
        // The preferences are written through the host Activity as Context before each test, so
        // every popup's requests carry user 1's token.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        PreferenceUtils.putString(host, "TOKEN", "token-user-1");
        PreferenceUtils.putBoolean(host, "is_login", true);
    }

    @Test
    public void copyLinkPutsThePostsShareUrlOnTheClipboard() {
        BasePopupView popup = new XPopup.Builder(host).asCustom(new SharePopup(host, false, (v, p) -> { }, 3)).show();
        ClipboardManager cm = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        // Idles before the copy tap, since the link comes from the server's share text.
        Robo.idleFor(1500);
        tap(popup.findViewById(R.id.share_url));
        // Only the suffix is compared, which ends with post 3's id.
        assertTrue(cm.getPrimaryClip().getItemAt(0).getText().toString().endsWith("share/note?id=3"));
        assertEquals(android.view.View.GONE, popup.findViewById(R.id.share_delete).getVisibility());
    }

    @Test
    public void deleteAsksFirstThenCallsBack() {
        int[] deleted = {0};
        BasePopupView popup = new XPopup.Builder(host).asCustom(new SharePopup(host, true, (v, p) -> deleted[0]++, 3)).show();
        Robo.idleFor(300);
        tap(popup.findViewById(R.id.share_delete));
        // No callback yet: the tap only opens the confirm dialog.
        assertEquals(0, deleted[0]);
        Robo.click(Robo.dialog().getWindow().getDecorView(), "确定");
        assertEquals(1, deleted[0]);
    }

    /**
     * Where the album's first new picture is written. Robolectric's own file stream for a content Uri fails on
     * close under Java 17 (java.io is not opened to it), so the test takes the bytes itself.
     */
    private ByteArrayOutputStream album() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The registered Uri is the images collection plus /1, and out collects whatever the popup
        // writes to it.
        shadowOf(host.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), out);
        return out;
    }

    @Test
    public void bookCardIsSavedAndItsLinkCopied() {
        ByteArrayOutputStream album = album();
        BasePopupView card = new XPopup.Builder(host).asCustom(new SharePicPopup(host, "token-user-1", 14)).show();
        // The title 小王子 appearing means book 14's data has loaded.
        settle(() -> Robo.find(card, "小王子") != null);
        assertTrue(Robo.texts(card).containsAll(java.util.List.of("书友小明", "献给长成了大人的孩子们", "保存图片", "微信", "朋友圈")));
        tap(Robo.find(card, "保存图片"));
        assertEquals("图片已保存到相册", CommunityTest.toast());
        // A non-empty stream shows the card's bytes were written.
        assertTrue(album.size() > 0);
        tap(Robo.find(card, "微信"));
        assertEquals("您还未安装微信！", CommunityTest.toast());

        tap(Robo.find(card, "分享链接"));
        // 分享链接 brings up another popup on the host's window, so share_url is looked up from the
        // host rather than from card.
        settle(() -> host.findViewById(R.id.share_url) != null && host.findViewById(R.id.share_url).isShown());
        assertTrue(Robo.find(host.getWindow().getDecorView(), "献给长成了大人的孩子们") != null);
        tap(host.findViewById(R.id.share_url));
        ClipboardManager cm = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        // The whole link is compared: the server URL followed by share/book?book_id=14.
        assertEquals(TestServer.url() + "share/book?book_id=14", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void inviteCardIsMadeThenSaved() {
        ByteArrayOutputStream album = album();
        BasePopupView invite = new XPopup.Builder(host).asCustom(new ShareInvitePopup(host, "token-user-1")).show();
        settle(() -> Robo.find(invite, "生成图片") != null);
        // The image area stays GONE until the card is generated.
        assertEquals(android.view.View.GONE, invite.findViewById(R.id.rl_image).getVisibility());
        tap(Robo.find(invite, "微信"));
        assertEquals("您还未安装微信！", CommunityTest.toast());
        tap(Robo.find(invite, "生成图片"));
        // Generating shows the user's name and removes the 生成图片 button.
        settle(() -> Robo.find(invite, "书友小明") != null && Robo.find(invite, "生成图片") == null);
        tap(Robo.find(invite, "保存图片"));
        assertEquals("图片已保存到相册", CommunityTest.toast());
        assertTrue(album.size() > 0);
    }
}
