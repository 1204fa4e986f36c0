/*
 * Builds the bottom tab bar on a bare AppCompatActivity and checks its four labels and that a
 * click reports the tab index. It also flags tab 2 with isTop(2, false) and checks three things:
 * the tab shows "回到顶部", clicking it posts "goTop" on "HomeGoTop2", and the label then reverts
 * without a switch being reported.
 */
package com.global.mami.ui;

import static org.junit.Assert.assertEquals;

import com.garrinex.app.testing.Robo;
import com.global.mami.liveDataBus.LiveDataBus;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The bottom tab bar (labels, switching, "回到顶部" on a scrolled tab). */
@RunWith(RobolectricTestRunner.class)
public class MainTabBarTest {

    @Test
    public void tabsSwitchAndAScrolledTabGoesBackToTop() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MainTabBar bar = new MainTabBar(host);
        host.setContentView(bar);
        List<Integer> switched = new ArrayList<>();
        bar.setTabOnClickListener(switched::add);
        assertEquals(List.of("书友会", "首页", "商城", "我的"), Robo.texts(bar));

        // selectTabItem is expected to report its index too, which is why the listener list starts
        // with 0.
        bar.selectTabItem(0);
        ((android.view.View) Robo.find(bar, "商城").getParent()).performClick();
        assertEquals(List.of(0, 2), switched);

        List<Object> goTop = new ArrayList<>();
        // Observed with the set-up, resumed activity as owner, so a posted value reaches the list
        // during the click.
        LiveDataBus.get().with("HomeGoTop2", String.class).observe(host, goTop::add);
        bar.isTop(2, false);
        assertEquals("回到顶部", Robo.texts(bar).get(2));
        ((android.view.View) Robo.find(bar, "回到顶部").getParent()).performClick();
        assertEquals(List.of("goTop"), goTop);
        assertEquals("商城", Robo.texts(bar).get(2));
        // The unchanged list shows the back-to-top click is not reported as a tab switch.
        assertEquals(List.of(0, 2), switched);
    }
}
