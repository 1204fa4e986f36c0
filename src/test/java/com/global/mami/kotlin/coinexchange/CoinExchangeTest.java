/*
 * Exercises coin exchange for a logged-in user: browsing the catalogue, exchanging an item, being
 * refused when coins are short, and opening the record list from the coin page. Each exchange has
 * to be confirmed twice, first with the screen's button and then with the popup's button of the
 * same text. After each attempt the test checks the stored balance and stock, not only the screen.
 */
package com.global.mami.kotlin.coinexchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garrinex.app.R;
import com.garrinex.app.testing.Robo;
import com.global.mami.kotlin.Promo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Coin exchange: the catalogue with my balance, exchanging one item (balance and stock go down). */
@RunWith(RobolectricTestRunner.class)
public class CoinExchangeTest {

    @Before
    public void login() {
        Promo.loginAs("1");
    }

    @Test
    public void showsTheCatalogueAndExchangesAnItem() {
        Activity list = Promo.open(Promo.intent(ExchangeActivity.class), "《小王子》电子书");
        // The "120" on the screen is user 1's coin balance.
        assertTrue(Robo.texts(list).contains("120"));
        RecyclerView grid = list.findViewById(R.id.recycler);
        Robo.idleFor(550); // clickNoRepeat lets one tap through per 500 ms, app-wide
        grid.getChildAt(0).performClick();
        Intent detail = Robo.awaitStarted(5000);
        // The first grid cell opens the detail page for exchange item 1.
        assertEquals(1, ((Exchange) detail.getParcelableExtra("exchangeBean")).getId());

        Activity item = Promo.open(detail, "立即兑换");
        Promo.tap(item, "立即兑换");
        confirm(item);
        Robo.idleUntil(item::isFinishing);
        // The balance goes from 120 to 70, so the item cost 50 coins, and its stock goes down by
        // one, to 19.
        assertEquals(70, Promo.stored("coin_accounts", "user_id", "1").get("pavilion_num").getAsInt());
        assertEquals(19, Promo.stored("coin_exchange", "id", 1).get("stock").getAsInt());
    }

    /** The confirmation popup's "立即兑换", over the screen's own. */
    private static void confirm(Activity item) {
        // Once the popup opens, the label appears twice, and the popup's copy is the one found
        // last.
        Robo.idleUntil(() -> Robo.texts(item).stream().filter("立即兑换"::equals).count() == 2);
        Promo.tapLast(item, "立即兑换");
    }

    @Test
    public void refusesWhenTheBalanceIsShort() {
        // User 2 has 10 coins, fewer than the item costs.
        Promo.loginAs("2"); // 10 coins
        Activity item = Promo.open(Promo.intent(ExchangeDetailActivity.class)
                .putExtra("exchangeBean", new Exchange(2, "", "7天会员体验卡", 100, "", "")), "立即兑换");
        Promo.tap(item, "立即兑换");
        confirm(item);
        Robo.idleFor(1000);
        // A refused exchange keeps the page open and leaves both the balance and the stock as they
        // were.
        assertTrue(!item.isFinishing());
        assertEquals(10, Promo.stored("coin_accounts", "user_id", "2").get("pavilion_num").getAsInt());
        assertEquals(5, Promo.stored("coin_exchange", "id", 2).get("stock").getAsInt());
    }

    @Test
    public void myCoinsLeadToTheRecords() {
        com.garrinex.app.testing.TestServer.store().list("coin_exchanges").add(com.google.gson.JsonParser.parseString(
                "{\"user_id\":\"1\",\"exchange_id\":1,\"name\":\"《小王子》电子书\",\"expend\":50,\"createtime\":\"2025-11-09 08:00:00\"}"));
        // The seeded record has expend 50, so the record list shows "-50". Because there is a
        // record, the empty view stays hidden.
        Activity coins = Promo.open(Promo.intent(MyCoinActivity.class), "120");
        Promo.tap(coins, "兑换记录");
        Intent records = Robo.awaitStarted(5000);
        Activity r = Promo.open(records, "《小王子》电子书");
        assertTrue(Robo.texts(r).contains("-50"));
        View empty = r.findViewById(R.id.tvEmpty);
        assertEquals(View.GONE, empty.getVisibility());
    }
}
