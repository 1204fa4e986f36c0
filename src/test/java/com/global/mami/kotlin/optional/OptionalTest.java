package com.global.mami.kotlin.optional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.garrinex.app.R;
import com.garrinex.app.testing.Robo;
import com.global.mami.kotlin.Promo;
import com.global.mami.model.shopping.activity.ShopCartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pick-N discount page (3 books for 5折), as H5checkUtils opens it. */
@RunWith(RobolectricTestRunner.class)
public class OptionalTest {

    private static int inCart(int bookId) {
        com.google.gson.JsonObject row = com.garrinex.app.testing.TestServer.store().filter("shop_cart",
                r -> "2".equals(r.get("user_id").getAsString()) && r.get("book_id").getAsInt() == bookId).stream().findFirst().orElse(null);
        return row == null ? 0 : row.get("goods_number").getAsInt();
    }

    @Test
    public void addsBooksAdjustsThemAndGoesToTheCart() {
        Promo.loginAs("2"); // an empty cart
        Activity a = Promo.open(Promo.intent(OptionalActivity.class), "已加购0件，再加3件满足折扣条件");
        TextView bar = a.findViewById(R.id.tvAddCart);
        Promo.rowOf(a.findViewById(R.id.recycler), "活着").findViewById(R.id.addCart).performClick();
        Robo.idleUntil(() -> bar.getText().toString().equals("已加购1件，再加2件满足折扣条件"));
        assertEquals(1, inCart(11));

        a.findViewById(R.id.tvOpen).performClick(); // the chosen books, with a stepper each
        Robo.idleUntil(() -> a.findViewById(R.id.numView) != null);
        View popup = (View) a.findViewById(R.id.tvClose).getParent().getParent();
        Robo.click(Promo.rowOf(popup, "活着"), "+");
        Robo.idleUntil(() -> inCart(11) == 2);
        Robo.idleUntil(() -> bar.getText().toString().equals("已加购2件，再加1件满足折扣条件"));
        Promo.rowOf(popup, "活着").findViewById(R.id.ivDelete).performClick();
        Robo.idleUntil(() -> inCart(11) == 0);
        Robo.idleUntil(() -> bar.getText().toString().equals("已加购0件，再加3件满足折扣条件"));

        a.findViewById(R.id.tvBtn).performClick();
        assertEquals(ShopCartActivity.class.getName(), Robo.awaitStarted(2000).getComponent().getClassName());
    }

    /** Only the cart's books put in from this page count; once three are, they are half price in the cart's group and at checkout. */
    @Test
    public void threeBooksPickedHereAreHalfPriceAtCheckout() {
        Promo.loginAs("1"); // 小王子 and two 昆虫记 are in user 1's cart from elsewhere
        Activity a = Promo.open(Promo.intent(OptionalActivity.class), "已加购0件，再加3件满足折扣条件");
        TextView bar = a.findViewById(R.id.tvAddCart);
        for (String book : new String[]{"活着", "百年孤独", "人类简史"}) {
            Robo.tap(Promo.rowOf(a.findViewById(R.id.recycler), book).findViewById(R.id.addCart));
        }
        Robo.idleUntil(() -> bar.getText().toString().equals("已加购3件，可以结算享受优惠"));
        Robo.tap(a.findViewById(R.id.tvBtn));
        Activity cart = Robo.launch(Robo.awaitStarted(2000)).get();
        TextView toCheckout = cart.findViewById(R.id.tv_checkout);
        Robo.idleUntil(() -> toCheckout.getText().toString().equals("去结算（4）"));
        // 满60减10 holds 小王子 ¥32.00 and 百年孤独 at half, ¥14.00: short of it; ¥116.00 less the half of ¥84.00
        assertNotNull(Robo.find(cart.getWindow().getDecorView(), "满60减10，还差14.00元"));
        assertEquals("¥74.0", ((TextView) cart.findViewById(R.id.tvTotalPrice)).getText().toString());
        Robo.tap(toCheckout);
        Activity checkout = Robo.launch(Robo.awaitStarted(2000)).get();
        TextView amount = checkout.findViewById(R.id.tvAmount);
        Robo.idleUntil(() -> amount.getText().length() > 0);
        assertEquals("¥64.00", amount.getText().toString()); // less the best red packet, ¥10, and no shipping from ¥49
    }
}
