package com.global.mami.kotlin.aftersale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.garrinex.app.R;
import com.garrinex.app.testing.Robo;
import com.garrinex.app.testing.TestServer;
import com.global.mami.kotlin.Promo;
import com.global.mami.model.book.Book;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * After-sale: the requests by state, one request with undo and reply,
 * choosing the type, applying (with a photo through the Qiniu upload), against the stand-in server.
 * User 1 has order 1 shipped (back_id 101) and order 2 received (201 with a finished refund, 202).
 */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleTest {

    /**
     * Runs before each test: stores user 1's seed token and the login flag, so every screen's
     * requests go out as that user.
     */
    @Before
    public void login() {
        Promo.loginAs("1");
    }

    @Test
    public void listsRequestsByStateAndDeletesAFinishedOne() {
        // as the system recreates it: each tab keeps its state
        Activity a = Robo.recreate(Promo.open(Promo.intent(AfterSaleActivity.class), "时间简史"));
        // Recreating answers a new activity instance, so the wait repeats on it until the
        // recreated screen has loaded its list.
        Robo.idleUntil(() -> Robo.texts(a).contains("时间简史"));
        assertTrue(Robo.texts(a).contains("昆虫记"));
        assertFalse("a line with a request is not offered again", Robo.texts(a).contains("小王子"));
        ((ViewPager) a.findViewById(R.id.order_pager)).setCurrentItem(2);
        // The pager's third page is selected first; tap then waits for its delete text and pauses
        // past the debounce, and a confirm dialog follows.
        Promo.tap(a, "删除记录");
        Promo.tapDialog("确定");
        // Polls the store until request 201's state field reads 4, the value this deletion is
        // expected to write.
        Robo.idleUntil(() -> Promo.stored("after_sales", "back_id", 201).get("state").getAsInt() == 4);
        // the tab reloads and, now empty, shows its empty state (tab 2 shows one too)
        Robo.idleUntil(() -> Robo.texts(a).stream().filter("暂无售后记录"::equals).count() == 2);
        // find skips views that are not shown, so only a row that is actually visible would fail
        // this check.
        assertNull("the deleted row is gone, not left behind the empty state", Robo.find(a.getWindow().getDecorView(), "删除记录"));
    }

    @Test
    public void choosesATypeAndAppliesWithAPhoto() throws Exception {
        Activity type = Promo.open(Promo.intent(ApplyForTypeActivity.class).putExtra("id", 202), "仅退款");
        Robo.idleUntil(() -> Robo.find(type.getWindow().getDecorView(), "退货退款") != null);
        type.findViewById(R.id.rlType2).performClick();
        // The click only starts the next screen; its Intent is taken from Robolectric's record to
        // check that the line id and type_id 2 are passed along.
        Intent next = Robo.awaitStarted(5000);
        assertEquals(202, next.getIntExtra("id", 0));
        assertEquals(2, ((Type) next.getParcelableExtra("typeBean")).getType_id());

        ApplyForActivity apply = (ApplyForActivity) Promo.open(next, "退货退款");
        // The amount field is prefilled with 28.00 from the server's answer.
        Robo.idleUntil(() -> "28.00".equals(((EditText) apply.findViewById(R.id.editMoney)).getText().toString()));
        // the reasons come in a reply of their own, with nothing on screen to wait for
        Robo.idleUntil(() -> {
            try {
                // Reads the private causeList field by name; if that field is renamed, this wait
                // fails with an AssertionError.
                java.lang.reflect.Field causes = ApplyForActivity.class.getDeclaredField("causeList");
                causes.setAccessible(true);
                return causes.get(apply) != null;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        // Opens the reason picker, then clicks the parent of the matching text, the row around it.
        apply.findViewById(R.id.rlCause).performClick();
        Robo.idleUntil(() -> Robo.find(apply.getWindow().getDecorView(), "商品破损") != null);
        ((android.view.View) Robo.find(apply.getWindow().getDecorView(), "商品破损").getParent()).performClick();
        EditText money = apply.findViewById(R.id.editMoney);
        Robo.tap(apply.findViewById(R.id.rlPrice));
        money.getText().delete(0, 2); // the amount deleted down to its dot: "."
        // From "28.00", delete(0,2) leaves ".00" and delete(1,3) leaves ".".
        money.getText().delete(1, 3);
        Robo.tap(apply.findViewById(R.id.tvCommit));
        Robo.idleUntil(() -> "请填写正确退款金额".equals(Book.toast()));
        assertNull(Promo.stored("after_sales", "back_id", 202));
        // A valid amount and a description are set before the upload, since the stored request
        // only appears after uploadImg.
        money.setText("28.00");
        ((EditText) apply.findViewById(R.id.editContent)).setText("封面撕破了");
        Robo.idleFor(300); // the upload token
        // The photo path goes straight to uploadImg instead of through a picker; the 15 s wait
        // covers the upload and the commit after it.
        apply.uploadImg(photo(apply), 1);
        Robo.idleUntil(() -> Promo.stored("after_sales", "back_id", 202) != null, 15000);

        JsonObject r = Promo.stored("after_sales", "back_id", 202);
        assertEquals(2, r.get("type_id").getAsInt());
        assertEquals("商品破损", r.get("reason").getAsString());
        assertEquals("28.00", r.get("sub_amount").getAsString());
        JsonArray img = r.getAsJsonArray("negotiation").get(0).getAsJsonObject().getAsJsonArray("img");
        // The image URL is the server url followed by a storage key; cutting off the url leaves
        // the key, which must sit under garrinex/ and name a file the store holds.
        String key = img.get(0).getAsString().substring(TestServer.url().length());
        assertTrue(key.startsWith("garrinex/"));
        assertNotNull("the photo reached the upload host", TestServer.store().file(key));
        // After a successful commit, the apply screen finishes itself.
        Robo.idleUntil(apply::isFinishing);
    }

    @Test
    public void showsARequestRepliesAndUndoesIt() {
        // Builds request 101 by hand, with state 2 and an empty negotiation list, and adds it to
        // the store; the reply is read back from this object later.
        JsonObject request = new JsonObject();
        request.addProperty("back_id", 101);
        request.addProperty("user_id", "1");
        request.addProperty("state", 2);
        request.addProperty("type_id", 1);
        request.addProperty("reason", "不想要了");
        request.add("sub_goods_number", com.google.gson.JsonNull.INSTANCE);
        request.addProperty("sub_amount", "45.00");
        request.addProperty("desc", "");
        request.addProperty("createtime", "2025-11-08 09:00:00");
        request.add("negotiation", new JsonArray());
        TestServer.store().list("after_sales").add(request);

        Activity details = Promo.open(Promo.intent(AfterSaleDetailsActivity.class).putExtra("id", 101), "补充说明");
        assertTrue(Robo.texts(details).contains("20251101000001"));
        // each row shows its label once, with its value
        assertTrue(Robo.texts(details).contains("退货金额：¥45.00"));
        assertFalse(Robo.texts(details).contains("退款金额："));
        Promo.tap(details, "补充说明");
        // The details screen starts the reply screen with the request id, and the test opens it
        // from that Intent as the system would.
        Intent replyIntent = Robo.awaitStarted(5000);
        assertEquals(101, replyIntent.getIntExtra("id", 0));
        Activity reply = Promo.open(replyIntent, "提交");
        ((EditText) reply.findViewById(R.id.editContent)).setText("已寄回，单号SF001");
        Promo.tap(reply, "提交");
        // The reply screen finishes once its submit succeeds; only then is the first negotiation
        // entry checked.
        Robo.idleUntil(reply::isFinishing);
        assertEquals("已寄回，单号SF001", request.getAsJsonArray("negotiation").get(0).getAsJsonObject().get("message").getAsString());

        // Undo removes the stored request entirely, unlike the list's delete, which changed a
        // state field.
        Promo.tap(details, "撤销申请");
        Promo.tapDialog("确定");
        Robo.idleUntil(details::isFinishing);
        assertNull("undone: the line may apply again", Promo.stored("after_sales", "back_id", 101));
    }

    /** With the server out of reach, the reply screen says so as it opens (its upload token failed). */
    @Test
    public void theReplyScreenSaysWhenTheServerIsOutOfReach() {
        // Points the base-url property at a port with no listener before the screen is created;
        // ServerPlugin restarts TestServer, which sets the property again before the next test.
        System.setProperty("garrinex.api", "http://127.0.0.1:1/"); // nothing listens there
        Promo.open(Promo.intent(ReplyActivity.class).putExtra("id", 101), "提交");
        Robo.idleUntil(() -> "网络连接失败，请检查网络".equals(Book.toast()));
    }

    @Test
    public void refusesAnAmountAboveTheLinePrice() {
        Activity a = Promo.open(Promo.intent(ApplyForTypeActivity.class).putExtra("id", 202), "仅退款");
        // The view is a dynamic Proxy: every AfterSaleView method returns null and only
        // commitSuccess is recorded, so the presenter runs without a screen behind it.
        AfterSalePresenter p = new AfterSalePresenter(a, (AfterSaleView) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{AfterSaleView.class}, (o, m, args) -> {
                    if (m.getName().equals("commitSuccess")) answer[0] = (com.global.mami.model.me.model.CodeModel) args[0];
                    return null;
                }));
        p.commitApplyFor("token-user-1", 202, 1, "其他", 1, "99.00", "", new java.util.HashMap<>());
        Robo.idleUntil(() -> answer[0] != null);
        // The test treats code 0, together with no stored request, as the refusal.
        assertEquals(0, answer[0].code);
        assertNull(Promo.stored("after_sales", "back_id", 202));
    }

    /**
     * One-slot holder the proxy's lambda writes to; a lambda can't assign a local, and JUnit
     * creates a fresh instance, and so an empty slot, for each test.
     */
    private final com.global.mami.model.me.model.CodeModel[] answer = new com.global.mami.model.me.model.CodeModel[1];

    /**
     * Writes a 40x40 single-color PNG to the cache dir and answers its path, a small real image
     * for the upload.
     */
    private static String photo(Activity a) throws Exception {
        File f = new File(a.getCacheDir(), "receipt.png");
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888);
        bmp.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }
}
