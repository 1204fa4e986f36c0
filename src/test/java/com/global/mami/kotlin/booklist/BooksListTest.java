/*
 * Drives user 1's book list 1 through one screen session: rename it, remove a book, move a book,
 * then add one from the collected books. Each step makes a change, waits for the stored row to
 * show it, then waits for the open list screen to show the new count. The steps must run in this
 * order because each one starts from the contents the last one left. The list goes from two books
 * to one, then to none, then back to one.
 */
package com.global.mami.kotlin.booklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.garrinex.app.R;
import com.garrinex.app.testing.Robo;
import com.global.mami.kotlin.Promo;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One of my book lists (user 1's "通勤路上听": 活着, 人类简史): edit it, remove a
 * checked book, move one to another list, add one of my collected books. */
@RunWith(RobolectricTestRunner.class)
public class BooksListTest {

    @Test
    public void editsItRemovesMovesAndAddsBooks() {
        Promo.loginAs("1");
        // The count label "书籍·2" matches the two books seeded in list 1.
        Activity a = Promo.open(Promo.intent(BooksListActivity.class).putExtra("booksId", 1), "书籍·2");
        assertTrue(Robo.texts(a).contains("通勤路上听"));
        assertTrue(Robo.texts(a).contains("人类简史"));

        Promo.tap(a, "编辑");
        Intent edit = Robo.awaitStarted(2000);
        assertEquals(1, edit.getIntExtra("booksId", 0));
        Activity editor = Promo.open(edit, "保存");
        ((EditText) editor.findViewById(R.id.etName)).setText("上班路上听");
        ((EditText) editor.findViewById(R.id.etDes)).setText("地铁里听完一本");
        Promo.tap(editor, "保存");
        // The list is checked only after the editor closes, so the new name and description must
        // reach the screen that is still open.
        Robo.idleUntil(editor::isFinishing);
        Robo.idleUntil(() -> Robo.texts(a).contains("上班路上听") && Robo.texts(a).contains("地铁里听完一本"));

        Promo.tap(a, "管理");
        Promo.rowOf(a.getWindow().getDecorView(), "活着").performClick(); // checks it
        Promo.tap(a, "移除");
        // The last "确定" on screen belongs to the confirm dialog, which is shown over the list.
        Promo.tapLast(a, "确定");
        // This row is fetched once and then polled by later waits, so those waits can only pass if
        // the stored row changes in place.
        JsonObject list = Promo.stored("user_booklists", "id", 1);
        Robo.idleUntil(() -> list.getAsJsonArray("book_ids").size() == 1);
        // Removing 活着 leaves one id, 13, so 13 must be 人类简史.
        assertTrue(list.getAsJsonArray("book_ids").contains(new JsonPrimitive(13)));
        Robo.idleUntil(() -> Robo.texts(a).contains("书籍·1"));

        Promo.rowOf(a.getWindow().getDecorView(), "人类简史").performClick(); // still managing: move it to 睡前故事
        Promo.tap(a, "移动到");
        Promo.rowOf(a.getWindow().getDecorView(), "睡前故事").performClick();
        Robo.idleUntil(() -> list.getAsJsonArray("book_ids").size() == 0);
        // The move takes id 13 out of list 1 and puts it into list 2, the list tapped as 睡前故事.
        assertTrue(Promo.stored("user_booklists", "id", 2).getAsJsonArray("book_ids").contains(new JsonPrimitive(13)));
        Robo.idleUntil(() -> Robo.texts(a).contains("书籍·0"));

        Promo.tap(a, "+ 添加书籍"); // from my collected books
        Intent add = Robo.awaitStarted(2000);
        // The collected-books page gets the same list id, 1, as the edit page did.
        assertEquals(1, add.getIntExtra("booksId", 0));
        Activity collected = Promo.open(add, "百年孤独");
        Promo.rowOf(collected.getWindow().getDecorView(), "百年孤独").performClick();
        Promo.tap(collected, "添加");
        Robo.idleUntil(collected::isFinishing);
        // 百年孤独 is stored as id 12, which brings the count back to 书籍·1.
        assertTrue(list.getAsJsonArray("book_ids").contains(new JsonPrimitive(12)));
        Robo.idleUntil(() -> Robo.texts(a).contains("书籍·1") && Robo.texts(a).contains("百年孤独"));
    }
}
