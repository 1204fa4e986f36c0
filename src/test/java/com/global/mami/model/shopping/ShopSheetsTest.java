/*
 * Shows each sheet over a bare activity with user 1 logged in through preferences and checks what
 * it displays or returns. The logistics and web sheets are checked from the outside, on the loaded
 * rows and the loaded URL. The goods list and the red packet picker get their items from the test,
 * and the picker's choice is caught through its callback.
 */
package com.global.mami.model.shopping;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrinex.app.R;
import com.garrinex.app.testing.Robo;
import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.model.me.model.BonusInfo;
import com.global.mami.model.shopping.dialog.BonusCheckPopup;
import com.global.mami.model.shopping.dialog.GoodsListDialog;
import com.global.mami.model.shopping.dialog.H5Dialog;
import com.global.mami.model.shopping.dialog.LogisticsPopup;
import com.global.mami.model.shopping.model.SingleGoods;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The red packet picker, the goods list sheet, the web sheet (the blind-box rule), the logistics sheet. */
@RunWith(RobolectricTestRunner.class)
public class ShopSheetsTest {

    private Activity host;

    @Before
    public void setUp() {
        // A plain Activity is the host: each sheet only needs its context and window, and the
        // login preferences are written through that context before any sheet is shown.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        PreferenceUtils.putString(host, "TOKEN", "token-user-1");
        PreferenceUtils.putBoolean(host, "is_login", true);
    }

    @Test
    public void logisticsSheetListsTheParcelsSteps() {
        BasePopupView popup = new XPopup.Builder(host).asCustom(new LogisticsPopup(host, 1)).show();
        RecyclerView list = popup.findViewById(R.id.recycler);
        // Waits for exactly three steps; the first row's first text must match the expected step.
        Robo.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        Robo.idleFor(100);
        assertEquals("【北京市】快件已到达海淀中关村营业点，正在派送", Robo.texts(list.getChildAt(0)).get(0));
    }

    @Test
    public void goodsListSheetShowsEachGoods() {
        // Two goods built in the test, each priced 28.00 and bought twice; in the second row, the
        // third text is the count with an x in front.
        List<SingleGoods> goods = new ArrayList<>();
        for (String name : new String[]{"小王子", "昆虫记"}) {
            SingleGoods g = new SingleGoods();
            g.book_name = name;
            g.shop_price = "28.00";
            g.buy_number = 2;
            goods.add(g);
        }
        GoodsListDialog dialog = new GoodsListDialog(host, goods);
        dialog.show();
        RecyclerView list = dialog.findViewById(R.id.rv_goods_list);
        Robo.idleFor(100);
        // The child count, not the adapter count, so both rows must really be laid out in the
        // dialog.
        assertEquals(2, list.getChildCount());
        assertEquals("昆虫记", Robo.texts(list.getChildAt(1)).get(0));
        assertEquals("x2", Robo.texts(list.getChildAt(1)).get(2));
    }

    @Test
    public void webSheetOpensARelativeLinkOnTheShopSite() {
        BasePopupView popup = new XPopup.Builder(host).asCustom(new H5Dialog(host, "pages/shop-blind-box.html", "规则")).show();
        Robo.idleFor(100);
        WebView web = popup.findViewById(R.id.web);
        // The relative path is resolved against the shop site's address, as the loaded URL shows,
        // and the title passed in is the sheet's first text.
        assertEquals("https://m.shop.example/pages/shop-blind-box.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("规则", Robo.texts(popup).get(0));
    }

    @Test
    public void redPacketPickerReturnsTheOneChosen() {
        List<BonusInfo> bonus = new ArrayList<>();
        // Two packets, ids 1 and 2 with money ¥5 and ¥10, the first one preselected.
        for (int id = 1; id <= 2; id++) {
            BonusInfo b = new BonusInfo();
            b.bonus_id = id;
            b.type_money = "¥" + (id * 5);
            b.type_name = "红包" + id;
            b.is_selected = id == 1 ? 1 : 0;
            bonus.add(b);
        }
        // An array because the lambda may only capture effectively final variables, yet its
        // elements can still be written.
        Object[] chosen = new Object[2];
        BasePopupView popup = new XPopup.Builder(host).asCustom(new BonusCheckPopup(host, bonus, (id, money) -> {
            chosen[0] = id;
            chosen[1] = money;
        })).show();
        RecyclerView list = popup.findViewById(R.id.recycler);
        Robo.idleFor(100);
        list.getChildAt(1).findViewById(R.id.ivCheck).performClick(); // single choice: the second instead of the first
        assertEquals(0, bonus.get(0).is_selected);
        // Confirming passes the chosen packet's id and money to the callback: 2 and "¥10".
        popup.findViewById(R.id.tvConfirm).performClick();
        assertEquals(2, chosen[0]);
        assertEquals("¥10", chosen[1]);
    }
}
