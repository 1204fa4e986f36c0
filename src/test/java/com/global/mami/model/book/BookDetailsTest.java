/*
 * Opens the book details page for three seed books. For book 14 it adds the book to the cart, then
 * sends "buy now" to checkout through the quantity dialog. For book 16 it expects the page to hide
 * both buttons. For book 17 it shows a review inserted into the store before launch and claims the
 * event coupon. A further test starts logged out, goes through the login and SMS-code screens, and
 * checks that the reload for user 1 adds coupons without adding a second set of detail rows.
 */
package com.global.mami.model.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrinex.app.R;
import com.garrinex.app.testing.Robo;
import com.garrinex.app.testing.TestServer;
import com.global.mami.model.book.activity.BookDetailsActivity;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The book's goods page: its details, add to cart, and "buy now" through the quantity dialog to checkout; its reviews and coupons. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailsTest {

    @Test
    public void seeTheBookAddItToTheCartAndBuyIt() {
        Book.loginAs("1");
        Activity a = Robo.launch(new Intent(RuntimeEnvironment.getApplication(), BookDetailsActivity.class).putExtra("book_id", 14)).get();
        TextView name = a.findViewById(R.id.tvName);
        // contentEquals compares against the TextView's CharSequence without first building a
        // String.
        Robo.idleUntil(() -> "《小王子》献给长成了大人的孩子们".contentEquals(name.getText()));

        Book.tap(a.findViewById(R.id.tv_add_cart));
        // The cart row for book 14 must reach a goods_number of 2.
        Robo.idleUntil(() -> Book.stored("shop_cart", "book_id", 14).get("goods_number").getAsInt() == 2);

        Book.tap(a.findViewById(R.id.tvBuy));
        // The quantity dialog opens first; its "buy now" starts checkout.
        Book.click(Robo.dialog().getWindow().getDecorView(), "立即购买");
        Intent checkout = Robo.awaitStarted(2000);
        assertEquals("com.global.mami.model.shopping.activity.CheckOutActivity", checkout.getComponent().getClassName());
        assertEquals(14, checkout.getIntExtra("goods_id", 0));
        // Checkout receives goods 14 at the dialog's default quantity of 1.
        assertEquals(1, checkout.getIntExtra("goods_num", 0));

        // a sold-out goods (none in stock) offers neither
        Activity soldOut = Robo.launch(new Intent(RuntimeEnvironment.getApplication(), BookDetailsActivity.class).putExtra("book_id", 16)).get();
        Robo.idleUntil(() -> Robo.find(soldOut.getWindow().getDecorView(), "商品已下架") != null);
        // Both buttons must be hidden; isShown is also false when a parent is hidden.
        assertFalse(soldOut.findViewById(R.id.tv_add_cart).isShown() || soldOut.findViewById(R.id.tvBuy).isShown());
    }

    @Test
    public void aLoginFromThePageReloadsItWithItsDetailRowsOnce() {
        // No loginAs here: the page opens logged out.
        Activity a = Robo.launch(new Intent(RuntimeEnvironment.getApplication(), BookDetailsActivity.class).putExtra("book_id", 14)).get();
        LinearLayout rows = a.findViewById(R.id.llList);
        Robo.idleUntil(() -> rows.getChildCount() > 0);
        assertEquals(2, rows.getChildCount()); // 小王子's two properties

        Book.tap(a.findViewById(R.id.tv_add_cart)); // logged out: the login screen, then the SMS code
        Activity login = Robo.launch(Robo.awaitStarted(2000)).get();
        ((EditText) login.findViewById(R.id.edit_phone)).setText("13800138000"); // user 1
        // The agreement box must be ticked before the login button sends the code.
        Book.tap(login.findViewById(R.id.iv_agree));
        Book.tap(login.findViewById(R.id.tv_login));
        // The code screen may take up to 5 s to start after the login request.
        Activity code = Robo.launch(Robo.awaitStarted(5000)).get();
        // The test server records the code it sent under the phone number; the test reads it from
        // there instead of an SMS.
        Robo.idleUntil(() -> TestServer.store().obj("sms_codes").has("13800138000"));
        EditText digits = code.findViewById(R.id.edit);
        // Enters the code one character per setText, because each call replaces the field's text
        // with a single digit.
        for (char c : TestServer.store().obj("sms_codes").get("13800138000").getAsString().toCharArray()) digits.setText(String.valueOf(c));
        // The code screen closes after a correct code.
        Robo.idleUntil(code::isFinishing);

        // the page reloads for user 1: their red packets join the coupon strip, and the detail rows are not doubled
        Robo.idleUntil(() -> Robo.texts(a.findViewById(R.id.llCouponParent)).size() == 3);
        // Still two rows after the reload.
        assertEquals(2, rows.getChildCount());
    }

    @Test
    public void showsTheGoodsReviewsAndTheCouponsToClaimOrHeld() {
        Book.loginAs("1");
        // The insert is done under the store's lock, because the server thread can read or write
        // the same list meanwhile.
        synchronized (TestServer.store()) { // a review of goods 17 as the review screen stores it
            TestServer.store().list("evaluations").add(JsonParser.parseString("{\"back_id\": 202, \"goods_id\": 17, \"user_id\": \"1\", "
                    + "\"rating\": 4, \"content\": \"孩子很喜欢\", \"images\": [], \"createtime\": \"2025-05-01 10:00:00\"}"));
        }
        Activity a = Robo.launch(new Intent(RuntimeEnvironment.getApplication(), BookDetailsActivity.class).putExtra("book_id", 17)).get();
        View root = a.getWindow().getDecorView();
        // The review count in the heading confirms the inserted review was served.
        Robo.idleUntil(() -> Robo.find(root, "商品口碑（1）") != null);
        assertNotNull(Robo.find(root, "孩子很喜欢"));

        // the coupon strip: the activity's coupon to claim, then the user's two red packets
        assertEquals(Arrays.asList("¥5", "¥10", "¥5"), Robo.texts(a.findViewById(R.id.llCouponParent)));
        // Robo.tap here, not Book.tap: there is no one-second wait before this tap.
        Robo.tap(a.findViewById(R.id.llCoupon));
        Robo.idleUntil(() -> Robo.find(root, "领取") != null);
        Book.click(root, "领取");
        // The claim button disappears and the claimed coupon's name shows.
        Robo.idleUntil(() -> Robo.find(root, "领取") == null && Robo.find(root, "春日读书节券") != null);
        // Claiming stores a coupon record with that type name.
        assertNotNull(Book.stored("coupons", "type_name", "春日读书节券"));
    }
}
