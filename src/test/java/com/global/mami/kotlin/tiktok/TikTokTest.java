/*
 * Exercises the full-screen video pager and the community home's video tab under Robolectric, with
 * every media source reported as a 15 s video. The first test builds the "videos" extra from
 * video(), then acts on the page for post 2 by clicking its views. It confirms each action both on
 * screen and in the server store, through marked() or Promo.stored. It ends by swiping to post 3,
 * deleting it through the share sheet, and checking that the activity finishes and the post is
 * gone. The second test mounts SocialHomeFragment in MainActivity and waits for the served videos
 * to fill the tab's pager.
 */
package com.global.mami.kotlin.tiktok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;

import com.garrinex.app.R;
import com.garrinex.app.testing.Robo;
import com.garrinex.app.testing.TestServer;
import com.global.mami.kotlin.Promo;
import com.global.mami.model.home.activity.MainActivity;
import com.global.mami.model.social.fragment.SocialHomeFragment;
import com.global.mami.model.social.model.VideoList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;

/**
 * The full-screen video feed, started as the feed cards start it (extra "videos"): user 1 likes, takes back the collect of,
 * follows and comments on 夜航船's post 2, then deletes their own post 3.
 */
@RunWith(RobolectricTestRunner.class)
public class TikTokTest {

    /**
     * A minimal feed item: type 1, a video URL on the test server, and an empty cover.
     */
    private static VideoList video(int id) {
        VideoList v = new VideoList();
        v.condition_id = id;
        v.type = 1;
        // The URL is built from TestServer.url(), so playback requests go to the test server.
        v.video = TestServer.url() + "media/video-" + id + ".mp4";
        v.video_cover = "";
        return v;
    }

    /** The page of the pager showing the video at this position. */
    private static View page(Activity a, int position) {
        // Pager children aren't kept in position order, so each page is matched by its ViewHolder
        // tag's position instead.
        ViewPager pager = a.findViewById(R.id.vViewPage);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View v = pager.getChildAt(i);
            if (((Tiktok2Adapter.ViewHolder) v.getTag()).getMPosition() == position) return v;
        }
        // A page is only found once the pager has laid it out; asking earlier fails the test here.
        throw new AssertionError("no page " + position);
    }

    private static boolean marked(String list, int conditionId) {
        // True when the store's list holds a record of this post made by user 1. Likes and
        // collects both use it, with their own list name.
        return !TestServer.store().filter(list, m -> m.get("condition_id").getAsInt() == conditionId && m.get("user_id").getAsInt() == 1).isEmpty();
    }

    @Test
    public void likesUncollectsFollowsCommentsAndDeletesMyOwnVideo() {
        Promo.loginAs("1");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(15_000, 0)); // any video plays 15 s
        ArrayList<VideoList> videos = new ArrayList<>();
        videos.add(video(2));
        videos.add(video(3));
        Activity a = Promo.open(Promo.intent(TikTokActivity.class).putExtra("videos", videos), "@夜航船");
        View first = page(a, 0);
        first.findViewById(R.id.ivLike).performClick();
        // Waits for both the stored like and the liked label, since the server write and the UI
        // update arrive separately.
        Robo.idleUntil(() -> marked("post_likes", 2) && Robo.find(first, "已赞") != null);
        assertEquals("已收藏", ((android.widget.TextView) first.findViewById(R.id.tvCollect)).getText().toString()); // seed
        first.findViewById(R.id.ivCollect).performClick(); // takes it back
        Robo.idleUntil(() -> !marked("post_collects", 2) && Robo.find(first, "收藏") != null);
        first.findViewById(R.id.ivAttention).performClick();
        // The follow is stored with buser_id "3", and the next line checks that user 1 is the
        // follower.
        Robo.idleUntil(() -> Promo.stored("follows", "buser_id", "3") != null);
        assertEquals("1", Promo.stored("follows", "buser_id", "3").get("user_id").getAsString());

        first.findViewById(R.id.ivComment).performClick(); // no comments yet: the comment box
        Robo.idleUntil(() -> Robo.dialog() != null && Robo.dialog().findViewById(R.id.et_comment) != null);
        ((EditText) Robo.dialog().findViewById(R.id.et_comment)).setText("拍得真好");
        Robo.dialog().findViewById(R.id.tv_send).performClick();
        // Waits only for a stored comment on post 2; the dialog's state after sending isn't
        // checked.
        Robo.idleUntil(() -> !TestServer.store().filter("post_comments", c -> c.get("condition_id").getAsInt() == 2).isEmpty());

        ((ViewPager) a.findViewById(R.id.vViewPage)).setCurrentItem(1); // my own post: share offers delete
        // Waits until page 1 shows its author handle, so its data has loaded before the share tap.
        Robo.idleUntil(() -> Robo.find(page(a, 1), "@书友小明") != null);
        Robo.idleFor(550);
        a.findViewById(R.id.ivShare).performClick();
        Promo.tap(a, "删除");
        Promo.tapDialog("确定");
        // Deleting one's own post closes the feed.
        Robo.idleUntil(a::isFinishing);
        // The post record is removed from the store, not just hidden.
        assertNull(Promo.stored("posts", "condition_id", 3));
    }

    /** The community home's short-video tab plays the served videos. */
    @Test
    public void theCommunityVideoTabPlaysTheServedVideos() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(15_000, 0));
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SocialHomeFragment home = new SocialHomeFragment();
        // commitNow attaches the fragment synchronously, so requireView() on the next line already
        // has a view.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        XTabLayout tabs = home.requireView().findViewById(R.id.x_tablayout);
        // The tabs are filled after data arrives, so the test waits for all three before selecting
        // index 1.
        Robo.idleUntil(() -> tabs.getTabCount() == 3);
        tabs.getTabAt(1).select();
        // The video tab's fragment is looked up among the home's child fragments; get() fails the
        // test if none is attached.
        PlayListFragment videos = (PlayListFragment) home.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PlayListFragment).findFirst().get();
        ViewPager pager = videos.requireView().findViewById(R.id.vViewPage);
        // Two served videos, and at least one page laid out, before the pager is inspected.
        Robo.idleUntil(() -> pager.getAdapter().getCount() == 2 && pager.getChildCount() > 0);
        assertEquals(true, videos.isStartPlay());
        Robo.idleUntil(() -> Robo.find(page(pager, 0), "@晨读的猫") != null); // the newest video, post 6
    }

    /**
     * Same page lookup as above, for a pager that isn't inside an activity's own layout.
     */
    private static View page(ViewPager pager, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View v = pager.getChildAt(i);
            if (((Tiktok2Adapter.ViewHolder) v.getTag()).getMPosition() == position) return v;
        }
        throw new AssertionError("no page " + position);
    }
}
