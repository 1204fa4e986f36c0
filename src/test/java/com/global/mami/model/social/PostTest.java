/*
 * Opens ImageDetailsActivity directly with the extras a feed card passes, logged in as the reader
 * through the stored token. Each reader action is checked both on screen and in the test server's
 * rows. settle and tap come from CommunityTest, so waits advance the clock and taps pass the
 * shared click debounce. has reads the store under its monitor like CommunityTest.holds, but it
 * requires user_id on every row.
 */
package com.global.mami.model.social;

import static com.global.mami.model.social.CommunityTest.settle;
import static com.global.mami.model.social.CommunityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.garrinex.app.R;
import com.garrinex.app.testing.Robo;
import com.garrinex.app.testing.TestServer;
import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.model.social.activity.ImageDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** An image post in full, as a feed card opens it, and what a reader (user 3) does there. */
@RunWith(RobolectricTestRunner.class)
public class PostTest {

    private static Activity open(int id, int author, int reader) {
        Application app = RuntimeEnvironment.getApplication();
        // The token is token-user-<reader>, so open(1, 2, 3) shows post 1 by user 2 to user 3.
        PreferenceUtils.putString(app, "TOKEN", "token-user-" + reader);
        PreferenceUtils.putBoolean(app, "is_login", true);
        Intent intent = new Intent(app, ImageDetailsActivity.class);
        intent.putExtra("content_id", id);
        intent.putExtra("content_uid", author);
        intent.putExtra("position", 0);
        intent.putExtra("cover_rate", 0.75f);
        intent.putExtra("head_img", "");
        intent.putExtra("user_name", "");
        // The cover points at the test server's image path.
        intent.putExtra("cover", TestServer.url() + "images/social-1.png");
        return Robo.launch(intent).get();
    }

    /** Whether the server's list holds this user's row (read under the server's lock: requests may be writing). */
    private static boolean has(String list, String field, int value, int user) {
        synchronized (TestServer.store()) {
            // Unlike holds, a row without user_id makes get return null, and getAsInt then throws.
            return !TestServer.store().filter(list, m -> m.get("user_id").getAsInt() == user
                    && m.get(field).getAsInt() == value).isEmpty();
        }
    }

    private static void send(String text) {
        // Robo.dialog() is expected to be the comment box opened by the tap before send, so send
        // must follow such a tap.
        Dialog box = Robo.dialog();
        ((EditText) box.findViewById(R.id.et_comment)).setText(text);
        tap(box.findViewById(R.id.tv_send));
    }

    @Test
    public void aPostShowsInFullAndItsReaderLikesCollectsFollowsBuysCommentsAndReplies() {
        Activity post = open(1, 2, 3);
        View root = post.getWindow().getDecorView();
        // Waits for the title and the 1/2 image counter before the rest of the page is read.
        settle(() -> Robo.find(root, "《小王子》读后感") != null && Robo.find(root, "1/2") != null);
        List<String> seen = Robo.texts(root);
        assertTrue(seen.toString(), seen.containsAll(List.of("晨读的猫", "真正重要的东西，用眼睛是看不见的。", "经典重读",
                "小王子", "写得真好！", "谢谢喜欢～", "关注Ta")));

        tap(post.findViewById(R.id.rl_bottom).findViewById(R.id.ll_like)); // user 3 had liked it: the like is taken back
        settle(() -> !has("post_likes", "condition_id", 1, 3));
        tap(post.findViewById(R.id.ll_collect));
        settle(() -> has("post_collects", "condition_id", 1, 3));
        // Waits for the button to read 已关注 before the follows row is asserted.
        tap(post.findViewById(R.id.tv_attention));
        settle(() -> Robo.find(root, "已关注") != null);
        assertTrue(has("follows", "buser_id", 2, 3));
        tap(post.findViewById(R.id.iv_add_cart));
        settle(() -> "商品已成功加入购物车".equals(CommunityTest.toast()));
        assertTrue(has("shop_cart", "book_id", 14, 3));

        // The first send comments on the post. Tapping the existing comment and then 回复 reopens
        // the box as a reply, stored with comment_id 1.
        tap(post.findViewById(R.id.rl_bottom).findViewById(R.id.tv_edit));
        send("想读这本");
        settle(() -> Robo.find(root, "想读这本") != null);
        tap(Robo.find(root, "写得真好！"));
        tap(Robo.find(root, "回复"));
        send("我也喜欢");
        settle(() -> Robo.find(root, "我也喜欢") != null);
        assertTrue(has("post_comments", "comment_id", 1, 3));
    }

    @Test
    public void ownPostIsDeletedFromItsShareMenu() {
        // User 1 reads their own post 3, which is the case where the share menu offers
        // share_delete.
        Activity post = open(3, 1, 1);
        View root = post.getWindow().getDecorView();
        settle(() -> Robo.find(root, "我的读书笔记") != null);
        tap(post.findViewById(R.id.iv_share));
        settle(() -> post.findViewById(R.id.share_delete) != null);
        tap(post.findViewById(R.id.share_delete));
        // Deleting asks for confirmation first; the screen finishes only after 确定.
        Robo.click(Robo.dialog().getWindow().getDecorView(), "确定");
        settle(post::isFinishing);
        // find returns null once post 3's row is gone from posts.
        assertNull(TestServer.store().find("posts", "condition_id", 3));
    }
}
