// Stand-in for ypx ImagePicker (com.ypx.imagepicker), which no registry serves: lists the device's images of the
// asked types, newest first, from MediaStore (or, where MediaStore has none, by walking the DCIM and Pictures
// folders), grouped into albums by folder, on a background thread; the callbacks run on the main thread while the
// activity is alive. withMulti(presenter) starts a pick (see builder.MultiPickerBuilder).
package com.ypx.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.ImageSet;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.builder.MultiPickerBuilder;
import com.ypx.imagepicker.data.MediaItemsDataSource;
import com.ypx.imagepicker.data.MediaSetsDataSource;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ImagePicker {
    private static final Executor LOADER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "imagepicker");
        t.setDaemon(true);
        return t;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static MultiPickerBuilder withMulti(IPickerPresenter presenter) {
        return new MultiPickerBuilder(presenter);
    }

    /** All albums holding images of these types; the first is the set of all images (also when there are none). */
    public static void provideMediaSets(FragmentActivity activity, Set<MimeType> mimeTypes, MediaSetsDataSource.MediaSetProvider provider) {
        final Context context = activity.getApplicationContext();
        LOADER.execute(() -> {
            List<Row> rows = query(context, mimeTypes, null);
            ImageSet all = new ImageSet();
            all.id = ImageSet.ID_ALL_MEDIA;
            all.name = "全部图片";
            Map<String, ImageSet> albums = new LinkedHashMap<>();
            for (Row row : rows) {
                add(all, row.item);
                ImageSet album = albums.get(row.bucketId);
                if (album == null) {
                    album = new ImageSet();
                    album.id = row.bucketId;
                    album.name = row.bucketName;
                    albums.put(row.bucketId, album);
                }
                add(album, row.item);
            }
            ArrayList<ImageSet> sets = new ArrayList<>();
            sets.add(all);
            sets.addAll(albums.values());
            deliver(activity, () -> provider.providerMediaSets(sets));
        });
    }

    /** The images of one album (or of all, for the first set), newest first. */
    public static void provideMediaItemsFromSet(FragmentActivity activity, ImageSet set, Set<MimeType> mimeTypes, MediaItemsDataSource.MediaItemProvider provider) {
        final Context context = activity.getApplicationContext();
        LOADER.execute(() -> {
            ArrayList<ImageItem> items = items(query(context, mimeTypes, set));
            deliver(activity, () -> provider.providerMediaItems(items, set));
        });
    }

    /** Like provideMediaItemsFromSet, but first hands the newest preloadSize images to preloadProvider. */
    public static void provideMediaItemsFromSetWithPreload(FragmentActivity activity, ImageSet set, Set<MimeType> mimeTypes, int preloadSize,
                                                           MediaItemsDataSource.MediaItemPreloadProvider preloadProvider,
                                                           MediaItemsDataSource.MediaItemProvider provider) {
        final Context context = activity.getApplicationContext();
        LOADER.execute(() -> {
            ArrayList<ImageItem> items = items(query(context, mimeTypes, set));
            ArrayList<ImageItem> first = new ArrayList<>(items.subList(0, Math.min(Math.max(preloadSize, 0), items.size())));
            deliver(activity, () -> {
                preloadProvider.providerMediaItems(first);
                provider.providerMediaItems(items, set);
            });
        });
    }

    private static void add(ImageSet set, ImageItem item) {
        if (set.cover == null) {
            set.cover = item;
            set.coverPath = item.path;
        }
        set.count++;
    }

    private static ArrayList<ImageItem> items(List<Row> rows) {
        ArrayList<ImageItem> items = new ArrayList<>();
        for (Row row : rows) {
            items.add(row.item);
        }
        return items;
    }

    private static void deliver(Activity activity, Runnable callback) {
        MAIN.post(() -> {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                callback.run();
            }
        });
    }

    private static final class Row {
        final ImageItem item = new ImageItem();
        String bucketId;
        String bucketName;
    }

    /** The images of these types, in the album (null or the all-set: everywhere), newest first. */
    private static List<Row> query(Context context, Set<MimeType> mimeTypes, ImageSet album) {
        StringBuilder selection = new StringBuilder(MediaStore.Images.Media.SIZE + ">0 AND " + MediaStore.Images.Media.MIME_TYPE + " IN (");
        List<String> args = new ArrayList<>();
        for (MimeType type : mimeTypes) {
            selection.append(args.isEmpty() ? "?" : ",?");
            args.add(type.getMimeTypeName());
        }
        selection.append(")");
        boolean oneAlbum = album != null && !ImageSet.ID_ALL_MEDIA.equals(album.id);
        if (oneAlbum) {
            selection.append(" AND " + MediaStore.Images.Media.BUCKET_ID + "=?");
            args.add(album.id);
        }
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        List<Row> rows = new ArrayList<>();
        try (Cursor c = context.getContentResolver().query(uri, projection, selection.toString(), args.toArray(new String[0]),
                MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            if (c == null || c.getCount() == 0) {
                // no MediaStore, or it has not indexed anything yet
                return walk(mimeTypes, oneAlbum ? album.id : null);
            }
            while (c.moveToNext()) {
                Row row = new Row();
                row.item.id = c.getLong(0);
                row.item.path = c.getString(1);
                row.item.mimeType = c.getString(2);
                row.item.width = c.getInt(3);
                row.item.height = c.getInt(4);
                row.item.time = c.getLong(5) * 1000;
                row.bucketId = c.getString(6);
                row.bucketName = c.getString(7);
                if (row.item.path != null && row.bucketId != null) {
                    rows.add(row);
                }
            }
        } catch (SecurityException e) {
            // no permission to read images: none are listed
        }
        return rows;
    }

    /** Without MediaStore rows: the images under DCIM and Pictures of the shared storage (album id = folder path). */
    private static List<Row> walk(Set<MimeType> mimeTypes, String albumId) {
        List<Row> rows = new ArrayList<>();
        for (String dir : new String[]{Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES}) {
            walk(Environment.getExternalStoragePublicDirectory(dir), mimeTypes, albumId, rows, 0);
        }
        Collections.sort(rows, (a, b) -> Long.compare(b.item.time, a.item.time));
        return rows;
    }

    private static void walk(File dir, Set<MimeType> mimeTypes, String albumId, List<Row> rows, int depth) {
        File[] files = dir.listFiles();
        if (files == null || depth > 4) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                walk(f, mimeTypes, albumId, rows, depth + 1);
                continue;
            }
            MimeType type = MimeType.ofFileName(mimeTypes, f.getName());
            if (type == null || f.length() == 0 || (albumId != null && !albumId.equals(dir.getPath()))) {
                continue;
            }
            Row row = new Row();
            row.item.path = f.getPath();
            row.item.mimeType = type.getMimeTypeName();
            row.item.time = f.lastModified();
            row.bucketId = dir.getPath();
            row.bucketName = dir.getName();
            rows.add(row);
        }
    }
}
