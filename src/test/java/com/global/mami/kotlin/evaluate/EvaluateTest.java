package com.global.mami.kotlin.evaluate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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

/** Review job 9: stars, text, sent for a goods line of a received order (order 2: lines 201, 202). */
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
        a.findViewById(R.id.ivLike4).performClick();
        assertEquals("好", ((android.widget.TextView) a.findViewById(R.id.tvTxt)).getText().toString());
        ((EditText) a.findViewById(R.id.editContent)).setText("孩子很喜欢");
        a.findViewById(R.id.tvCommit).performClick();
        Robo.idleUntil(a::isFinishing);
        JsonObject e = Promo.stored("evaluations", "back_id", 202);
        assertEquals(4, e.get("rating").getAsInt());
        assertEquals("孩子很喜欢", e.get("content").getAsString());

        // the goods' reviews now show it (goods 17 is that line's book)
        Activity all = Promo.open(Promo.intent(EvaluateDetailsActivity.class).putExtra("goods_id", 17), "孩子很喜欢");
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
}
