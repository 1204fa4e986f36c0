/*
 * Opens UserActivity through its start method from a bare Activity and launches the intent it
 * started, with user 1 logged in before each test. An empty user id shows one's own profile, with
 * the edit entry and no follow button; "2" shows another user with a follow button. Tabs and
 * counts are checked on screen, and follow changes are checked in the test server's store. Drafts
 * are seeded in Hawk under DraftList, the key the drafts screen reads.
 */
package com.global.mami.model.social;

import static com.global.mami.model.social.CommunityTest.settle;
import static com.global.mami.model.social.CommunityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.garrinex.app.R;
import com.garrinex.app.testing.Robo;
import com.garrinex.app.testing.TestServer;
import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.model.me.activity.EditPersonalActivity;
import com.global.mami.model.release.model.DraftModel;
import com.global.mami.model.social.activity.UserActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A profile, its notes / collected / liked notes, the collected tab's notes and topics (user 1 viewing). */
@RunWith(RobolectricTestRunner.class)
public class UserPageTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void login() {
        PreferenceUtils.putString(app, "TOKEN", "token-user-1");
        PreferenceUtils.putBoolean(app, "is_login", true);
    }

    private Activity profile(String userId) {
        // start only starts the intent; Robo.nextStarted picks it up so it can be launched.
        UserActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), userId);
        return Robo.launch(Robo.nextStarted()).get();
    }

    @Test
    public void ownProfileListsNotesCollectedNotesAndTopicsAndLikedAndOpensTheEditor() {
        Activity me = profile("");
        View root = me.getWindow().getDecorView();
        settle(() -> Robo.find(root, "书友小明") != null && Robo.find(root, "我的读书笔记") != null);
        // The follow button is hidden on one's own profile.
        assertEquals(View.GONE, me.findViewById(R.id.tv_attention_btn).getVisibility());

        tap(Robo.find(root, "收藏"));
        settle(() -> Robo.find(root, "今天读完了一本好书") != null);
        TextView topics = me.findViewById(R.id.tv_topic);
        tap(topics);
        settle(() -> ((ViewPager) me.findViewById(R.id.v_page)).getCurrentItem() == 1);
        // Once the topics page (index 1) shows, the topic tab's text is opaque #333333.
        assertEquals(0xFF333333, topics.getCurrentTextColor());
        assertTrue(Robo.texts(root).containsAll(java.util.List.of("经典重读", "亲子共读")));

        tap(Robo.find(root, "赞过"));
        settle(() -> Robo.find(root, "《小王子》读后感") != null);
        View card = Robo.find(root, "《小王子》读后感");
        while (card.findViewById(R.id.tv_likeamount) == null) card = (View) card.getParent();
        TextView likes = card.findViewById(R.id.tv_likeamount);
        assertEquals("2", likes.getText().toString()); // users 1 and 3 like it
        tap(likes);
        // The tap unlikes for user 1, so the count drops from 2 to 1; contentEquals compares the
        // CharSequence directly.
        settle(() -> "1".contentEquals(likes.getText()));

        tap(me.findViewById(R.id.tv_edit));
        assertEquals(EditPersonalActivity.class.getName(), Robo.awaitStarted(2000).getComponent().getClassName());
    }

    /** With no notes published, the notes tab still leads to the drafts; the tabs come back when the system recreates the profile. */
    @Test
    public void ownProfileWithOnlyADraftShowsItAndIsRecreated() {
        // With user 1's posts removed, the notes tab can only show the line built from the single
        // Hawk draft.
        TestServer.store().remove("posts", "user_id", 1);
        DraftModel draft = new DraftModel();
        draft.paths = new ArrayList<>(List.of("/sdcard/a.png"));
        Hawk.put("DraftList", new ArrayList<>(List.of(draft)));
        // Robo.recreate rebuilds the profile as the system would, and the tabs must still work
        // afterwards.
        Activity me = Robo.recreate(profile(""));
        View root = me.getWindow().getDecorView();
        settle(() -> Robo.find(root, "有1篇笔记待发布 >") != null);

        tap(Robo.find(root, "收藏"));
        settle(() -> Robo.find(root, "今天读完了一本好书") != null);
    }

    @Test
    public void anotherUsersProfileShowsTheirNotesAndUnfollows() {
        Activity other = profile("2");
        View root = other.getWindow().getDecorView();
        settle(() -> Robo.find(root, "晨读的猫") != null && Robo.find(root, "亲子共读推荐") != null);
        assertEquals(View.GONE, other.findViewById(R.id.tv_edit).getVisibility());
        TextView follow = other.findViewById(R.id.tv_attention_btn);
        // User 1 already follows user 2, so the button starts at 已关注 and one tap unfollows.
        assertEquals("已关注", follow.getText().toString());
        tap(follow);
        settle(() -> "关注".contentEquals(follow.getText()));
        // Both ids are compared as strings through getAsString, so numeric and string JSON values
        // match alike.
        assertTrue(TestServer.store().filter("follows", f -> f.get("user_id").getAsString().equals("1")
                && f.get("buser_id").getAsString().equals("2")).isEmpty());
    }
}
