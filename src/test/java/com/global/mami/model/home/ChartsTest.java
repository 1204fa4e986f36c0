/*
 * Opens BookListActivity with a chart id and checks that the ViewPager lands on the matching page
 * of its four charts. It then waits until one chart fragment's view lists a known book. Fragments
 * exist only for pages the pager has made, so the check looks through whichever of them are
 * attached.
 */
package com.global.mami.model.home;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.garrinex.app.R;
import com.garrinex.app.testing.Robo;
import com.global.mami.model.home.activity.BookListActivity;
import com.global.mami.model.home.fragment.BookListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The charts open on the chart the link names, and each chart lists its books. */
@RunWith(RobolectricTestRunner.class)
public class ChartsTest {

    @Test
    public void opensOnTheLinkedChart() {
        // The chart id 2 is expected to open the second page, index 1, as the next check shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookListActivity.class).putExtra("list_id", "2");
        BookListActivity a = Robolectric.buildActivity(BookListActivity.class, intent).setup().get();
        ViewPager pager = a.findViewById(R.id.viewPage);
        // The adapter and the current item both fill in only after the charts load, so both are
        // awaited together.
        Robo.idleUntil(() -> pager.getAdapter().getCount() == 4 && pager.getCurrentItem() == 1);
        assertTrue(Robo.texts(a).contains("新书榜"));
        Robo.idleUntil(() -> {
            // A fragment whose view is still null is skipped, as are fragments of other types.
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (f instanceof BookListFragment && f.getView() != null
                        && Robo.texts(f.getView()).contains("时间简史")) return true; // only in the 新书榜 of the pages made
            }
            return false;
        });
    }
}
