package com.global.mami.kotlin.evaluate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.garrinex.app.R;
import com.garrinex.app.testing.Robo;
import com.global.mami.kotlin.Promo;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reviewing a goods: stars, text, sent for a goods line of a received order (order 2: lines 201, 202). */
@RunWith(RobolectricTestRunner.class)
public class EvaluateTest {

    @Before
    public void login() {
        Promo.loginAs("1");
    }

    @Test
    public void reviewsAGoodsLineWithStarsAndText() {
        Activity a = Promo.open(Promo.intent(EvaluateActivity.class).putExtra("back_id", 202)
                .putExtra("img", "").putExtra("bookName", ""), "发表评价");
        // Tapping the fourth star sets rating 4, which the screen labels "好".
        a.findViewById(R.id.ivLike4).performClick();
        assertEquals("好", ((android.widget.TextView) a.findViewById(R.id.tvTxt)).getText().toString());
        ((EditText) a.findViewById(R.id.editContent)).setText("孩子很喜欢");
        a.findViewById(R.id.tvCommit).performClick();
        Robo.idleUntil(a::isFinishing);
        // The review is stored under the line id 202, not under the goods id.
        JsonObject e = Promo.stored("evaluations", "back_id", 202);
        assertEquals(4, e.get("rating").getAsInt());
        assertEquals("孩子很喜欢", e.get("content").getAsString());

        // the goods' reviews now show it (goods 17 is that line's book)
        Activity all = Promo.open(Promo.intent(EvaluateDetailsActivity.class).putExtra("goods_id", 17), "孩子很喜欢");
        // Four filled stars out of five show the stored rating of 4.
        assertEquals(true, Robo.texts(all).contains("★★★★☆"));
    }

    @Test
    public void anEmptyReviewIsNotSent() {
        Activity a = Promo.open(Promo.intent(EvaluateActivity.class).putExtra("back_id", 202)
                .putExtra("img", "").putExtra("bookName", ""), "发表评价");
        a.findViewById(R.id.tvCommit).performClick();
        Robo.idleFor(500);
        assertNull(Promo.stored("evaluations", "back_id", 202));
    }

    @Test
    public void picksWhichGoodsOfAnOrderToReview() {
        Activity a = Promo.open(Promo.intent(EvaluateGoodsActivity.class).putExtra("order_id", 2), "昆虫记");
        assertTrue(Robo.texts(a).contains("小王子"));
        // The test climbs from the title text up to the view whose parent is the RecyclerView, so
        // "去评价" is clicked inside that book's own row.
        android.view.View row = Robo.find(a.getWindow().getDecorView(), "昆虫记");
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (android.view.View) row.getParent();
        Robo.click(row, "去评价");
        android.content.Intent next = Robo.awaitStarted(2000);
        assertEquals(EvaluateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(202, next.getIntExtra("back_id", 0));
    }

    /** The shown page of the review centre listing orders of this type (4 to review, 5 reviewed), or null. */
    private static android.view.View tab(EvaluateFragment centre, int type) {
        for (androidx.fragment.app.Fragment f : centre.getChildFragmentManager().getFragments()) {
            // Pages that are not added, or have no view yet, are skipped, so a tab that has not
            // been built yet yields null, not an error.
            if (f.isAdded() && f.getView() != null && f.getArguments().getInt("type") == type) return f.getView();
        }
        return null;
    }

    private static boolean shows(EvaluateFragment centre, int type, String text) {
        android.view.View page = tab(centre, type);
        // This is false both while the page is missing and while the text is not on it, so polling
        // it simply waits.
        return page != null && Robo.find(page, text) != null;
    }

    @Test
    public void reviewCentreMovesAReviewedOrderToItsSecondTab() {
        androidx.fragment.app.FragmentActivity host = org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        EvaluateFragment centre = new EvaluateFragment();
        // commitNow attaches the fragment at once, so its child pages exist before the first poll.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, centre).commitNow();
        Robo.idleUntil(() -> shows(centre, 4, "小王子"));
        assertTrue(Robo.texts(host).contains("已评价"));

        JsonObject order = Promo.stored("shop_orders", "order_id", 2);
        // Every goods entry and the order itself are marked reviewed, so a reload moves order 2
        // out of tab 4.
        for (com.google.gson.JsonElement g : order.getAsJsonArray("goods")) g.getAsJsonObject().addProperty("evaluated", 1);
        order.addProperty("evaluated", 1);
        com.global.mami.liveDataBus.LiveDataBus.get().with("Evaluate").setValue("Success"); // as EvaluateActivity posts it
        androidx.viewpager.widget.ViewPager pager = host.findViewById(R.id.vPage);
        // After the event, the pager moves to index 1, the reviewed tab, where order 2 now
        // appears.
        Robo.idleUntil(() -> pager.getCurrentItem() == 1 && shows(centre, 5, "小王子"));
        Robo.idleUntil(() -> shows(centre, 4, "暂无相关订单"));
    }
}
