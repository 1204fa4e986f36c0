/*
 * Opens MainActivity, taps its fourth tab to bring up MeFragment, and checks what that tab renders
 * for seeded user 1 and for VIP user 2. meTab keeps the ActivityController in a field so a test
 * can later pause and resume the screen. The second test blanks user 2's token on the server, then
 * expects the reloaded tab to show the logged-out header, the stored token to be emptied, and a
 * tap on collections to lead to LoginActivity.
 */
package com.global.mami.model.me;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garrinex.app.R;
import com.garrinex.app.testing.Robo;
import com.global.mami.model.home.activity.MainActivity;
import com.global.mami.model.me.activity.LoginActivity;
import com.global.mami.model.me.activity.MessageActivity;
import com.global.mami.model.me.fragment.MeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The Me tab (MainActivity's 4th tab): header, VIP card, reading history, counters, menu. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    /**
     * Set by meTab; the second test uses it to pause and resume the same screen.
     */
    private ActivityController<MainActivity> mainScreen;

    /** The main screen with its "我的" tab tapped: the Me tab's view. */
    private View meTab() {
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        // Child 3 is the fourth tab; the tap goes to its inner ceil_bar_view_main view.
        Robo.tap(((ViewGroup) main.tabBar).getChildAt(3).findViewById(R.id.ceil_bar_view_main));
        // A one-element array lets the lambda pass the found view out, since a lambda can't assign
        // a local.
        View[] tab = new View[1];
        Robo.idleUntil(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // A MeFragment only counts once its view exists, so the wait continues until the
                // fragment has been created.
                if (f instanceof MeFragment && f.getView() != null) tab[0] = f.getView();
            }
            return tab[0] != null;
        });
        return tab[0];
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUserAndOpensTheMessages() {
        Me.loginAs("1");
        View me = meTab();
        // The name appearing marks the user data as loaded, so the fields checked next are read
        // after it.
        Robo.idleUntil(() -> "书友小明".equals(text(me, R.id.tv_name)));
        assertEquals("今日已学习31分钟", text(me, R.id.tv_read_duration));
        assertEquals("开通私塾卡 畅听全部好书", text(me, R.id.tv_vip_title));
        assertEquals("海量好书", text(me, R.id.tv_vip1));
        assertEquals("3个", text(me, R.id.tv_collect));
        assertEquals("今日学习31分钟", text(me, R.id.tv_record));
        assertEquals("2", text(me, R.id.tv_fans_num));
        assertEquals("1", text(me, R.id.tv_attention_num));
        // The reading history list is expected to hold the three seeded entries.
        assertEquals(3, ((RecyclerView) me.findViewById(R.id.rv_history)).getAdapter().getItemCount());

        Robo.tap(me.findViewById(R.id.iv_msg));
        assertEquals(MessageActivity.class.getName(), Robo.awaitStarted(2000).getComponent().getClassName());
    }

    @Test
    public void aVipSeesTheMemberCardAndAStaleSessionEnds() {
        Me.loginAs("2");
        View me = meTab();
        Robo.idleUntil(() -> "晨读的猫".equals(text(me, R.id.tv_name)));
        assertEquals(View.VISIBLE, me.findViewById(R.id.rl_vip2).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.rl_vip).getVisibility());
        assertEquals("有效期至2030-12-31", text(me, R.id.tv_vip_des));

        Me.user("2").addProperty("token", ""); // logged out elsewhere: the next answer is a logged-out one
        mainScreen.pause().resume(); // the tab reloads on every resume
        Robo.idleUntil(() -> "登录/注册".equals(text(me, R.id.tv_name)));
        // The emptied stored token shows the logged-out answer also cleared the local session, not
        // only the header.
        assertEquals("", Me.token());
        Robo.tap(me.findViewById(R.id.rl_collect));
        Intent next;
        // Other activities may start first, so each started intent is consumed until one targets
        // LoginActivity.
        do next = Robo.awaitStarted(2000); while (!LoginActivity.class.getName().equals(next.getComponent().getClassName()));
    }
}
