/*
 * Tests SearchActivity and SearchResultActivity against the test server's search data. The first
 * two tests type into or act on the search box, then check the hot words, hints, default hint and
 * the keyword passed in the started intent; the history is written once the activity pauses. The
 * result tests find the two tab fragments by polling the fragment manager, then edit the result
 * box and wait for both lists to follow. The paging test grows the server's goods to twelve and
 * uses toTheEnd to page each list past its end, once for the first load, once after a new sort and
 * once after a new keyword.
 */
package com.global.mami.model.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garrinex.app.R;
import com.garrinex.app.testing.Robo;
import com.garrinex.app.testing.TestServer;
import com.garrinex.server.Store;
import com.global.mami.model.home.activity.SearchActivity;
import com.global.mami.model.home.activity.SearchResultActivity;
import com.global.mami.model.home.fragment.PaperBookFragment;
import com.global.mami.model.home.fragment.SearchBookFragment;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

/** Search (hot words, hints, history) and the results with both tabs. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private static List<String> rows(RecyclerView rv) {
        // Used with contains, so row order does not matter to the checks.
        return Robo.texts(rv);
    }

    @Test
    public void hotWordsHintsAndHistory() {
        ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity a = c.get();
        RecyclerView hot = a.findViewById(R.id.recyclerHot);
        // Waits for more than two laid-out rows before the contains checks run.
        Robo.idleUntil(() -> hot.getChildCount() > 2);
        assertTrue(rows(hot).contains("免费听书专区"));
        assertTrue(rows(hot).contains("人类简史"));
        EditText edit = a.findViewById(R.id.editSearch);
        // The hint is the server's default keyword; an empty search uses it, as the next test
        // shows.
        assertEquals("小王子", edit.getHint().toString());

        edit.setText("时间");
        RecyclerView hints = a.findViewById(R.id.recyclerHintList);
        // Typing alone triggers the hint request; the list must be both visible and filled.
        Robo.idleUntil(() -> hints.getVisibility() == View.VISIBLE && hints.getChildCount() > 0);
        assertTrue(rows(hints).contains("时间简史"));
        hints.getChildAt(0).performClick();
        Intent started = Robo.nextStarted();
        assertEquals(SearchResultActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("时间简史", started.getStringExtra("keyWord"));
        // Choosing a hint finishes the search screen, but history is saved only on pause, hence
        // c.pause() before search_cache is read.
        assertTrue(a.isFinishing());
        c.pause();
        assertEquals("时间简史", Hawk.<List<String>>get("search_cache").get(0));
    }

    @Test
    public void theKeyboardsSearchActionSearchesTheHintWhenNothingIsTyped() {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText edit = a.findViewById(R.id.editSearch);
        // Waits for the hint to load, since an empty box falls back to it.
        Robo.idleUntil(() -> edit.getHint() != null && edit.getHint().length() > 0);
        // Calls the editor action directly, which reaches the listener as the keyboard's search
        // key would.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent started = Robo.nextStarted();
        assertEquals("小王子", started.getStringExtra("keyWord"));
    }

    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        // A one-element array lets the lambda store its find, which a captured local could not.
        Object[] found = new Object[1];
        Robo.idleUntil(() -> {
            // Only fragments with a view count, so callers may use getView without a null check;
            // the last match in the list wins.
            for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f) && f.getView() != null) found[0] = f;
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    @Test
    public void bothResultTabsFollowTheKeyword() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("keyWord", "小王子");
        // as the system recreates it: the goods tab keeps its keyword
        SearchResultActivity a = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().recreate().get();
        RecyclerView goods = fragment(a, PaperBookFragment.class).getView().findViewById(R.id.recycler);
        Robo.idleUntil(() -> rows(goods).contains("小王子"));
        // Both tab fragments exist at once, so each is found and awaited on its own.
        RecyclerView books = fragment(a, SearchBookFragment.class).getView().findViewById(R.id.recycler);
        Robo.idleUntil(() -> rows(books).contains("小王子"));

        ((EditText) a.findViewById(R.id.searchResultEdit)).setText("时间");
        // Both conditions, since a list holding old and new rows together would otherwise pass.
        Robo.idleUntil(() -> rows(goods).contains("时间简史") && !rows(goods).contains("小王子"));
        Robo.idleUntil(() -> rows(books).contains("时间简史") && !rows(books).contains("小王子"));
    }

    /** Past the last page, the goods of a new sort, then of a new keyword, page again. */
    @Test
    public void goodsPageAgainAfterTheLastPageForANewSortOrKeyword() {
        // The one stored good with book_id 14 is the template for the eleven copies.
        JsonObject prince = TestServer.store().find("shop_goods", "book_id", 14);
        for (int i = 0; i < 11; i++) TestServer.store().list("shop_goods").add(Store.copy(prince)); // 12 goods: two pages
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("keyWord", "小王子");
        SearchResultActivity a = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        View page = fragment(a, PaperBookFragment.class).getView();
        RecyclerView goods = page.findViewById(R.id.recycler);
        // Pages hold 10, so the first load shows ten of the twelve.
        Robo.idleUntil(() -> goods.getAdapter().getItemCount() == 10);
        toTheEnd(page.findViewById(R.id.smartRefreshLayout), goods);

        // Tapping the price header changes the sort, which must reload page one and reset paging.
        Robo.tap(page.findViewById(R.id.rl_price));
        // Back to 10 shows the list started over; toTheEnd then checks that paging works again
        // after the previous round reached the end.
        Robo.idleUntil(() -> goods.getAdapter().getItemCount() == 10);
        toTheEnd(page.findViewById(R.id.smartRefreshLayout), goods);

        ((EditText) a.findViewById(R.id.searchResultEdit)).setText("王子");
        // A new keyword likewise restarts the list at ten.
        Robo.idleUntil(() -> goods.getAdapter().getItemCount() == 10);
        toTheEnd(page.findViewById(R.id.smartRefreshLayout), goods);
    }

    /** Loads the second page, then asks for one more, past the last. */
    private static void toTheEnd(SmartRefreshLayout more, RecyclerView goods) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the last load's animation ends
        more.autoLoadMore();
        // Each poll moves the clock 100 ms forward so the load's delayed steps run.
        Robo.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // 12 = 10 + 2: the second page holds the last two goods.
            return goods.getAdapter().getItemCount() == 12;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The request past the end must leave the layout able to load again once the sort or
        // keyword changes, which the caller's next round checks.
        more.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
