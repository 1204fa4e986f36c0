/*
 * Walks user 1 through the reading-plan activity in one run. It shares the first module's book
 * card, which also records a reading join on the server, saves the card to the album, then opens
 * the reading list and checks the listed book and the invite reward. Each step waits on visible
 * text or a toast before acting, because the screens load asynchronously from the test server.
 */
package com.global.mami.model.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.garrinex.app.R;
import com.garrinex.app.testing.Robo;
import com.garrinex.app.testing.TestServer;
import com.global.mami.model.activity.activity.MyReadActivityBookListActivity;
import com.global.mami.model.activity.activity.ReadActivity;
import com.global.mami.model.book.Book;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;

/** The reading plan page, sharing a book's reading card (which joins its plan) and saving it, and my rewards. */
@RunWith(RobolectricTestRunner.class)
public class ReadingPlanTest {

    @Test
    public void shareABooksCardThenSeeItAmongMyRewards() {
        Book.loginAs("1");
        // Robo.launch is handed a plain intent for the plan page, with no extras.
        Activity a = Robo.launch(new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class)).get();
        View root = a.getWindow().getDecorView();
        // Waits for the plan's title before touching the list.
        Robo.idleUntil(() -> Robo.find(root, "21天阅读计划") != null);

        ViewGroup list = a.findViewById(R.id.recyclerView);
        Robo.idleUntil(() -> list.getChildCount() > 0);
        Book.tap(list.getChildAt(0).findViewById(R.id.btn)); // the first module shares book 14's card
        // The card's book subtitle showing means the share card has been built.
        Robo.idleUntil(() -> Robo.find(root, "献给长成了大人的孩子们") != null);
        assertTrue(Robo.texts(a).contains("书友小明"));
        // Sharing the card also joins the book's plan: a reading_joins record for book 14 must
        // exist.
        assertNotNull(Book.stored("reading_joins", "book_id", "14"));
        // saved to the album (its first new picture; Robolectric's own stream for it fails on close under Java 17)
        ByteArrayOutputStream album = new ByteArrayOutputStream();
        // The URI is EXTERNAL_CONTENT_URI with id 1 appended; bytes written there land in the
        // album buffer.
        shadowOf(a.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), album);
        Book.tap(a.findViewById(R.id.rl_save_pic));
        Robo.idleUntil(() -> "图片已保存到相册".equals(Book.toast()));
        // A non-empty buffer shows the picture was really written, not just the toast shown.
        assertTrue(album.size() > 0);

        MyReadActivityBookListActivity.start(a);
        // The list screen started from the plan page is launched from the recorded start intent.
        Activity mine = Robo.launch(Robo.nextStarted()).get();
        Robo.idleUntil(() -> Robo.find(mine.getWindow().getDecorView(), "小王子") != null);
        assertTrue(Robo.texts(mine).contains("邀请好友得 7 天会员"));
    }
}
