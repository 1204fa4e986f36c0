/*
 * Robolectric tests that drive the player page and the more-comments page through their views and
 * then check the test server's book_comments records. Every step waits on a condition before
 * acting, because the lists, dialogs and stored records change only as the looper runs. The first
 * test writes a comment on the player page, then deletes it from the more-comments page. The
 * second replies to a seeded comment with one text emoji and one image emoji.
 */
package com.global.mami.model.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.garrinex.app.R;
import com.garrinex.app.testing.Robo;
import com.garrinex.app.testing.TestServer;
import com.global.mami.model.book.activity.BookPlayActivity;
import com.global.mami.model.book.activity.MoreCommentActivity;
import com.global.mami.utils.Utils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A book's comments on the player page: read, write (comment dialog), delete one's own and reply with emoji on the "more" page. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    /**
     * Runs before each test, so every comment or reply written here is expected to carry user_id
     * 1, as both tests assert.
     */
    @Before
    public void login() {
        Book.loginAs("1");
    }

    @Test
    public void writeAndDeleteAComment() {
        // Book 14 is the book whose comments are shown, and the stored comment must carry book_id
        // 14.
        Activity a = Robo.launch(new Intent(RuntimeEnvironment.getApplication(), BookPlayActivity.class).putExtra("book_id", 14)).get();
        View root = a.getWindow().getDecorView();
        // The seeded comment appearing shows the list has loaded before the edit button is tapped.
        Robo.idleUntil(() -> Robo.find(root, "狐狸那一段讲得真好。") != null);

        // Tapping tv_edit raises the comment dialog that Robo.dialog() returns next.
        Book.tap(a.findViewById(R.id.tv_edit));
        Dialog d = Robo.dialog();
        ((EditText) d.findViewById(R.id.et_comment)).setText("听完想再读一遍原著");
        Book.click(d.getWindow().getDecorView(), "发送");
        // The new text must show in the player page's own view tree, not only in the dialog,
        // before the store is read.
        Robo.idleUntil(() -> Robo.find(root, "听完想再读一遍原著") != null);
        JsonObject mine = stored("听完想再读一遍原著");
        assertEquals(1, mine.get("user_id").getAsInt());
        assertEquals(14, mine.get("book_id").getAsInt());

        // start is given the current activity, and the test then launches the intent that call
        // started, because Robolectric records started activities without running them.
        MoreCommentActivity.start(a, 14);
        Activity more = Robo.launch(Robo.nextStarted()).get();
        View moreRoot = more.getWindow().getDecorView();
        Robo.idleUntil(() -> Robo.find(moreRoot, "听完想再读一遍原著") != null);
        assertTrue(Robo.texts(more).contains("更多评论"));
        // The row is found by its text, then walked up to its container, which is either ll_parent
        // or rl_parent; only a tap on the container brings up the options.
        View row = Robo.find(moreRoot, "听完想再读一遍原著");
        while (row.getId() != R.id.ll_parent && row.getId() != R.id.rl_parent) row = (View) row.getParent();
        Book.tap(row);
        // Waiting 300 ms lets the options show before the 删除 label is looked for.
        Robo.idleFor(300);
        Book.click(moreRoot, "删除");
        // The server record goes first, then the on-screen row; the list drops it only after the
        // page reloads.
        Robo.idleUntil(() -> stored("听完想再读一遍原著") == null);
        Robo.idleUntil(() -> Robo.find(moreRoot, "听完想再读一遍原著") == null);
        assertNull(stored("听完想再读一遍原著"));
    }

    /** On the "more comments" page, reply to a comment with the emoji keyboard: a text emoji and an image one. */
    @Test
    public void replyWithEmoji() {
        // Launched directly with book 14, without the player page in front of it.
        Activity more = Robo.launch(new Intent(RuntimeEnvironment.getApplication(), MoreCommentActivity.class).putExtra("book_id", 14)).get();
        View root = more.getWindow().getDecorView();
        Robo.idleUntil(() -> Robo.find(root, "狐狸那一段讲得真好。") != null);
        View row = Robo.find(root, "狐狸那一段讲得真好。");
        while (row.getId() != R.id.ll_parent && row.getId() != R.id.rl_parent) row = (View) row.getParent();
        Book.tap(row);
        Robo.idleFor(300);
        // The 回复 option opens the reply dialog, with the same et_comment field as the comment
        // dialog.
        Book.click(root, "回复");
        Dialog d = Robo.dialog();
        Book.tap(d.findViewById(R.id.iv_emoji));
        // The emoji keyboard fills in after iv_emoji is tapped, so the text emoji is awaited
        // before it is tapped.
        Robo.idleUntil(() -> Robo.find(d.getWindow().getDecorView(), "😀") != null);
        Book.tap(Robo.find(d.getWindow().getDecorView(), "😀"));
        ViewPager pages = d.findViewById(R.id.vp_emoji);
        pages.setCurrentItem(1); // the server's image emoji
        Robo.idleUntil(() -> firstShown(pages, R.id.iv_gmoji) != null);
        Book.tap(firstShown(pages, R.id.iv_gmoji));
        // The text emoji goes into the field as it is, and the image emoji as the bracketed name
        // that follows it.
        assertEquals("😀[开心]", ((EditText) d.findViewById(R.id.et_comment)).getText().toString());
        Book.click(d.getWindow().getDecorView(), "发送");

        // The two lookups may match different records, so the reply is then read by user_id and
        // its comment_id is checked on its own.
        Robo.idleUntil(() -> Book.stored("book_comments", "comment_id", 9002) != null
                && Book.stored("book_comments", "user_id", 1) != null);
        JsonObject reply = Book.stored("book_comments", "user_id", 1);
        assertEquals(9002, reply.get("comment_id").getAsInt());
        // comment_area is stored in the form Utils.unicodeToString reads, so it is converted back
        // before it is compared with the field's text.
        assertEquals("😀[开心]", Utils.unicodeToString(reply.get("comment_area").getAsString()));
        Robo.idleUntil(() -> Robo.texts(more).stream().anyMatch(t -> t.contains("😀")));
    }

    /**
     * A depth-first search in child order that returns the first view with the id that isShown
     * reports as shown, or null when there is none.
     */
    private static View firstShown(ViewGroup g, int id) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            if (v.getId() == id && v.isShown()) return v;
            // A group is searched only after it fails the test itself, and v is reused for the
            // result of the recursive search.
            if (v instanceof ViewGroup && (v = firstShown((ViewGroup) v, id)) != null) return v;
        }
        return null;
    }

    /** The server's record of a comment (read under the store's lock: the server writes it meanwhile). */
    private static JsonObject stored(String text) {
        // Matches on the exact comment text; the tests treat null as no such record.
        return Book.stored("book_comments", "comment_area", text);
    }
}
