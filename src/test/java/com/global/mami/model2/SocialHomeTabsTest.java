/*
 * Starts the main activity, adds the community home fragment to it, and checks its tab strip. The
 * strip should hold three tabs, with the short-video tab second. Selecting a tab should move the
 * pager, the fragment's index and the iv_change view together. Posting "go" on the "goRelease" bus
 * key should jump back to the second tab. The position listener records each reported index in
 * order, so its list shows both the tab pick and the bus-driven jump.
 */
package com.global.mami.model2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.garrinex.app.R;
import com.garrinex.app.testing.Robo;
import com.global.mami.liveDataBus.LiveDataBus;
import com.global.mami.model.home.activity.MainActivity;
import com.global.mami.model.social.fragment.SocialHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/** What model2's copy of the community home added, in the copy the program uses (tab strip, index, goRelease). */
@RunWith(RobolectricTestRunner.class)
public class SocialHomeTabsTest {

    @Test
    public void tabStripFollowsThePagerAndTheVideoPageSitsSecond() {
        // Registered before the activity is built, so every media source created during setup
        // resolves to a 15 000 ms clip; MediaInfo's second argument is a preparation delay of
        // zero.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(15_000, 0)); // the videos play 15 s
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SocialHomeFragment home = new SocialHomeFragment();
        // commitNow attaches the fragment synchronously, so requireView on the next lines finds
        // its inflated layout.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        XTabLayout tabs = home.requireView().findViewById(R.id.x_tablayout);
        ViewPager pager = home.requireView().findViewById(R.id.no_scroll_view_pager);
        // The tabs are filled some time after the fragment is attached, so the tab count is polled
        // until it reaches three.
        Robo.idleUntil(() -> tabs.getTabCount() == 3);
        // "推荐" is dropped and the short-video type, first after it, moves to second place
        assertEquals(List.of("好书分享", "短视频", "读书笔记"), Robo.texts(tabs));
        List<Integer> told = new ArrayList<>();
        // Added only after the tabs exist, so the list holds just the moves made from here on: the
        // tab selection, then the bus jump, expected as [2, 1].
        home.setPositionListener(told::add);

        // Index 2 is the third tab; the assertions after it expect the pager, the fragment's index
        // field and a visible iv_change to follow.
        tabs.getTabAt(2).select();
        Robo.idleFor(100);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, home.index);
        assertEquals(View.VISIBLE, home.requireView().findViewById(R.id.iv_change).getVisibility());

        // After this value the fragment is expected to move to index 1, report 1 to the listener,
        // select tab 1 and hide iv_change.
        LiveDataBus.get().with("goRelease").setValue("go");
        Robo.idleFor(100);
        assertEquals(1, home.index);
        assertEquals(List.of(2, 1), told);
        assertTrue(tabs.getTabAt(1).isSelected());
        assertEquals(View.GONE, home.requireView().findViewById(R.id.iv_change).getVisibility());
    }
}
