package com.global.mami.model.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrinex.app.R;
import com.garrinex.app.testing.Robo;
import com.global.mami.model.book.activity.MindMapActivity;
import com.global.mami.model.book.activity.TextGuideActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

/** A book's mind map and text guide: members see them whole, others a part and the offer to join. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    private static Activity open(Class<?> screen) {
        // as MindMapActivity.start / TextGuideActivity.start(context, bookId) build it
        return Robo.launch(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("bookId", 14)).get();
    }

    @Test
    public void theMindMapIsWholeForAMemberOnly() {
        Book.loginAs("1");
        Activity a = open(MindMapActivity.class);
        TextView name = a.findViewById(R.id.tvName);
        Robo.idleUntil(() -> "小王子".contentEquals(name.getText()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlOpenVip).getVisibility());

        Book.loginAs("2");
        Activity b = open(MindMapActivity.class);
        Robo.idleUntil(() -> "小王子".contentEquals(((TextView) b.findViewById(R.id.tvName)).getText()));
        assertEquals(View.GONE, b.findViewById(R.id.rlOpenVip).getVisibility());
    }

    /** The mind map opened big and saved to the album, once the user has allowed the storage permission the app asks for. */
    @Test
    public void saveTheMindMapPicture() throws Exception {
        Book.loginAs("2");
        Activity a = open(MindMapActivity.class);
        Robo.idleUntil(() -> "小王子".contentEquals(((TextView) a.findViewById(R.id.tvName)).getText()));
        // the album's first new picture; Robolectric's own stream for it fails on close under Java 17
        ByteArrayOutputStream album = new ByteArrayOutputStream();
        shadowOf(a.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), album);
        Book.tap(a.findViewById(R.id.ivImg));
        Robo.idleFor(600); // the popup's buttons take one tap per half second of the wall clock
        Book.click(a.getWindow().getDecorView(), "保存");
        allow(a);
        Robo.idleFor(600);
        Book.click(a.getWindow().getDecorView(), "保存");
        assertEquals("图片已保存", Book.toast());
        assertTrue(album.size() > 0);
    }

    /** The system's permission request, allowed by the user: as on a device, only permissions the manifest declares are granted. */
    private static void allow(Activity a) throws Exception {
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        List<String> declared = Arrays.asList(a.getPackageManager()
                .getPackageInfo(a.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        int[] results = new int[asked.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            boolean ok = declared.contains(asked.requestedPermissions[i]);
            if (ok) shadowOf(a.getApplication()).grantPermissions(asked.requestedPermissions[i]);
            results[i] = ok ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
    }

    @Test
    public void theTextGuideInTheChosenSize() {
        Book.loginAs("1");
        RecyclerView part = open(TextGuideActivity.class).findViewById(R.id.recycler);
        Robo.idleUntil(() -> part.getAdapter().getItemCount() == 1);

        Book.loginAs("2");
        Activity a = open(TextGuideActivity.class);
        RecyclerView all = a.findViewById(R.id.recycler);
        Robo.idleUntil(() -> all.getAdapter().getItemCount() == 3);
        Book.tap(a.findViewById(R.id.tvTextStyle));
        Robo.idleFor(200);
        Book.click(a.getWindow().getDecorView(), "大");
        assertEquals("大", ((TextView) a.findViewById(R.id.tvTextStyle)).getText().toString());
        assertEquals(3, (int) Hawk.get("TextSizeCheck", 2));
        assertTrue(Robo.texts(open(TextGuideActivity.class)).contains("大")); // kept for next time
    }
}
