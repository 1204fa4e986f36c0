/*
 * Checks three shop screens against the TestServer store with user 1 logged in through preferences
 * before each test: removing a checked favourite, switching chart lists and opening a book, and
 * the list of recommendations. Each test waits through the rows helper until a list holds an
 * expected number of items and has laid-out children, then reads or taps those children by
 * position.
 */
package com.global.mami.model.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garrinex.app.R;
import com.garrinex.app.testing.Robo;
import com.garrinex.app.testing.TestServer;
import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.model.book.activity.BookDetailsActivity;
import com.global.mami.model.shop.activity.MoreRecommendActivity;
import com.global.mami.model.shop.activity.MyCollectGoodsActivity;
import com.global.mami.model.shop.activity.RankListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** More recommendations, favourite goods, the popularity chart. */
@RunWith(RobolectricTestRunner.class)
public class ShopScreensTest {

    @Before
    public void login() {
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "TOKEN", "token-user-1");
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "is_login", true);
    }

    /**
     * Polls until the adapter exists, reports exactly n items and has at least one child view,
     * then idles 100 ms more so binding finishes; any other count keeps it polling.
     */
    private static RecyclerView rows(Activity a, int id, int n) {
        RecyclerView rv = a.findViewById(id);
        Robo.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n && rv.getChildCount() > 0);
        Robo.idleFor(100);
        return rv;
    }

    @Test
    public void favouritesRemoveTheCheckedGoods() {
        Activity a = Robolectric.buildActivity(MyCollectGoodsActivity.class).setup().get();
        RecyclerView list = rows(a, R.id.recycler, 2);
        assertTrue(Robo.texts(list.getChildAt(0)).contains("昆虫记"));
        Robo.tap(a.findViewById(R.id.tv_edit));
        Robo.tap(list.getChildAt(0).findViewById(R.id.iv_check));
        Robo.tap(a.findViewById(R.id.tv_remove));
        Robo.click(Robo.dialog().getWindow().getDecorView(), "确定");
        // The removal is judged on the store: user 1 must be left with one favourite, and goods 17
        // must be the one gone.
        Robo.idleUntil(() -> TestServer.store().filter("goods_collects", "user_id", "1").size() == 1);
        assertNull(TestServer.store().find("goods_collects", "goods_id", 17));
        // Then the list on screen must shrink to one row as well.
        rows(a, R.id.recycler, 1);
    }

    @Test
    public void chartSwitchesListsAndOpensAGoods() {
        Activity a = Robo.launch(new Intent(RuntimeEnvironment.getApplication(), RankListActivity.class).putExtra("list_id", 2)).get();
        RecyclerView books = rows(a, R.id.recycler, 2); // 科普人气榜: 时间简史, 昆虫记
        assertTrue(Robo.texts(books.getChildAt(0)).contains("时间简史"));
        RecyclerView bar = rows(a, R.id.recycler_bar, 3);
        Robo.tap(bar.getChildAt(2).findViewById(R.id.tv_title)); // 文学畅销榜
        // The book list is the same view after the switch, so the test waits for its count to go
        // from 2 to 3 before reading its first row.
        Robo.idleUntil(() -> books.getAdapter().getItemCount() == 3);
        Robo.idleFor(100);
        assertTrue(Robo.texts(books.getChildAt(0)).contains("活着"));
        Robo.tap(books.getChildAt(0));
        Intent goods = Robo.awaitStarted(1000);
        assertEquals(BookDetailsActivity.class.getName(), goods.getComponent().getClassName());
    }

    @Test
    public void moreRecommendationsListTheBestSellers() {
        Activity a = Robolectric.buildActivity(MoreRecommendActivity.class).setup().get();
        RecyclerView list = rows(a, R.id.recycler, 7);
        assertTrue(Robo.texts(list.getChildAt(0)).contains("活着"));
    }
}
