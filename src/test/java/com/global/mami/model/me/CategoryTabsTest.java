/*
 * Drives the shop's category screen under Robolectric. It waits for the first tab's grid to load,
 * switches tabs by tapping a tab row, and checks that tapping a grid cell starts
 * ClassifyBookActivity with that category's id and name. The test relies on seeded data that puts
 * 绘本 under the first tab and 宇宙天文, with id 21, under 科普.
 */
package com.global.mami.model.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garrinex.app.R;
import com.garrinex.app.testing.Robo;
import com.global.mami.model.shop.activity.ClassifyActivity;
import com.global.mami.model.shop.activity.ClassifyBookActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The category tabs (SearchBarAdapter) and grid (SearchAdapter) of the shop's category screen. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTabsTest {

    @Test
    public void aTabShowsItsCategoriesAndACellOpensItsBooks() {
        Activity a = Robo.launch(new Intent(RuntimeEnvironment.getApplication(), ClassifyActivity.class)).get();
        View grid = Me.view(a, R.id.recyclerViewList);
        Robo.idleUntil(() -> Robo.find(grid, "绘本") != null); // the first tab, 童书, is chosen
        // The tab's label sits inside its row, so the label's parent is the row that holds the
        // v_iscurr marker; the marker being visible is how a selected tab is recognised.
        assertEquals(View.VISIBLE, ((View) Robo.find(a.getWindow().getDecorView(), "童书").getParent()).findViewById(R.id.v_iscurr).getVisibility());

        Robo.tap((View) Robo.find(a.getWindow().getDecorView(), "科普").getParent()); // the tab row
        Robo.idleUntil(() -> Robo.find(grid, "宇宙天文") != null);
        // Checking that the old tab's cell is gone shows the grid was replaced, not appended to.
        assertNull(Robo.find(grid, "绘本"));
        Robo.tap((View) Robo.find(grid, "宇宙天文").getParent());
        Intent books = Robo.awaitStarted(2000);
        assertEquals(ClassifyBookActivity.class.getName(), books.getComponent().getClassName());
        // With 0 as the default, a missing id extra fails the check instead of passing it.
        assertEquals(21, books.getIntExtra("id", 0));
        assertEquals("宇宙天文", books.getStringExtra("name"));
    }
}
