// Stand-in for ypx ImagePicker (com.ypx.imagepicker), which no registry serves: the options of a pick and the pick
// itself. pick() shows the device's images of the asked types (newest first) in a grid dialog, the images of
// setLastImageList already chosen; the user chooses up to maxCount of them (a single pick with auto-complete ends at
// the first tap) and 完成 hands them to the listener in the order chosen. crop() lets the user choose one image and
// cuts the largest centred part of the setCropRatio shape out of it (at most 1080 px on its longer side), writes it as
// JPEG into the app's pictures folder and hands it on with getCropUrl() = that file. A cancelled pick, no images at
// all or a failed crop go to OnImagePickCompleteListener2.onPickFailed. Options about video, the camera, previews,
// original-size images and the crop style are kept for the API only: this picker lists images and has no camera.
package com.ypx.imagepicker.builder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.FragmentActivity;

import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Set;

public class MultiPickerBuilder {
    private static final int MAX_CROP_SIDE = 1080;

    private final IPickerPresenter presenter;
    private int maxCount = 9;
    private int columnCount = 4;
    private Set<MimeType> mimeTypes = MimeType.ofImage();
    private boolean singlePickWithAutoComplete;
    private final ArrayList<ImageItem> lastImageList = new ArrayList<>();
    private int cropRatioX = 1;
    private int cropRatioY = 1;

    public MultiPickerBuilder(IPickerPresenter presenter) {
        this.presenter = presenter;
    }

    public MultiPickerBuilder setMaxCount(int maxCount) {
        this.maxCount = Math.max(1, maxCount);
        return this;
    }

    public MultiPickerBuilder setColumnCount(int columnCount) {
        this.columnCount = Math.max(1, columnCount);
        return this;
    }

    public MultiPickerBuilder mimeTypes(Set<MimeType> mimeTypes) {
        this.mimeTypes = mimeTypes;
        return this;
    }

    public MultiPickerBuilder setSinglePickWithAutoComplete(boolean autoComplete) {
        this.singlePickWithAutoComplete = autoComplete;
        return this;
    }

    /** The images chosen last time: they start chosen. */
    public MultiPickerBuilder setLastImageList(ArrayList<ImageItem> imageList) {
        lastImageList.clear();
        if (imageList != null) {
            lastImageList.addAll(imageList);
        }
        return this;
    }

    public MultiPickerBuilder setCropRatio(int x, int y) {
        if (x > 0 && y > 0) {
            cropRatioX = x;
            cropRatioY = y;
        }
        return this;
    }

    public MultiPickerBuilder setOriginal(boolean original) {
        return this;
    }

    public MultiPickerBuilder setDefaultOriginal(boolean defaultOriginal) {
        return this;
    }

    public MultiPickerBuilder setSelectMode(int selectMode) {
        return this;
    }

    public MultiPickerBuilder setPreviewVideo(boolean previewVideo) {
        return this;
    }

    public MultiPickerBuilder showCamera(boolean showCamera) {
        return this;
    }

    public MultiPickerBuilder setPreview(boolean preview) {
        return this;
    }

    public MultiPickerBuilder setVideoSinglePick(boolean videoSinglePick) {
        return this;
    }

    public MultiPickerBuilder setSinglePickImageOrVideoType(boolean singleType) {
        return this;
    }

    public MultiPickerBuilder cropStyle(int style) {
        return this;
    }

    public void pick(Activity activity, OnImagePickCompleteListener listener) {
        choose(activity, maxCount, singlePickWithAutoComplete && maxCount == 1, lastImageList, listener, listener::onImagePickComplete);
    }

    public void crop(Activity activity, OnImagePickCompleteListener listener) {
        choose(activity, 1, true, new ArrayList<>(), listener, chosen -> cropFirst(activity, chosen.get(0), listener));
    }

    private void choose(Activity activity, int max, boolean autoComplete, ArrayList<ImageItem> preselected,
                        OnImagePickCompleteListener listener, PickerDialog.OnChosen onChosen) {
        if (!(activity instanceof FragmentActivity)) {
            throw new IllegalArgumentException("the picker needs a FragmentActivity");
        }
        FragmentActivity host = (FragmentActivity) activity;
        // Only the first set, which holds all images, is listed. ypx ImagePicker also lets the
        // user switch between albums.
        ImagePicker.provideMediaSets(host, mimeTypes, sets -> ImagePicker.provideMediaItemsFromSet(host, sets.get(0), mimeTypes, (items, set) -> {
            if (items.isEmpty()) {
                presenter.tip(activity, "没有找到图片");
                fail(listener, PickerError.MEDIA_NOT_FOUND);
                return;
            }
            new PickerDialog(activity, presenter, items, max, columnCount, autoComplete, preselected, onChosen,
                    () -> fail(listener, PickerError.CANCEL)).show();
        }));
    }

    private void cropFirst(Activity activity, ImageItem item, OnImagePickCompleteListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        final File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) != null
                ? activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) : activity.getFilesDir();
        new Thread(() -> {
            try {
                File out = cropToRatio(item.path, dir);
                item.cropUrl = out.getPath();
                ArrayList<ImageItem> result = new ArrayList<>();
                result.add(item);
                main.post(() -> listener.onImagePickComplete(result));
            } catch (IOException e) {
                main.post(() -> {
                    presenter.tip(activity, "图片裁剪失败");
                    fail(listener, PickerError.CROP_ERROR);
                });
            }
        }, "imagepicker-crop").start();
    }

    /**
     * ypx ImagePicker opens a crop screen where the user moves and zooms the frame. Here the
     * centred cut is made without any user input.
     */
    private File cropToRatio(String path, File dir) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + path);
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.min(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= MAX_CROP_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(new ExifInterface(path).getRotationDegrees());
        Bitmap upright = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        float ratio = cropRatioX / (float) cropRatioY;
        int width = upright.getWidth();
        int height = Math.round(width / ratio);
        if (height > upright.getHeight()) {
            height = upright.getHeight();
            width = Math.round(height * ratio);
        }
        Bitmap cropped = Bitmap.createBitmap(upright, (upright.getWidth() - width) / 2, (upright.getHeight() - height) / 2, width, height);
        float scale = Math.min(1f, MAX_CROP_SIDE / (float) Math.max(width, height));
        if (scale < 1f) {
            cropped = Bitmap.createScaledBitmap(cropped, Math.round(width * scale), Math.round(height * scale), true);
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File out = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            if (!cropped.compress(Bitmap.CompressFormat.JPEG, 90, stream)) {
                throw new IOException("cannot write " + out);
            }
        }
        return out;
    }

    private static void fail(OnImagePickCompleteListener listener, PickerError error) {
        if (listener instanceof OnImagePickCompleteListener2) {
            ((OnImagePickCompleteListener2) listener).onPickFailed(error);
        }
    }
}
