package com.global.comodule.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reading, shrinking and saving bitmaps (uploads and "save to album").
 */
public class BitmapUtils {

    private static final String TAG = "BitmapUtils";
    /** Longest side of a picture after zoomBitmap, in pixels. */
    private static final int MAX_SIDE = 1280;

    /** Decodes the picture behind a content:// or file:// uri; null when it can't be read. */
    public static Bitmap readUriToBitmap4Q(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Log.w(TAG, "can't read " + uri, e);
            return null;
        }
    }

    /** Scales a picture down so that its longest side is at most 1280 px; smaller ones stay as they are. */
    public static Bitmap zoomBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int longest = Math.max(w, h);
        if (longest <= MAX_SIDE) {
            return bitmap;
        }
        float scale = (float) MAX_SIDE / longest;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
    }

    /** Writes the bitmap to path (PNG for a .png path, JPEG otherwise); false when there is nothing to write or writing fails. */
    public static boolean saveBitmap2file(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        boolean png = path.toLowerCase().endsWith(".png");
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, png ? 100 : 90, out);
        } catch (Exception e) {
            Log.w(TAG, "can't write " + path, e);
            return false;
        }
    }

    /** Android 10+: adds the bitmap to the album (Pictures) through MediaStore as a JPEG named name. */
    public static boolean androidQSaveBitmapToAlbum(Context context, Bitmap bitmap, String name) {
        if (bitmap == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            Log.w(TAG, "can't save " + name, e);
            context.getContentResolver().delete(uri, null, null);
            return false;
        }
    }

    /** Saves the bitmap to the album as fileName and tells the user whether it worked. */
    @SuppressWarnings("deprecation")
    public static boolean saveBitmapToGallery(Context context, Bitmap bitmap, String fileName) {
        boolean saved;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saved = androidQSaveBitmapToAlbum(context, bitmap, fileName);
        } else {
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), fileName);
            saved = saveBitmap2file(bitmap, file.getAbsolutePath());
            if (saved) {
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            }
        }
        Toast.makeText(context.getApplicationContext(), saved ? "图片已保存到相册" : "保存图片失败", Toast.LENGTH_SHORT).show();
        return saved;
    }
}
