/*
 * Tests user 1's book lists from two entry points. openListsPopup collects 昆虫记 on the player page
 * and opens the panel of lists. BooksListActivity's manage mode then moves a checked book to
 * another list. Rows are tapped through tapRow, which climbs to the nearest clickable ancestor of
 * the text. List contents are read with books(), a copy taken under the store's lock, so waits and
 * asserts see a stable array while the server edits it. The empty-list test moves a list's only
 * book away first, then checks that the emptied list still shows and still accepts the book.
 */
package com.global.mami.model.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.garrinex.app.R;
import com.garrinex.app.testing.Robo;
import com.garrinex.app.testing.TestServer;
import com.global.mami.kotlin.CustomExtKt;
import com.global.mami.kotlin.booklist.BooksListActivity;
import com.global.mami.model.book.activity.BookPlayActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** After collecting a book on the player page, put it into one of my book lists or a new one; move books between lists. */
@RunWith(RobolectricTestRunner.class)
public class BookListsTest {

    /** User 1 collects 昆虫记 (book 17) and taps the panel that offers the book lists; answers the page once the list shows. */
    private static Activity openListsPopup(String shownList) {
        Book.loginAs("1"); // lists 1 "通勤路上听" (11, 13) and 2 "睡前故事" (14)
        Activity a = Robo.launch(new Intent(RuntimeEnvironment.getApplication(), BookPlayActivity.class).putExtra("book_id", 17)).get();
        View root = a.getWindow().getDecorView();
        Robo.idleUntil(() -> Robo.find(root, "昆虫记") != null);
        // Collecting the book makes the panel that offers the book lists appear.
        Book.tap(a.findViewById(R.id.iv_collect));
        Robo.idleUntil(() -> a.findViewById(R.id.rlCollect).isShown());
        Book.tap(a.findViewById(R.id.rlCollect));
        // Returns once the popup shows the given list title, so callers can tap its rows straight
        // away.
        Robo.idleUntil(() -> Robo.find(root, shownList) != null);
        return a;
    }

    /** Taps the row (the clickable view) that shows this text. */
    private static void tapRow(Activity a, String text) {
        // The text's own view is usually not clickable, so the loop below climbs to the row that
        // is; it throws if the text isn't found.
        View v = Robo.find(a.getWindow().getDecorView(), text);
        while (!v.isClickable()) v = (View) v.getParent();
        Book.tap(v);
    }

    private static JsonArray books(JsonObject list) {
        synchronized (TestServer.store()) {
            // deepCopy taken under the lock gives a snapshot that later server edits can't change.
            return list.getAsJsonArray("book_ids").deepCopy();
        }
    }

    @Test
    public void addTheBookToAList() {
        Activity a = openListsPopup("睡前故事");
        tapRow(a, "通勤路上听");
        JsonObject list = Book.stored("user_booklists", "id", 1);
        // List 1 held 11 and 13, so adding 17 makes 3.
        Robo.idleUntil(() -> books(list).size() == 3);
        assertTrue(books(list).contains(new JsonPrimitive(17)));
        Robo.idleUntil(() -> "添加成功".equals(Book.toast()));
        assertEquals(null, Robo.find(a.getWindow().getDecorView(), "睡前故事")); // the popup closed
    }

    @Test
    public void createAListWithTheBook() {
        Activity a = openListsPopup("睡前故事");
        // The new-list row opens a name field instead of adding straight away.
        tapRow(a, "新建书单");
        Robo.idleUntil(() -> a.findViewById(R.id.edit_name) != null);
        ((EditText) a.findViewById(R.id.edit_name)).setText("周末听");
        Book.click(a.getWindow().getDecorView(), "完成");
        Robo.idleUntil(() -> Book.stored("user_booklists", "title", "周末听") != null);
        JsonObject list = Book.stored("user_booklists", "title", "周末听");
        // The new list belongs to user 1.
        assertEquals("1", list.get("user_id").getAsString());
        Robo.idleUntil(() -> books(list).contains(new JsonPrimitive(17)));
        Robo.idleUntil(() -> "添加成功".equals(Book.toast()));
    }

    @Test
    public void anEmptyListShowsAndTakesTheBook() {
        Book.loginAs("1");
        // booksId 2 opens 睡前故事, which holds only 小王子 (14).
        Activity lists = Robo.launch(new Intent(RuntimeEnvironment.getApplication(), BooksListActivity.class).putExtra("booksId", 2)).get();
        Robo.idleUntil(() -> Robo.find(lists.getWindow().getDecorView(), "小王子") != null);
        // Clears the screen's last-click time so the "管理" tap isn't dropped.
        CustomExtKt.setLastClickTime(0L);
        Book.click(lists.getWindow().getDecorView(), "管理");
        // In manage mode, tapping the row checks the book.
        tapRow(lists, "小王子");
        CustomExtKt.setLastClickTime(0L);
        Book.click(lists.getWindow().getDecorView(), "移动到");
        Robo.idleUntil(() -> Robo.find(lists.getWindow().getDecorView(), "通勤路上听") != null);
        tapRow(lists, "通勤路上听");
        JsonObject empty = Book.stored("user_booklists", "id", 2);
        Robo.idleUntil(() -> books(empty).size() == 0); // 睡前故事 is empty now

        Activity a = openListsPopup("通勤路上听");
        View root = a.getWindow().getDecorView();
        // The message lists every text on screen, so a failure shows what the popup did display.
        assertNotNull("the empty list's row shows its title: " + Robo.texts(root), Robo.find(root, "睡前故事"));
        tapRow(a, "睡前故事");
        // The emptied list takes book 17.
        Robo.idleUntil(() -> books(empty).contains(new JsonPrimitive(17)));
        Robo.idleUntil(() -> "添加成功".equals(Book.toast()));
    }

    @Test
    public void moveABookToAnotherList() {
        Book.loginAs("1");
        Activity a = Robo.launch(new Intent(RuntimeEnvironment.getApplication(), BooksListActivity.class).putExtra("booksId", 1)).get();
        Robo.idleUntil(() -> Robo.find(a.getWindow().getDecorView(), "活着") != null);
        CustomExtKt.setLastClickTime(0L); // the screen's buttons drop taps closer than 500 ms of real time
        Book.click(a.getWindow().getDecorView(), "管理");
        tapRow(a, "活着"); // checks it
        CustomExtKt.setLastClickTime(0L);
        Book.click(a.getWindow().getDecorView(), "移动到");
        Robo.idleUntil(() -> Robo.find(a.getWindow().getDecorView(), "睡前故事") != null);
        tapRow(a, "睡前故事");
        // Both lists are looked up after the move; from is list 1 and to is list 2.
        JsonObject from = Book.stored("user_booklists", "id", 1), to = Book.stored("user_booklists", "id", 2);
        Robo.idleUntil(() -> books(to).contains(new JsonPrimitive(11)));
        // Moving 11 out of [11, 13] leaves only 13 in list 1.
        assertEquals(List.of(13), List.of(books(from).get(0).getAsInt()));
        assertEquals(1, books(from).size());
        Robo.idleUntil(() -> "移动成功".equals(Book.toast()));
    }
}
