/*
 * Drives the home tab of the main screen in Robolectric against the test server, and checks what
 * the tab shows and which screens its taps start. Each test seeds login state in preferences or
 * builds an activity directly. It then moves the main looper's clock forward through until while
 * polling view text, and clicks through tap so each click lands after the app's double-tap window.
 * Started screens come back as intents, checked by class name and extras. In the first test the
 * order matters: the refresh must land before the tap on the first pick, so the asserted book id
 * is that of the new pick.
 */
package com.global.mami.model.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garrinex.app.R;
import com.garrinex.app.testing.Robo;
import com.garrinex.app.testing.TestServer;
import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.model.book.activity.BookPlayActivity;
import com.global.mami.model.home.activity.ArticleActivity;
import com.global.mami.model.home.activity.BooksCatActivity;
import com.global.mami.model.home.activity.MainActivity;
import com.global.mami.model.home.activity.SearchFreeActivity;
import com.global.mami.model.home.fragment.AllTypeItemFragment;
import com.global.mami.model.home.fragment.HomeFragment;

import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The home tab, and the screens its links open: the free zone and the category browser. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /** Waits for the condition while the app's clock runs (the home tab shows its answer 150 ms after it comes). */
    private static void until(BooleanSupplier c) {
        // Each poll first moves the main looper 100 ms forward, so delayed posts such as the 150
        // ms display delay run after two polls; a plain idle runs only tasks already due and would
        // never reach them.
        Robo.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return c.getAsBoolean();
        });
    }

    /** A tap as a user makes it, a moment after the last one (the app drops taps closer than its double-tap interval). */
    private static void tap(View v) {
        // One second of clock before each click; two taps issued back to back would fall inside
        // the drop interval and the second would do nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Robo.shown(v).performClick();
    }

    private static String text(View root, int id) {
        // The cast is unchecked, so an id naming a non-TextView throws ClassCastException and an
        // id not found throws NullPointerException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String started() {
        // getComponent is null for an implicit intent, so this helper suits only explicit starts.
        return Robo.awaitStarted(2000).getComponent().getClassName();
    }

    @Test
    public void theHomeTabShowsTheHomeAndOpensItsLinks() {
        // Seeded before setup, so the activity starts with a logged-in session for token-user-1 on
        // the test server.
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "TOKEN", "token-user-1");
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "is_login", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Child 1 of the tab bar is the home cell; the tap goes to its inner view, not the cell
        // itself.
        tap(((ViewGroup) main.tabBar).getChildAt(1).findViewById(R.id.ceil_bar_view_main));
        // Runs the fragment transaction the tap queued, so the HomeFragment is attached before the
        // search below.
        shadowOf(Looper.getMainLooper()).idle();
        View home = null;
        // The last HomeFragment in the list wins; requireView throws if the fragment has no view
        // yet.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof HomeFragment) home = f.requireView();
        // Copied into a local that is never reassigned so the lambdas below may capture it, which
        // home, assigned in the loop, cannot be.
        View root = home;
        // Both the first pick and the new-books title must arrive, or the asserts could run before
        // part of the answer is bound.
        until(() -> "活着".equals(text(root, R.id.tv_book_0)) && "昆虫记".equals(text(root, R.id.tv_book_new_top)));
        assertEquals("历史", text(root, R.id.tv_cat_1));
        RecyclerView feed = root.findViewById(R.id.recycler_social);
        // The feed fills separately from the picks, so it is awaited on its own before its size is
        // read below.
        until(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);

        tap(root.findViewById(R.id.tv_refresh)); // 换一换: the next three picks
        until(() -> "小王子".equals(text(root, R.id.tv_book_0)) && "时间简史".equals(text(root, R.id.tv_book_1)));

        // The count is taken first so the wait below detects growth from the second page rather
        // than any non-empty feed.
        int shown = feed.getAdapter().getItemCount();
        ((SmartRefreshLayout) root.findViewById(R.id.srl)).autoLoadMore(); // page 2 of the feed
        until(() -> feed.getAdapter().getItemCount() > shown);
        tap(root.findViewById(R.id.rl_book_0)); // the picks on screen still open their book
        // The tap comes after the refresh, so the expected book id is that of the refreshed first
        // pick, not the original one.
        Intent book = Robo.awaitStarted(2000);
        assertEquals(BookPlayActivity.class.getName(), book.getComponent().getClassName());
        assertEquals(14, book.getIntExtra("book_id", 0)); // 小王子

        tap(root.findViewById(R.id.iv_cat_1));
        Intent cat = Robo.awaitStarted(2000);
        assertEquals(BooksCatActivity.class.getName(), cat.getComponent().getClassName());
        // The id carried by the second category link, whose label was checked above.
        assertEquals(2, cat.getIntExtra("type_id", 0));
        tap(((ViewGroup) root.findViewById(R.id.llImg)).getChildAt(0)); // the free-zone picture
        // Only the class name matters here, so the shorter started helper is enough.
        assertEquals(SearchFreeActivity.class.getName(), started());
    }

    @Test
    public void aHomeAnswerWithoutLoginEndsTheStoredSession() {
        // A token the test server does not accept; the home answer for it must clear all three
        // stored values.
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "TOKEN", "token-expired");
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "is_login", true);
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "IS_VIP", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(((ViewGroup) main.tabBar).getChildAt(1).findViewById(R.id.ceil_bar_view_main));
        // Only the login flag is polled; the token and VIP flag are read right after, so they must
        // be cleared no later than the flag.
        until(() -> !PreferenceUtils.getBoolean(main, "is_login"));
        // Compared with the empty string, so the old token must no longer read back.
        assertEquals("", PreferenceUtils.getString(main, "TOKEN"));
        assertTrue(!PreferenceUtils.getBoolean(main, "IS_VIP"));
    }

    @Test
    public void theFreeZoneListsItsBooksAndOpensThem() {
        SearchFreeActivity a = Robolectric.buildActivity(SearchFreeActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler);
        // getChildCount counts laid-out rows, so exactly three must be on screen for the wait to
        // end.
        until(() -> list.getChildCount() == 3);
        assertEquals("共3本", text(a.getWindow().getDecorView(), R.id.tvNum));
        assertTrue(Robo.texts(list.getChildAt(0)).contains("小王子"));
        tap(list.getChildAt(0));
        Intent page = Robo.awaitStarted(2000);
        assertEquals(ArticleActivity.class.getName(), page.getComponent().getClassName());
        // The server base plus the audio endpoint and book id 14, the book of the first row.
        assertEquals(TestServer.url() + "api/book/book/audio?id=14", page.getStringExtra("url"));
    }

    @Test
    public void theCategoryBrowserOpensOnTheChosenCategory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BooksCatActivity.class).putExtra("type_id", 3);
        BooksCatActivity a = Robolectric.buildActivity(BooksCatActivity.class, intent).setup().get();
        ViewPager pager = a.findViewById(R.id.viewPage);
        // Four tabs, and type_id 3 must select index 2; the adapter check covers the pager being
        // filled only after the data arrives.
        until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4 && pager.getCurrentItem() == 2);
        assertEquals("科普", pager.getAdapter().getPageTitle(2).toString());
        until(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                // Only the resumed page counts, since the pager keeps neighbouring fragments alive
                // whose lists hold other categories.
                if (f instanceof AllTypeItemFragment && f.isResumed() && f.getView() != null) {
                    java.util.List<String> t = Robo.texts(f.getView());
                    // Returns on the first resumed page found, passing or not, so the outer wait
                    // keeps polling until that page holds both books and lacks one from another
                    // category.
                    return t.contains("时间简史") && t.contains("昆虫记") && !t.contains("活着");
                }
            }
            return false;
        });
    }
}
