// Stand-in for uCrop (com.yalantis.ucrop, AndroidX API), which no registry serves: a TransformImageView with a crop
// frame of the target aspect ratio (0: the image's own), as large as fits in the view with a margin. The image is kept
// covering the frame, and cropAndSaveImage cuts the framed part out of the loaded bitmap and writes it to the output
// Uri in the background.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CropImageView extends TransformImageView {
    /** How far the image may be zoomed in beyond the scale at which it just covers the frame. */
    static final float MAX_SCALE_MULTIPLIER = 10f;

    final RectF mCropRect = new RectF();
    Runnable mCropBoundsChangeListener;
    private float mTargetAspectRatio;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Width / height of the crop frame; 0 takes the loaded image's own ratio. */
    public void setTargetAspectRatio(float targetAspectRatio) {
        mTargetAspectRatio = targetAspectRatio;
        if (getWidth() > 0 && getHeight() > 0) {
            computeCropRect();
        }
    }

    public float getTargetAspectRatio() {
        if (mTargetAspectRatio == 0 && mBitmap != null) {
            return mBitmap.getWidth() / (float) mBitmap.getHeight();
        }
        return mTargetAspectRatio;
    }

    /** Scales the image up and moves it, where needed, so that it covers the whole crop frame. */
    public void setImageToWrapCropBounds() {
        if (mBitmap == null || mCropRect.isEmpty()) {
            return;
        }
        RectF image = currentImageRect();
        float needed = Math.max(mCropRect.width() / image.width(), mCropRect.height() / image.height());
        if (needed > 1f) {
            postScale(needed, mCropRect.centerX(), mCropRect.centerY());
            image = currentImageRect();
        }
        float dx = 0;
        float dy = 0;
        if (image.left > mCropRect.left) {
            dx = mCropRect.left - image.left;
        } else if (image.right < mCropRect.right) {
            dx = mCropRect.right - image.right;
        }
        if (image.top > mCropRect.top) {
            dy = mCropRect.top - image.top;
        } else if (image.bottom < mCropRect.bottom) {
            dy = mCropRect.bottom - image.bottom;
        }
        postTranslate(dx, dy);
    }

    /** Writes the part of the image inside the crop frame to the output Uri given to setImageUri. */
    public void cropAndSaveImage(final Bitmap.CompressFormat compressFormat, final int compressQuality, final BitmapCropCallback cropCallback) {
        final Uri output = getImageOutputUri();
        if (mBitmap == null || mCropRect.isEmpty() || output == null) {
            cropCallback.onCropFailure(new IllegalStateException("no image loaded"));
            return;
        }
        setImageToWrapCropBounds();
        Matrix inverse = new Matrix();
        mCurrentImageMatrix.invert(inverse);
        RectF inBitmap = new RectF(mCropRect);
        inverse.mapRect(inBitmap);
        final int left = Math.max(0, Math.round(inBitmap.left));
        final int top = Math.max(0, Math.round(inBitmap.top));
        final int width = Math.max(1, Math.min(mBitmap.getWidth() - left, Math.round(inBitmap.width())));
        final int height = Math.max(1, Math.min(mBitmap.getHeight() - top, Math.round(inBitmap.height())));
        final Bitmap source = mBitmap;
        final Context context = getContext().getApplicationContext();
        WORKER.execute(() -> {
            try {
                Bitmap cropped = Bitmap.createBitmap(source, left, top, width, height);
                try (OutputStream out = "file".equals(output.getScheme())
                        ? new FileOutputStream(output.getPath())
                        : context.getContentResolver().openOutputStream(output)) {
                    if (out == null || !cropped.compress(compressFormat, compressQuality, out)) {
                        throw new IOException("cannot write " + output);
                    }
                }
                post(() -> cropCallback.onBitmapCropped(output, left, top, width, height));
            } catch (final Exception e) {
                post(() -> cropCallback.onCropFailure(e));
            }
        });
    }

    @Override
    protected void onImageLaidOut() {
        computeCropRect();
        // the image first covers the frame, centred on it
        float scale = minScale();
        mCurrentImageMatrix.setScale(scale, scale);
        mCurrentImageMatrix.postTranslate(mCropRect.centerX() - mBitmap.getWidth() * scale / 2,
                mCropRect.centerY() - mBitmap.getHeight() * scale / 2);
    }

    /** The scale at which the image just covers the crop frame. */
    float minScale() {
        return Math.max(mCropRect.width() / mBitmap.getWidth(), mCropRect.height() / mBitmap.getHeight());
    }

    RectF currentImageRect() {
        RectF image = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mCurrentImageMatrix.mapRect(image);
        return image;
    }

    private void computeCropRect() {
        float margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        float availableWidth = getWidth() - 2 * margin;
        float availableHeight = getHeight() - 2 * margin;
        float ratio = getTargetAspectRatio();
        if (ratio <= 0) {
            ratio = availableWidth / availableHeight;
        }
        float width = availableWidth;
        float height = width / ratio;
        if (height > availableHeight) {
            height = availableHeight;
            width = height * ratio;
        }
        float left = (getWidth() - width) / 2;
        float top = (getHeight() - height) / 2;
        mCropRect.set(left, top, left + width, top + height);
        if (mCropBoundsChangeListener != null) {
            mCropBoundsChangeListener.run();
        }
    }
}
