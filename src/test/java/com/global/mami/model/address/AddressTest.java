/*
 * Covers the shipping-address list and the add-address form against the test server's "addresses"
 * list, logged in as seed user 1. Every tap goes through tap(), which first advances the main
 * looper by a second. row() waits until the RecyclerView has both the data and a laid-out child at
 * that index. The tests check three things: the result intent a screen returns, the toast text a
 * form shows, and the stored is_default flags, which have to move when the default changes or is
 * deleted.
 */
package com.global.mami.model.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garrinex.app.R;
import com.garrinex.app.testing.Robo;
import com.garrinex.app.testing.TestServer;
import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.model.address.activity.AddAddressActivity;
import com.global.mami.model.address.activity.MyShippingAddressActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The address list (show, pick, set default, delete) and adding an address with the region sheet. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @Before
    public void login() {
        // user 1 of the seed data, who has two addresses
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "TOKEN", "token-user-1");
        // Both the token and the is_login flag are set, to match the state a real login leaves.
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "is_login", true);
    }

    private static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past Utils.isFastDoubleClick
        // Robo.shown is applied to the view before it is clicked.
        Robo.shown(v).performClick();
    }

    /**
     * Child index equals list position only while the list is unscrolled, which holds for these
     * short lists.
     */
    private static View row(Activity a, int position) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // Needs the item in the adapter and also a laid-out child, since getChildAt only sees
        // attached views.
        Robo.idleUntil(() -> rv.getAdapter().getItemCount() > position && rv.getChildCount() > position);
        return rv.getChildAt(position);
    }

    private static JsonObject stored(int id) {
        // Returns null once the address is deleted, which the delete test waits on.
        return TestServer.store().find("addresses", "address_id", id);
    }

    @Test
    public void pickModeReturnsTheTappedAddress() {
        // Passing choice_address_id opens the list in pick mode, with address 1 as the current
        // choice.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyShippingAddressActivity.class)
                .putExtra("choice_address_id", 1);
        Activity a = Robolectric.buildActivity(MyShippingAddressActivity.class, intent).setup().get();
        View second = row(a, 1);
        assertTrue(Robo.texts(second).contains("李娜 13900139000"));
        // Picking the second row returns address 2 and its fields in an OK result.
        tap(second.findViewById(R.id.iv_select));
        assertTrue(a.isFinishing());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(2, result.getIntExtra("choice_address_id", 0));
        assertEquals("浙江省", result.getStringExtra("province"));
        assertEquals("西湖区", result.getStringExtra("district"));
        assertEquals("13900139000", result.getStringExtra("phone"));
    }

    @Test
    public void setDefaultAndDeleteChangeTheServerAndTheList() {
        Activity a = Robolectric.buildActivity(MyShippingAddressActivity.class).setup().get();
        // Row 1 is address 2; making it default must clear the flag on address 1.
        tap(row(a, 1).findViewById(R.id.tvSetDefault));
        Robo.idleUntil(() -> stored(2).get("is_default").getAsInt() == 1);
        assertEquals(0, stored(1).get("is_default").getAsInt());
        // the list reloads ("EditAddress"): the new default comes first
        Robo.idleUntil(() -> Robo.texts(row(a, 0)).contains("李娜 13900139000"));

        // After the reload, row 0 is address 2, the one now marked default.
        tap(row(a, 0).findViewById(R.id.tvDelete));
        Robo.idleUntil(() -> stored(2) == null);
        assertEquals("the default passes on", 1, stored(1).get("is_default").getAsInt());
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // The list drops to the single remaining address.
        Robo.idleUntil(() -> rv.getAdapter().getItemCount() == 1);
    }

    @Test
    public void addFromCheckoutPicksTheRegionAndReturnsTheNewAddress() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddAddressActivity.class)
                .putExtra("check_out", true).putExtra("isAdd", true).putExtra("isDefault", true);
        Activity a = Robolectric.buildActivity(AddAddressActivity.class, intent).setup().get();
        ((EditText) a.findViewById(R.id.etConsignee)).setText("王芳");
        ((EditText) a.findViewById(R.id.etPhone)).setText("1370013");
        ((EditText) a.findViewById(R.id.etAddress)).setText("天府大道100号");
        // A 7-digit phone is rejected before the region is checked.
        tap(a.findViewById(R.id.tvSave));
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.etPhone)).setText("13700137000");
        tap(a.findViewById(R.id.tvSave));
        // With a valid phone, the missing region is the next rejection.
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());

        tap(a.findViewById(R.id.tvRegion));
        for (String region : new String[]{"四川省", "成都市", "武侯区"}) {
            View sheet = a.getWindow().getDecorView();
            Robo.idleUntil(() -> Robo.find(sheet, region) != null);
            // The region text's parent is tapped, because the label alone isn't the clickable row.
            tap((View) Robo.find(sheet, region).getParent());
        }
        // All three levels joined by spaces show in the form once the sheet closes.
        Robo.idleUntil(() -> Robo.find(a.findViewById(android.R.id.content), "四川省 成都市 武侯区") != null);
        tap(a.findViewById(R.id.tvSave));
        Robo.idleUntil(a::isFinishing);

        JsonObject saved = TestServer.store().find("addresses", "consignee", "王芳");
        // The stored district is the id of the picked district, not its name.
        assertEquals(1016, saved.get("district").getAsInt());
        assertEquals(1, saved.get("is_default").getAsInt());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(saved.get("address_id").getAsInt(), result.getIntExtra("choice_address_id", 0));
        assertEquals("成都市", result.getStringExtra("city"));
        assertEquals("13700137000", result.getStringExtra("phone"));
        assertEquals("the old default loses the mark", 0, stored(1).get("is_default").getAsInt());
    }
}
