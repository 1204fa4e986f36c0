package com.global.mami.kotlin.seckill;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.garrinex.app.R;
import com.garrinex.app.testing.Robo;
import com.global.mami.kotlin.Promo;
import com.global.mami.model.home.activity.ArticleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The flash-sale home as H5checkUtils opens it: slots with countdown, the running slot by category, the coming one. */
@RunWith(RobolectricTestRunner.class)
public class SeckillTest {

    private static View rowOf(View root, String text) {
        Robo.idleUntil(() -> Robo.find(root, text) != null);
        View v = Robo.find(root, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private static String tip(XTabLayout slots, int i) {
        return ((TextView) slots.getTabAt(i).getCustomView().findViewById(R.id.tv_tip1)).getText().toString();
    }

    private static String toast() {
        StringBuilder sb = new StringBuilder();
        collect(ShadowToast.getLatestToast().getView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) sb.append(((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }

    @Test
    public void showsTheSlotsTheRunningGoodsByCategoryAndTheComingOnes() {
        Activity a = Promo.open(Promo.intent(NewSeckillActivity.class), "每天10点、20点准时开抢");
        XTabLayout slots = a.findViewById(R.id.xTab);
        Robo.idleUntil(() -> slots.getTabCount() == 2 && slots.getTabAt(0).getCustomView() != null && tip(slots, 0).endsWith(" 结束"));
        assertEquals("即将开始", tip(slots, 1));

        View running = rowOf(a.getWindow().getDecorView(), "时间简史"); // 精选 of the running slot
        Robo.idleFor(550);
        running.performClick();
        assertEquals(ArticleActivity.class.getName(), Robo.awaitStarted(2000).getComponent().getClassName());

        ((ViewPager) a.findViewById(R.id.vPage)).setCurrentItem(1);
        View coming = rowOf(a.getWindow().getDecorView(), "20:00开抢");
        coming.performClick(); // not open yet: the server's message, no page
        Robo.idleUntil(() -> ShadowToast.getLatestToast() != null && toast().equals("秒杀尚未开始"));
        assertEquals(null, Robo.nextStarted());
    }
}
