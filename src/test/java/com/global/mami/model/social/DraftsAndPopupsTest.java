/*
 * Covers the drafts screen and two popups, without going through the main screen. Drafts are
 * seeded straight into Hawk under DraftList and listed by MyDraftActivity. Each delete passes a
 * confirm dialog before the stored list is rewritten, and removing the last draft posts "success"
 * on the refreshNote channel of LiveDataBus and finishes the screen. Popups are shown with XPopup
 * on a bare Activity, and item taps are reported through the callback given to setItemClickView.
 */
package com.global.mami.model.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garrinex.app.R;
import com.garrinex.app.testing.Robo;
import com.global.mami.liveDataBus.LiveDataBus;
import com.global.mami.model.release.model.DraftModel;
import com.global.mami.model.social.activity.MyDraftActivity;
import com.global.mami.model.social.dialog.CommentPopup;
import com.global.mami.model.social.dialog.ReportPopup;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Drafts (list, delete after a confirm, the last one closes the screen); comment actions and report. */
@RunWith(RobolectricTestRunner.class)
public class DraftsAndPopupsTest {

    /**
     * Builds a draft with a one-path list and a timestamp; the two seeded drafts differ only in
     * timestamp.
     */
    private static DraftModel draft(long time) {
        DraftModel d = new DraftModel();
        d.paths = new ArrayList<>(Arrays.asList("/sdcard/a.png"));
        d.timestamp = time;
        return d;
    }

    @Test
    public void deletingDraftsRewritesTheListAndTheLastClosesTheScreen() {
        Hawk.put("DraftList", new ArrayList<>(Arrays.asList(draft(1000L), draft(2000L))));
        List<String> refreshed = new ArrayList<>();
        Activity screen = Robo.launch(new Intent(RuntimeEnvironment.getApplication(), MyDraftActivity.class)).get();
        // The observer is added after launch, and observeForever needs no lifecycle owner, so
        // refreshed records what deletions post.
        LiveDataBus.get().with("refreshNote", String.class).observeForever(refreshed::add);
        RecyclerView list = screen.findViewById(R.id.recycler);
        Robo.idleUntil(() -> list.getChildCount() == 2);

        deleteFirst(screen, list);
        // After the first of two deletions, the stored list holds 1 draft and nothing has been
        // posted yet.
        assertEquals(1, ((List<?>) Hawk.get("DraftList")).size());
        assertTrue(refreshed.isEmpty());

        deleteFirst(screen, list);
        assertEquals(0, ((List<?>) Hawk.get("DraftList")).size());
        assertEquals(List.of("success"), refreshed);
        assertTrue(screen.isFinishing());
    }

    private static void deleteFirst(Activity screen, RecyclerView list) {
        // Moves the clock a second ahead so that the two deletes in a row are not within a
        // fast-click window of each other.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        list.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        // Idles so the confirm dialog exists before its text is searched.
        Robo.idleFor(300);
        View root = screen.getWindow().getDecorView();
        assertTrue(Robo.texts(root).contains("确定要删除草稿？"));
        Robo.click(root, "删除");
        Robo.idleFor(300);
    }

    @Test
    public void commentActionsShowDeleteOnlyOnOnesOwnAndReportNeedsAReason() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The third argument picks the menu: 1 gives the own-comment menu with 删除, and 0 (below)
        // gives one with 举报.
        CommentPopup own = new CommentPopup(host, "小明: 好书", 1);
        List<Integer> tapped = new ArrayList<>();
        own.setItemClickView((v, p) -> tapped.add(v.getId()));
        BasePopupView shown = new XPopup.Builder(host).asCustom(own).show();
        Robo.idleFor(200);
        assertTrue(Robo.texts(shown).containsAll(List.of("小明: 好书", "回复", "复制", "删除")));
        Robo.click(shown, "删除");
        // The callback receives the clicked view, so a tap on 删除 reports tv_delete.
        assertEquals(List.of(R.id.tv_delete), tapped);

        BasePopupView other = new XPopup.Builder(host).asCustom(new CommentPopup(host, "晨读的猫: 谢谢", 0)).show();
        Robo.idleFor(200);
        assertTrue(Robo.texts(other).contains("举报"));

        BasePopupView report = new XPopup.Builder(host).asCustom(new ReportPopup(host)).show();
        Robo.idleFor(200);
        Robo.click(report, "确定");
        // Confirming with no reason picked only shows a toast.
        assertEquals("至少选择一项内容", toast());
        RecyclerView reasons = report.findViewById(R.id.recycler_report);
        assertEquals(7, reasons.getAdapter().getItemCount());
        // Moves the clock ahead, away from the earlier confirm tap, before the reason is picked
        // and confirmed.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        Robo.click(report, "低俗色情");
        Robo.click(report, "确定");
        assertEquals("举报成功", toast());
    }

    /**
     * Unlike CommunityTest.toast, this reads only a custom toast view and throws if there is no
     * toast or no view.
     */
    static String toast() {
        return ((android.widget.TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }
}
