/*
 * Opens the newcomer zone as user 1, recreates it, and checks the first category page, the
 * recommended goods and the countdown. It then moves to the second category and checks the extras
 * that "更多" passes to the category page. Recreating first checks that each category page keeps its
 * category after the system rebuilds the screen.
 */
package com.global.mami.kotlin.protogenesis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.garrinex.app.R;
import com.garrinex.app.testing.Robo;
import com.global.mami.kotlin.Promo;
import com.global.mami.model.home.activity.BooksCatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The newcomer zone as H5checkUtils opens it: categories of books, recommended goods, "more", the countdown. */
@RunWith(RobolectricTestRunner.class)
public class NewcomerTest {

    @Test
    public void showsCategoriesGoodsAndTheCountdownAndOpensMore() {
        Promo.loginAs("1");
        // as the system recreates it: each category page keeps its category
        Activity a = Robo.recreate(Promo.open(Promo.intent(GarriNexActivity.class), "新人专享好书"));
        Robo.idleUntil(() -> Robo.texts(a).contains("百年孤独")); // 文学
        assertTrue(Robo.texts(a).contains("新人特惠"));
        assertTrue(Robo.texts(a).contains("好妈妈胜过好老师"));
        // The countdown label starts with "距结束" once it has been filled in.
        Robo.idleUntil(() -> ((TextView) a.findViewById(R.id.tvTime)).getText().toString().startsWith("距结束"));

        ((ViewPager) a.findViewById(R.id.vPager)).setCurrentItem(1);
        // Pager index 1 is the 科普 category, where 人类简史 is listed.
        Robo.idleUntil(() -> Robo.texts(a).contains("人类简史")); // 科普
        Promo.tap(a, "更多");
        Intent more = Robo.awaitStarted(2000);
        assertEquals(BooksCatActivity.class.getName(), more.getComponent().getClassName());
        // "更多" passes that category's type_id, 2, and the two-entry barList to the category page.
        assertEquals(2, more.getIntExtra("type_id", 0));
        assertEquals(2, more.getParcelableArrayListExtra("barList").size());
    }
}
