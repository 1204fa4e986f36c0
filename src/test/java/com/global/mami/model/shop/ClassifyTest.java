/*
 * Drives the category screens in Robolectric: picking a top category on the category page refills
 * the sub-category grid, and tapping a sub-category opens its goods list. The goods list is
 * checked for its sort order, its price toggle, the browsing record it leaves in the TestServer
 * store and its empty state. Each test builds its activity and then polls its views through the
 * shown helper, so asynchronous loads and adapter updates can land before texts are read.
 */
package com.global.mami.model.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrinex.app.R;
import com.garrinex.app.testing.Robo;
import com.garrinex.app.testing.TestServer;
import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.model.shop.activity.ClassifyActivity;
import com.global.mami.model.shop.activity.ClassifyBookActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/** The category page and a category's goods. */
@RunWith(RobolectricTestRunner.class)
public class ClassifyTest {

    /**
     * Runs queued main-looper work for 100 ms of virtual time before reading, so a poll does not
     * read a list whose new data is not yet laid out.
     */
    private static List<String> shown(RecyclerView rv) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return Robo.texts(rv);
    }

    @Test
    public void theCategoryPageShowsTheSubCategoriesOfTheChosenOne() {
        ClassifyActivity a = Robolectric.buildActivity(ClassifyActivity.class).setup().get();
        RecyclerView bar = a.findViewById(R.id.recyclerViewCat);
        RecyclerView grid = a.findViewById(R.id.recyclerViewList);
        Robo.idleUntil(() -> shown(bar).contains("科普") && shown(grid).contains("绘本")); // the first, 童书, is chosen
        Robo.tap(Robo.find(bar, "科普"));
        // Both conditions must hold, so the grid has to be replaced by the new sub-categories and
        // not merely added to.
        Robo.idleUntil(() -> shown(grid).contains("昆虫自然") && !shown(grid).contains("绘本"));
        Robo.tap(Robo.find(grid, "昆虫自然"));
        Intent goods = Robo.awaitStarted(2000);
        assertEquals(ClassifyBookActivity.class.getName(), goods.getComponent().getClassName());
        // The goods screen gets the sub-category's id and name as extras; 22 and the tapped name
        // are what it must receive.
        assertEquals(22, goods.getIntExtra("id", 0));
        assertEquals("昆虫自然", goods.getStringExtra("name"));
    }

    @Test
    public void aCategorysGoodsSortByPriceAndAMinuteThereIsRecorded() {
        // Login lives in preferences, a token and the is_login flag, and both are written before
        // the activity is built, so its first requests can read them.
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "TOKEN", "token-user-1");
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "is_login", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassifyBookActivity.class).putExtra("id", 2).putExtra("name", "科普");
        ClassifyBookActivity a = Robolectric.buildActivity(ClassifyBookActivity.class, intent).setup().get();
        RecyclerView grid = a.findViewById(R.id.recycler);
        Robo.idleUntil(() -> shown(grid).size() > 0);
        List<String> byPopularity = shown(grid);
        // The list is the assert message, so a failure shows the actual order.
        assertTrue(byPopularity.toString(), byPopularity.indexOf("时间简史") < byPopularity.indexOf("昆虫记"));
        assertTrue(Robo.texts(a).contains("科普"));

        Robo.tap(a.findViewById(R.id.rl_price)); // cheapest first
        Robo.idleUntil(() -> {
            List<String> t = shown(grid);
            return t.contains("时间简史") && t.indexOf("昆虫记") < t.indexOf("时间简史");
        });
        Robo.tap(a.findViewById(R.id.rl_price)); // dearest first: the price tab stays highlighted
        Robo.idleUntil(() -> {
            List<String> t = shown(grid);
            return t.contains("昆虫记") && t.indexOf("时间简史") < t.indexOf("昆虫记");
        });
        // 0xFF333333 is an opaque ARGB colour; the second tap reverses the sort, and the price
        // label must still have this colour.
        assertEquals(0xFF333333, ((TextView) a.findViewById(R.id.tvPrice)).getCurrentTextColor());

        // Advances virtual time past one minute so the screen's timed record can fire; the poll
        // reads the store inside a block synchronized on the store object.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Robo.idleUntil(() -> {
            synchronized (TestServer.store()) {
                JsonObject r = TestServer.store().find("user_records", "type_id", 2);
                return r != null && r.get("type").getAsInt() == 1 && "1".equals(r.get("user_id").getAsString());
            }
        });
    }

    @Test
    public void aCategoryWithoutGoodsSaysSo() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassifyBookActivity.class).putExtra("id", 12).putExtra("name", "绘本");
        ClassifyBookActivity a = Robolectric.buildActivity(ClassifyBookActivity.class, intent).setup().get();
        // No login is set in this test; it waits for the empty view and then checks that the sort
        // bar and the refreshing list are both hidden.
        Robo.idleUntil(() -> a.findViewById(R.id.llEmpty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.searchResultActivitySortbar).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.smartRefreshLayout).getVisibility());
    }
}
