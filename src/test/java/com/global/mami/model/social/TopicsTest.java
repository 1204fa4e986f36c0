/*
 * Hosts CollectTopicFragment alone in a FragmentActivity as user 1 and opens the first row's
 * TopicActivity from the captured intent. The topic is unfollowed there, and the server's
 * topic_follows rows are checked. The fragment's list, still attached to the host, is then
 * expected to drop to one row.
 */
package com.global.mami.model.social;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garrinex.app.R;
import com.garrinex.app.testing.Robo;
import com.garrinex.app.testing.TestServer;
import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.kotlin.topic.TopicActivity;
import com.global.mami.model.social.fragment.CollectTopicFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

/** The followed topics; a row opens its topic, where unfollowing updates the server and the list. */
@RunWith(RobolectricTestRunner.class)
public class TopicsTest {

    @Test
    public void followedTopicsOpenTheTopicWhereUnfollowingShortensTheList() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PreferenceUtils.putString(host, "TOKEN", "token-user-1");
        PreferenceUtils.putBoolean(host, "is_login", true);
        // commitNow attaches the fragment synchronously, so its view is there for the findViewById
        // below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CollectTopicFragment()).commitNow();
        RecyclerView rows = host.findViewById(R.id.recycler);
        Robo.idleUntil(() -> rows.getChildCount() == 2);
        // Row 0 shows topic 1's name and note count.
        assertEquals(List.of("经典重读", "2篇笔记"), Robo.texts(rows.getChildAt(0)));

        rows.getChildAt(0).performClick();
        Intent open = Robo.awaitStarted(2000);
        assertEquals(1, open.getIntExtra("topic_id", 0));
        // awaitStarted only captures the intent; the activity is launched here.
        Activity topic = Robo.launch(open).get();
        View root = topic.getWindow().getDecorView();
        Robo.idleUntil(() -> Robo.find(root, "已关注") != null, 30000);
        com.global.mami.kotlin.CustomExtKt.setLastClickTime(0L); // the debounce is a static that outlives earlier tests
        // Together with the reset above, this moves the clock a second past the last click before
        // the unfollow tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        Robo.click(root, "已关注");
        Robo.idleUntil(() -> Robo.find(root, "关注") != null, 30000);
        // The store is read after the button has changed, and no row for user 1 and topic 1 may
        // remain.
        assertEquals(0, TestServer.store().filter("topic_follows", f -> f.get("user_id").getAsInt() == 1
                && f.get("topic_id").getAsInt() == 1).size());
        Robo.idleUntil(() -> rows.getChildCount() == 1, 30000);
    }
}
