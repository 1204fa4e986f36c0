// Stand-in for ypx ImagePicker (com.ypx.imagepicker), which no registry serves: one image on the device: its file
// path, its MediaStore id (0 when found by walking the folders), MIME type, size and time; after a crop, the cropped
// file's path. Plain fields only, so Gson (Hawk) can store it.
package com.ypx.imagepicker.bean;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.Serializable;

public class ImageItem implements Serializable {
    public long id;
    public String path;
    public String mimeType;
    public int width;
    public int height;
    /** last modified, ms */
    public long time;
    public String cropUrl;

    public String getPath() {
        return path;
    }

    /** The MediaStore content Uri when the image came from MediaStore, else the file Uri. */
    public Uri getUri() {
        if (id > 0) {
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        }
        return Uri.fromFile(new File(path));
    }

    public String getCropUrl() {
        return cropUrl;
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video");
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageItem && path != null && path.equals(((ImageItem) o).path);
    }

    @Override
    public int hashCode() {
        return path != null ? path.hashCode() : 0;
    }
}
