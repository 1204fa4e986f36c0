package com.global.mami.model.book;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.garrinex.app.R;
import com.garrinex.app.testing.Robo;
import com.garrinex.app.testing.TestServer;
import com.global.mami.model.book.activity.BookDetailsActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The book's goods page: its details, add to cart, and "buy now" through the quantity dialog to checkout. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailsTest {

    @Test
    public void seeTheBookAddItToTheCartAndBuyIt() {
        Book.loginAs("1");
        Activity a = Robo.launch(new Intent(RuntimeEnvironment.getApplication(), BookDetailsActivity.class).putExtra("book_id", 14)).get();
        TextView name = a.findViewById(R.id.tvName);
        Robo.idleUntil(() -> "《小王子》献给长成了大人的孩子们".contentEquals(name.getText()));

        Book.tap(a.findViewById(R.id.tv_add_cart));
        Robo.idleUntil(() -> Book.stored("shop_cart", "book_id", 14).get("goods_number").getAsInt() == 2);

        Book.tap(a.findViewById(R.id.tvBuy));
        Book.click(Robo.dialog().getWindow().getDecorView(), "立即购买");
        Intent checkout = Robo.awaitStarted(2000);
        assertEquals("com.global.mami.model.shopping.activity.CheckOutActivity", checkout.getComponent().getClassName());
        assertEquals(14, checkout.getIntExtra("goods_id", 0));
        assertEquals(1, checkout.getIntExtra("goods_num", 0));
    }
}
