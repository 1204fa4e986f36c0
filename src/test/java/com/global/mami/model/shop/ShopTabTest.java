/*
 * Hosts the shop fragment over MainActivity's content view with user 1 logged in, scrolls its
 * single list position by position gathering texts, and checks section titles, a goods name and
 * the cart badge. It then taps the cart icon and an entry of the left icon's menu, checking the
 * intent each one starts.
 */
package com.global.mami.model.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garrinex.app.R;
import com.garrinex.app.testing.Robo;
import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.model.home.activity.MainActivity;
import com.global.mami.model.shop.fragment.ShopMainFragment;
import com.global.mami.model.shopping.activity.OrderTabActivity;
import com.global.mami.model.shopping.activity.ShopCartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The shop tab (MainActivity's tab 2) and its menu. */
@RunWith(RobolectricTestRunner.class)
public class ShopTabTest {

    @Test
    public void shopTabShowsTheShopAndItsMenu() {
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "TOKEN", "token-user-1");
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "is_login", true);
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Added with commitNow so the fragment's view exists at once and requireView does not
        // throw.
        ShopMainFragment shop = new ShopMainFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, shop).commitNow();
        View root = shop.requireView();
        RecyclerView list = root.findViewById(R.id.recycler);
        Robo.idleUntil(() -> list.getAdapter().getItemCount() > 6);
        List<String> seen = new ArrayList<>();
        // Only the children laid out at each step can be read, so texts are gathered over eight
        // positions; duplicates do no harm because the asserts only use contains.
        for (int i = 0; i < 8; i++) { // scroll through the rows: banner, icons, activity, hot, seckill, title, goods
            list.scrollToPosition(i);
            Robo.idleFor(50);
            for (int c = 0; c < list.getChildCount(); c++) seen.addAll(Robo.texts(list.getChildAt(c)));
        }
        assertTrue(seen.toString(), seen.contains("热销好书") && seen.contains("限时秒杀") && seen.contains("猜你喜欢"));
        assertTrue(seen.toString(), seen.contains("全部分类") && seen.contains("小王子"));
        // The cart badge fills in on its own; the poll waits until it reads 4.
        Robo.idleUntil(() -> "4".contentEquals(((TextView) root.findViewById(R.id.tvBubbleCart)).getText()));

        Robo.tap(root.findViewById(R.id.ivRight));
        assertEquals(ShopCartActivity.class.getName(), Robo.awaitStarted(1000).getComponent().getClassName());
        Robo.tap(root.findViewById(R.id.ivLeft));
        // Gives the menu 600 ms to appear before its entry is looked up in the activity's window.
        Robo.idleFor(600);
        Robo.tap(Robo.find(main.getWindow().getDecorView(), "我的订单"));
        Intent orders = Robo.awaitStarted(1000);
        assertEquals(OrderTabActivity.class.getName(), orders.getComponent().getClassName());
        // The default of -1 makes a missing extra fail, since 0 is the value expected.
        assertEquals(0, orders.getIntExtra("type", -1));
    }
}
