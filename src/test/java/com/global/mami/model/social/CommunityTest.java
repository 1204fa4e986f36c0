/*
 * Drives the main screen's community tab under Robolectric against the test server, with user 1's
 * token stored before MainActivity is built. The feed on screen is found by walking
 * SocialHomeFragment's child fragments for the resumed DiscoverFragment. The static helpers
 * settle, tap and toast are package-visible, and PostTest, ShareTest and UserPageTest call them,
 * so a change here reaches those tests too. settle moves the main looper forward in 100 ms steps,
 * because refresh animations and delayed posts only run as virtual time passes. Server rows are
 * read through TestServer.store() while holding its monitor.
 */
package com.global.mami.model.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garrinex.app.R;
import com.garrinex.app.testing.Robo;
import com.garrinex.app.testing.TestServer;
import com.garrinex.server.Store;
import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.model.home.activity.MainActivity;
import com.global.mami.model.social.activity.ImageDetailsActivity;
import com.global.mami.model.social.activity.UserActivity;
import com.global.mami.model.social.adapter.DiscoverAdapter;
import com.global.mami.model.social.fragment.DiscoverFragment;
import com.global.mami.model.social.fragment.SocialHomeFragment;
import com.global.mami.utils.Utils;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The community tab of the main screen (a feed per post type, layout switch); one type's feed. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    /**
     * Token and login flag must be stored before setup(), because setup() creates, starts and
     * resumes the activity, and its first requests read them.
     */
    private MainActivity launchMain() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceUtils.putString(app, "TOKEN", "token-user-1");
        PreferenceUtils.putBoolean(app, "is_login", true);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Idles with the clock running (refresh animations, delayed posts) until the condition holds. */
    static void settle(BooleanSupplier condition) {
        // Each poll advances the main looper by 100 ms of virtual time and then tests the
        // condition, so the 30_000 limit given to Robo.idleUntil bounds the whole wait.
        Robo.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        }, 30_000);
    }

    /** Clicks the view, or its nearest clickable parent, past the click debounce (a static: earlier tests' too). */
    static void tap(View v) {
        // Moves the shadow clock 600 ms at a time and repeats while Utils.isFastDoubleClick()
        // still reports a fast click, because that check keeps a static last-click time that an
        // earlier tap may have set.
        do ShadowSystemClock.advanceBy(Duration.ofMillis(600)); while (Utils.isFastDoubleClick());
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        Robo.shown(v).performClick();
    }

    /** The text of the last toast, plain or in the app's toast view; null before any. */
    static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        // A toast with no custom view, or no toast at all, is answered by ShadowToast's plain
        // text.
        if (t == null || t.getView() == null) return ShadowToast.getTextOfLatestToast();
        // A custom toast view must hold a TextView with android.R.id.message, or this line throws
        // a NullPointerException.
        return ((android.widget.TextView) t.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** The page of the community tab on screen. */
    private static DiscoverFragment shownFeed(MainActivity main) {
        // A one-element array lets the lambda, which can only capture effectively final locals,
        // hand the page it found back out.
        DiscoverFragment[] shown = new DiscoverFragment[1];
        settle(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (!(f instanceof SocialHomeFragment)) continue;
                for (Fragment page : f.getChildFragmentManager().getFragments()) {
                    // Only a resumed page counts, because neighbouring ViewPager pages can exist
                    // without being resumed.
                    if (page instanceof DiscoverFragment && page.isResumed()) shown[0] = (DiscoverFragment) page;
                }
            }
            return shown[0] != null;
        });
        return shown[0];
    }

    @Test
    public void communityTabShowsAFeedPerTypeAndSwitchesItsLayout() {
        MainActivity main = launchMain();
        View root = main.getWindow().getDecorView();
        // Waits for the third title to be shown before all tab titles are compared.
        settle(() -> Robo.find(root, "读书笔记") != null);
        View tabs = main.findViewById(R.id.x_tablayout);
        assertEquals(List.of("好书分享", "短视频", "读书笔记"), Robo.texts(tabs));

        // The page holds two RecyclerViews, recycler1 for the list layout and recycler for the
        // grid, and each is expected to reach 2 cards.
        View feed = shownFeed(main).requireView();
        RecyclerView list = feed.findViewById(R.id.recycler1);
        RecyclerView grid = feed.findViewById(R.id.recycler);
        settle(() -> list.getChildCount() == 2);
        assertTrue(Robo.texts(list.getChildAt(0)).contains("亲子共读推荐"));
        // iv_change switches to the grid: afterwards the grid has the two cards and the list is
        // GONE.
        tap(main.findViewById(R.id.iv_change));
        settle(() -> grid.getChildCount() == 2);
        assertEquals(View.GONE, list.getVisibility());

        // The third tab moves the pager to index 2, and the feed is looked up again because
        // shownFeed returns whichever page is resumed at that moment.
        tap(Robo.find(root, "读书笔记"));
        ViewPager pager = main.findViewById(R.id.no_scroll_view_pager);
        settle(() -> pager.getCurrentItem() == 2);
        RecyclerView notes = shownFeed(main).requireView().findViewById(R.id.recycler1);
        // The adapter's item count is checked, not child count, and the adapter may still be null
        // while the page sets up.
        settle(() -> notes.getAdapter() != null && notes.getAdapter().getItemCount() == 2);
        assertTrue(Robo.texts(notes).contains("我的读书笔记"));

        // The avatar beside the tabs opens UserActivity with an empty user_id, the same form
        // UserPageTest uses for one's own profile.
        tap(((View) tabs.getParent()).findViewById(R.id.iv_head));
        Intent profile = Robo.awaitStarted(2000);
        assertEquals(UserActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("", profile.getStringExtra("user_id"));
    }

    /** Whether user 1's row (or the row, in a list of no user) is in the server's list (read under the server's lock: requests may be writing). */
    private static boolean holds(String list, int conditionId) {
        synchronized (TestServer.store()) {
            // Rows without user_id match on condition_id alone, so holds("post_likes", 21) turns
            // true once a row with user_id 1 and condition_id 21 exists.
            return !TestServer.store().filter(list, m -> (!m.has("user_id") || m.get("user_id").getAsInt() == 1)
                    && m.get("condition_id").getAsInt() == conditionId).isEmpty();
        }
    }

    private static void addPost(int id, String title) {
        // The new row starts from Store.copy of post 4's row. condition_id and title are then
        // overridden and topic_id removed, and the row is appended to the live posts list.
        JsonObject p = Store.copy(TestServer.store().find("posts", "condition_id", 4));
        p.addProperty("condition_id", id);
        p.addProperty("title", title);
        p.remove("topic_id");
        TestServer.store().list("posts").add(p);
    }

    @Test
    public void feedPagesRefreshesAndLikesCollectsHidesAndOpensACard() {
        // The 10 added posts fill a first page of 10. Loading more then appends 2 cards, and the
        // 12th card (index 11) is post 1.
        for (int id = 11; id <= 20; id++) addPost(id, "书单" + id);
        MainActivity main = launchMain();
        View feed = shownFeed(main).requireView();
        RecyclerView list = feed.findViewById(R.id.recycler1);
        SmartRefreshLayout refresh = feed.findViewById(R.id.smart_refresh_layout);
        settle(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        DiscoverAdapter cards = (DiscoverAdapter) list.getAdapter();

        refresh.autoLoadMore();
        settle(() -> cards.getItemCount() == 12);
        assertEquals(1, cards.getItemData(11).condition_id);

        addPost(21, "新发布的笔记");
        // Waits for the load-more to finish, so that autoRefresh starts from the idle state.
        settle(() -> refresh.getState() == RefreshState.None);
        refresh.autoRefresh();
        // A refresh resets the list to one page of 10, with the newly added post 21 first.
        settle(() -> cards.getItemCount() == 10 && cards.getItemData(0).condition_id == 21);

        View card = list.getChildAt(0);
        // card stays the view of post 21 at position 0, and each tap is confirmed by the server
        // row it writes.
        tap(card.findViewById(R.id.iv_like));
        settle(() -> holds("post_likes", 21));
        tap(card.findViewById(R.id.iv_collect));
        settle(() -> holds("post_collects", 21));

        tap(card.findViewById(R.id.ll_item));
        Intent open = Robo.awaitStarted(2000);
        assertEquals(ImageDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(21, open.getIntExtra("content_id", 0));
        assertEquals(0, open.getIntExtra("position", -1));
        // The float extra is compared within 0.001, because 1.3333f is not an exact value.
        assertEquals(1.3333f, open.getFloatExtra("cover_rate", 0), 0.001f);

        // A long press opens the menu with 不感兴趣. After post_closed is written, the card is removed
        // locally, leaving 9 cards with post 20 first.
        card.findViewById(R.id.ll_item).performLongClick();
        tap(Robo.find(card, "不感兴趣"));
        settle(() -> holds("post_closed", 21));
        assertEquals(9, cards.getItemCount());
        assertEquals(20, cards.getItemData(0).condition_id);
    }
}
