/*
 * Tests two screens that work from local state rather than API data. The downloads screen is
 * seeded with two records written to Hawk under "download" and an mp3 in the app's external
 * "download" folder. The test checks that the tag 2 record shows paused on the first page, the tag
 * 3 record on the second, and that deleting the second removes both its file and its record. The
 * AI helper test counts chat adapter items as a canned question, a typed question and a clear
 * change the list.
 */
package com.global.mami.model.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garrinex.app.R;
import com.garrinex.app.testing.Robo;
import com.global.mami.model.book.model.BookInfo;
import com.global.mami.model.me.activity.AIHelperActivity;
import com.global.mami.model.me.activity.DownLoadActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Downloads (from the download records DownLoadManager keeps) and the AI book helper: screens with no API. */
@RunWith(RobolectricTestRunner.class)
public class LocalScreensTest {

    private static Activity open(Class<? extends Activity> screen) {
        return Robo.launch(new Intent(RuntimeEnvironment.getApplication(), screen)).get();
    }

    /**
     * Builds a bare download record; audio_totalBytes is 2 * 1024 * 1024 = 2097152 bytes, and
     * every other field keeps its default.
     */
    private static BookInfo audio(int id, String name, int tag) {
        BookInfo b = new BookInfo();
        b.book_id = id;
        b.book_name = name;
        b.audio_download_tag = tag;
        b.audio_totalBytes = 2 * 1024 * 1024;
        return b;
    }

    @Test
    public void downloadsListsRunningAndFinishedAndDeletesOne() throws Exception {
        // Book 13 has tag 2 and book 14 tag 3; the assertions below expect 13 on the first page
        // and 14 only on the second.
        List<BookInfo> records = new ArrayList<>(List.of(audio(13, "人类简史", 2), audio(14, "小王子", 3)));
        Hawk.put("download", records);
        // The file is named after book_id 14, and its three bytes are enough because only its
        // existence is checked after the delete.
        File mp3 = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("download"), "14.mp3");
        Files.write(mp3.toPath(), new byte[]{1, 2, 3});

        Activity a = open(DownLoadActivity.class);
        Robo.idleUntil(() -> Robo.find(a.getWindow().getDecorView(), "人类简史") != null);
        assertTrue(Robo.texts(a).contains("下载暂停")); // no task of this run: the download waits
        assertTrue(!Robo.texts(a).contains("小王子"));

        ((ViewPager) Me.view(a, R.id.view_pager)).setCurrentItem(1);
        Robo.idleUntil(() -> Robo.find(a.getWindow().getDecorView(), "小王子") != null);
        // The audio tab counts one item because book 14 is the only record on this page.
        assertEquals("音频（1）", ((TextView) Me.view(a, R.id.tv_audio)).getText().toString());
        Robo.tap(Me.view(a, R.id.iv_del));
        Robo.click(Robo.dialog().getWindow().getDecorView(), "删除");
        Robo.idleUntil(() -> Robo.find(a.getWindow().getDecorView(), "小王子") == null);
        assertFalse(mp3.exists());
        // The stored list is read back to show that only book 14's record was dropped and book
        // 13's kept.
        List<BookInfo> kept = Hawk.get("download");
        assertEquals(1, kept.size());
        assertEquals(13, kept.get(0).book_id);
    }

    @Test
    public void aiHelperAppendsWhatTheUserAsks() {
        // The helper opens with user 1's session stored.
        Me.loginAs("1");
        Activity a = open(AIHelperActivity.class);
        RecyclerView chat = Me.view(a, R.id.recycler);
        Robo.click(chat, "书中的重要人物、事件或概念有哪些？");
        // One canned question brings the chat to 3 items; the clear below brings it back to 1, so
        // one item stays through a clear.
        Robo.idleUntil(() -> chat.getAdapter().getItemCount() == 3);

        Robo.tap(Me.view(a, R.id.tv_edit));
        Dialog d = Robo.dialog();
        ((EditText) d.findViewById(R.id.et_comment)).setText("推荐一本历史书");
        // The send button is clicked on the dialog's own view, since the dialog is what holds it.
        d.findViewById(R.id.tv_send).performClick();
        Robo.idleUntil(() -> Robo.find(chat, "推荐一本历史书") != null);
        // The typed question adds exactly one item to the 3, checked right after its text appears.
        assertEquals(4, chat.getAdapter().getItemCount());

        Robo.tap(Me.view(a, R.id.tv_clear));
        Robo.idleUntil(() -> chat.getAdapter().getItemCount() == 1);
        assertNull(Robo.find(chat, "推荐一本历史书"));
    }
}
