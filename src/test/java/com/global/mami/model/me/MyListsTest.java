/*
 * Exercises user 1's list screens against the test server: the message centre, comments received,
 * fans and follows, a followed user's page, and the book collection. Each test opens a screen,
 * waits for a seeded text, acts through taps and dialogs, then checks the screen or the server
 * store. Some tests check state that carries across screens, such as reading a comment clearing
 * the unread badge, or following a fan back adding them to the follow list.
 */
package com.global.mami.model.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrinex.app.R;
import com.garrinex.app.testing.Robo;
import com.garrinex.app.testing.TestServer;
import com.global.mami.model.me.activity.MessageActivity;
import com.global.mami.model.me.activity.MyAttentionActivity;
import com.global.mami.model.me.activity.MyCollectBookActivity;
import com.global.mami.model.me.activity.MyFansActivity;
import com.global.mami.model.me.activity.ReceiveCommentActivity;
import com.global.mami.model.social.activity.ImageDetailsActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Message centre, comments received, follows and fans, my collection: user 1's lists. */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest {

    @Before
    public void login() {
        Me.loginAs("1");
    }

    private static Activity open(Class<? extends Activity> screen) {
        return Robo.launch(new Intent(RuntimeEnvironment.getApplication(), screen)).get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) Me.view(a, id)).getText().toString();
    }

    /** The row of a list that shows this text. */
    private static View row(Activity a, String text) {
        // If the text isn't shown, v is null and the loop below throws, so callers first wait for
        // the text to appear.
        View v = Robo.find(a.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    @Test
    public void messageCentreCountsTheUnreadComments() {
        Activity a = open(MessageActivity.class);
        // The badge reads 1 for the single unread comment the seed data gives user 1.
        Robo.idleUntil(() -> "1".equals(text(a, R.id.tv_num)));
        assertEquals("收藏了", text(a, R.id.tv_des)); // user 2's comment on user 1's post 3
        assertEquals("在线客服", text(a, R.id.tv_name2));
        Robo.tap(Me.view(a, R.id.rl_comment));
        assertEquals(ReceiveCommentActivity.class.getName(), Robo.awaitStarted(2000).getComponent().getClassName());
    }

    @Test
    public void aReceivedCommentOpensItsPostAndIsRead() {
        Activity a = open(ReceiveCommentActivity.class);
        Robo.idleUntil(() -> Robo.find(a.getWindow().getDecorView(), "收藏了") != null);
        // The commenter's name is looked for within the same row as the comment, not anywhere on
        // screen.
        assertTrue(Robo.texts(row(a, "收藏了")).contains("晨读的猫"));
        Robo.tap(row(a, "收藏了"));
        Intent post = Robo.awaitStarted(2000);
        assertEquals(ImageDetailsActivity.class.getName(), post.getComponent().getClassName());
        // content_id 3 is the post the comment was left on, so the tap opens that post.
        assertEquals(3, post.getIntExtra("content_id", 0));

        Activity centre = open(MessageActivity.class);
        Robo.idleUntil(() -> "收藏了".equals(text(centre, R.id.tv_des)));
        // On a fresh message centre the badge is hidden, which shows that opening the comment
        // marked it read on the server.
        assertEquals(View.GONE, Me.view(centre, R.id.tv_num).getVisibility());
    }

    @Test
    public void followingAFanBackShowsInBothLists() {
        Activity fans = open(MyFansActivity.class);
        Robo.idleUntil(() -> Robo.find(fans.getWindow().getDecorView(), "夜航船") != null);
        // User 2 is already followed back, so the row shows 已关注 from the start.
        assertTrue(Robo.texts(row(fans, "晨读的猫")).contains("已关注"));
        // The 关注 button is looked up inside 夜航船's row so the tap can't hit another row's button.
        Robo.tap(Robo.find(row(fans, "夜航船"), "关注"));
        Robo.idleUntil(() -> Robo.texts(row(fans, "夜航船")).contains("已关注"));

        Activity follows = open(MyAttentionActivity.class);
        Robo.idleUntil(() -> Robo.find(follows.getWindow().getDecorView(), "夜航船") != null);
        // The follow list holds both the earlier follow and the new one.
        assertTrue(Robo.texts(follows).contains("晨读的猫"));
    }

    @Test
    public void aFollowedUsersPageIsTheirsNotMine() {
        Activity follows = open(MyAttentionActivity.class);
        Robo.idleUntil(() -> Robo.find(follows.getWindow().getDecorView(), "晨读的猫") != null);
        Robo.tap(row(follows, "晨读的猫"));
        Intent page = Robo.awaitStarted(2000);
        // The page is opened with the followed user's id, 2, not the logged-in user's 1.
        assertEquals("2", page.getStringExtra("user_id"));
        // The captured intent is launched directly, so the page is tested exactly as the list
        // asked for it.
        Activity user = Robo.launch(page).get();
        Robo.idleUntil(() -> "晨读的猫".equals(text(user, R.id.tv_name)));
        assertEquals("已关注", text(user, R.id.tv_attention_btn));
        // The edit button is hidden because the page belongs to another user.
        assertEquals(View.GONE, Me.view(user, R.id.tv_edit).getVisibility());
    }

    @Test
    public void removeSeveralCollectedBooks() {
        Activity a = open(MyCollectBookActivity.class);
        Robo.idleUntil(() -> Robo.find(a.getWindow().getDecorView(), "人类简史") != null); // newest first
        // Edit mode shows each row's iv_check box, which the taps below use to select books.
        Robo.tap(Me.view(a, R.id.tv_edit));
        Robo.tap(row(a, "人类简史").findViewById(R.id.iv_check));
        Robo.tap(row(a, "百年孤独").findViewById(R.id.iv_check));
        Robo.tap(Me.view(a, R.id.tv_remove));
        Robo.click(Robo.dialog().getWindow().getDecorView(), "确定");
        Robo.idleUntil(() -> Robo.find(a.getWindow().getDecorView(), "百年孤独") == null);
        assertTrue(Robo.texts(a).contains("活着"));
        List<String> left = new ArrayList<>();
        for (JsonObject c : TestServer.store().filter("book_collects", "user_id", "1")) left.add(c.get("book_name").getAsString());
        // The server holds only 活着 for user 1, so both chosen books were removed there, not just
        // on screen.
        assertEquals(List.of("活着"), left);
    }
}
