/*
 * Drives each model2 release screen under Robolectric. Before every test, a real JPEG is written
 * into DCIM/Camera, and a plain caller activity starts the screen through its static start method.
 * The Intent that call produces is read back and launched. Results are checked three ways: through
 * the next started Intent's extras, through the "SelectModel" and "crop" LiveDataBus keys, and
 * through Hawk's "DraftList". tap idles a second before clicking, and cell waits until a
 * RecyclerView has bound the requested position, because the lists fill asynchronously.
 */
package com.global.mami.model2.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrinex.app.R;
import com.garrinex.app.testing.Robo;
import com.global.mami.liveDataBus.LiveDataBus;
import com.global.mami.model.release.model.DraftModel;
import com.global.mami.model2.release.activity.AddImgActivity;
import com.global.mami.model2.release.activity.CropPhotoActivity;
import com.global.mami.model2.release.activity.NewEditPhotoActivity;
import com.global.mami.model2.release.activity.NewReleaseHomeActivity;
import com.global.mami.model2.release.activity.PhotoPreViewActivity;
import com.global.mami.model2.release.model.SelectModel;
import com.orhanobut.hawk.Hawk;
import com.yalantis.ucrop.view.UCropView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The model2 note-release screens: pick photos, preview, crop, edit and keep as a draft. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseScreensTest {
    private Application app;
    private Activity caller;
    /**
     * Absolute path of the JPEG written before each test; extras and drafts are compared against
     * this exact string.
     */
    private String photo;

    @Before
    public void photoOnTheDevice() throws Exception {
        app = RuntimeEnvironment.getApplication();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        // A Camera folder under DCIM on Robolectric's simulated shared storage, where the album
        // screens are expected to find the photo as the only, and so first, image.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        File file = new File(dir, "p1.jpg");
        // A 300×400 bitmap filled with one colour; compressing it at quality 90 gives a non-empty,
        // decodable JPEG file.
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        photo = file.getPath();
    }

    private static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past Utils.isFastDoubleClick
        Robo.shown(v).performClick();
    }

    private static View cell(Activity a, int id, int position) {
        RecyclerView rv = a.findViewById(id);
        // Three conditions are checked because each becomes true at a different time: the adapter
        // is set, its data arrives, then layout binds a holder; findViewHolderForAdapterPosition
        // returns null until that holder exists.
        Robo.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position
                && rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void addImgPicksAPhotoAndHandsItsPathToTheEditor() {
        AddImgActivity.start(caller, 8);
        Activity a = Robo.launch(Robo.nextStarted()).get();
        // The check label shows the photo's order in the selection, so "1" means it is the first
        // and only pick.
        tap(cell(a, R.id.recycler, 0).findViewById(R.id.rl_check));
        assertEquals("1", ((TextView) cell(a, R.id.recycler, 0).findViewById(R.id.tv_check)).getText().toString());
        tap(a.findViewById(R.id.tv_ok));
        Intent editor = Robo.nextStarted();
        assertEquals(NewEditPhotoActivity.class.getName(), editor.getComponent().getClassName());
        // The editor receives file paths, not content URIs, in the "paths" string-list extra.
        assertEquals(Collections.singletonList(photo), editor.getStringArrayListExtra("paths"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void previewHandsBackTheSelectionLessAnUncheckedPhoto() {
        // The URI list and the path list run in parallel; the expected "2/2" title and the result
        // after unchecking show that the second pair, /b.jpg, is the one displayed.
        PhotoPreViewActivity.start(caller, Arrays.asList("file:///a.jpg", "file:///b.jpg"), Arrays.asList("/a.jpg", "/b.jpg"), 1, 0);
        Activity a = Robo.launch(Robo.nextStarted()).get();
        assertEquals("2/2", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        tap(a.findViewById(R.id.tv_check));
        tap(a.findViewById(R.id.tv_ok));
        // The preview hands its result back through the "SelectModel" bus key, not an activity
        // result, keeping the two lists aligned: only the first pair survives.
        SelectModel model = (SelectModel) LiveDataBus.get().with("SelectModel").getValue();
        assertEquals(Collections.singletonList("file:///a.jpg"), model.selectList);
        assertEquals(Collections.singletonList("/a.jpg"), model.selectPathList);
    }

    @Test
    public void cropWritesTheSquareCropAndPostsItsPathAndRatio() {
        // Cleared first so the later wait for a non-null value cannot pass on a value left by an
        // earlier test.
        LiveDataBus.get().with("crop").setValue(null);
        CropPhotoActivity.start(caller, photo);
        Activity a = Robo.launch(Robo.nextStarted()).get();
        UCropView ucrop = a.findViewById(R.id.ucrop);
        Robo.idleUntil(() -> ucrop.getAlpha() > 0); // faded in once the image has loaded
        // tv_scale1 is expected to set a square target ratio, checked as 1 within 0.001.
        tap(a.findViewById(R.id.tv_scale1));
        assertEquals(1f, ucrop.getCropImageView().getTargetAspectRatio(), 0.001f);
        tap(a.findViewById(R.id.tv_ok));
        // The result arrives some time after the click, so the bus value is polled instead of read
        // at once.
        Robo.idleUntil(() -> LiveDataBus.get().with("crop").getValue() != null);
        String result = (String) LiveDataBus.get().with("crop").getValue();
        // The result has the form path + "-比例-" + ratio, e.g. "/x/c.jpg-比例-1.0"; the path is the
        // text before the first separator, and that file must be non-empty.
        assertTrue(result, result.endsWith("-比例-1.0"));
        assertTrue(new File(result.substring(0, result.indexOf("-比例-"))).length() > 0);
        assertTrue(a.isFinishing());
    }

    @Test
    public void photoAlbumHostFillsTheStripAndOpensTheEditor() {
        // Storage permission is granted before launch so the album screen can list the photo on
        // the device.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity a = Robo.launch(new Intent(app, NewReleaseHomeActivity.class)).get();
        tap(cell(a, R.id.recycler, 0).findViewById(R.id.rl_check));
        TextView ok = a.findViewById(R.id.tv_ok);
        // The button label counts the picks, so one checked photo gives "完成(1)".
        assertEquals("完成(1)", ok.getText().toString());
        // The selected-photo strip is expected to show once anything is picked.
        assertEquals(View.VISIBLE, a.findViewById(R.id.recycler_select).getVisibility());
        tap(ok);
        Intent editor = Robo.nextStarted();
        assertEquals(NewEditPhotoActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(Collections.singletonList(photo), editor.getStringArrayListExtra("paths"));
    }

    /** A picked photo of the album opens the preview of the picks at its own place there. */
    @Test
    public void aPickedPhotoOpensThePreviewAtItsPlaceInThePicks() throws Exception {
        // A copy whose modification time is 60 000 ms earlier, so newest-first order puts p1 at
        // position 0 and p0 at position 1.
        File older = new File(new File(photo).getParentFile(), "p0.jpg");
        java.nio.file.Files.copy(new File(photo).toPath(), older.toPath());
        older.setLastModified(new File(photo).lastModified() - 60_000); // second in the album
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity a = Robo.launch(new Intent(app, NewReleaseHomeActivity.class)).get();
        // p0 is picked first and p1 second, so tapping p1's image should open the preview at pick
        // 2 of 2.
        tap(cell(a, R.id.recycler, 1).findViewById(R.id.rl_check));
        tap(cell(a, R.id.recycler, 0).findViewById(R.id.rl_check));
        tap(cell(a, R.id.recycler, 0).findViewById(R.id.iv_pic)); // the second pick
        Activity preview = Robo.launch(Robo.nextStarted()).get();
        assertEquals("2/2", ((TextView) preview.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void editorKeepsNoDraftWithoutAPhoto() {
        NewEditPhotoActivity.start(caller, Collections.emptyList()); // as the album's 完成 does with nothing picked
        Activity a = Robo.launch(Robo.nextStarted()).get();
        ((EditText) a.findViewById(R.id.et_title)).setText("周末读书");
        tap(a.findViewById(R.id.tv_draft));
        assertEquals("请至少添加一张图片", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Hawk.get returns null for a key never stored, so no draft list was written at all.
        assertNull("no draft the draft rows cannot show", Hawk.get("DraftList"));
    }

    @Test
    public void editorTakesTheCroppedPhotoAndKeepsTheNoteAsADraft() {
        NewEditPhotoActivity.start(caller, Collections.singletonList(photo));
        Activity a = Robo.launch(Robo.nextStarted()).get();
        // Tapping the photo cell is expected to open the crop screen with that photo's path in the
        // "path" extra.
        tap(cell(a, R.id.recycler, 0));
        Intent crop = Robo.nextStarted();
        assertEquals(CropPhotoActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(photo, crop.getStringExtra("path"));
        // Stands in for the crop screen's reply; the editor should split it into the path
        // "/edit/c1.jpg" and the ratio "0.75", which the draft then carries in parallel lists.
        LiveDataBus.get().with("crop").setValue("/edit/c1.jpg-比例-0.75");
        ((EditText) a.findViewById(R.id.et_title)).setText("周末读书");
        tap(a.findViewById(R.id.tv_draft));
        List<DraftModel> drafts = Hawk.get("DraftList");
        assertNotNull(drafts);
        assertEquals("周末读书", drafts.get(0).title);
        assertEquals(Collections.singletonList("/edit/c1.jpg"), drafts.get(0).paths);
        assertEquals(Collections.singletonList("0.75"), drafts.get(0).ratioList);
        assertTrue(a.isFinishing());
    }
}
