package com.global.mami.model.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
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

/** A.12-A.14: the reading plan page, sharing a book's reading card (which joins its plan), and my rewards. */
@RunWith(RobolectricTestRunner.class)
public class ReadingPlanTest {

    @Test
    public void shareABooksCardThenSeeItAmongMyRewards() {
        Book.loginAs("1");
        Activity a = Robo.launch(new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class)).get();
        View root = a.getWindow().getDecorView();
        Robo.idleUntil(() -> Robo.find(root, "21天阅读计划") != null);

        ViewGroup list = a.findViewById(R.id.recyclerView);
        Robo.idleUntil(() -> list.getChildCount() > 0);
        Book.tap(list.getChildAt(0).findViewById(R.id.btn)); // the first module shares book 14's card
        Robo.idleUntil(() -> Robo.find(root, "献给长成了大人的孩子们") != null);
        assertTrue(Robo.texts(a).contains("书友小明"));
        assertNotNull(Book.stored("reading_joins", "book_id", "14"));

        MyReadActivityBookListActivity.start(a);
        Activity mine = Robo.launch(Robo.nextStarted()).get();
        Robo.idleUntil(() -> Robo.find(mine.getWindow().getDecorView(), "小王子") != null);
        assertTrue(Robo.texts(mine).contains("邀请好友得 7 天会员"));
    }
}
