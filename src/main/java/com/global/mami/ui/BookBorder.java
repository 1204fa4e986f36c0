package com.global.mami.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation for book covers: centre-crops the cover, rounds its corners by 4dp and draws a thin
 * grey border round it, so a white cover still stands out from a white page.
 */
public class BookBorder extends BitmapTransformation {

    private static final String ID = "com.global.mami.ui.BookBorder";

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        int radius = (int) (4 * density + 0.5f);
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        Bitmap rounded = TransformationUtils.roundedCorners(pool, cropped, radius);
        Canvas canvas = new Canvas(rounded);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        float stroke = Math.max(1f, density / 2);
        paint.setStrokeWidth(stroke);
        paint.setColor(0xFFE5E5E5);
        RectF rect = new RectF(stroke / 2, stroke / 2, rounded.getWidth() - stroke / 2, rounded.getHeight() - stroke / 2);
        canvas.drawRoundRect(rect, radius, radius, paint);
        canvas.setBitmap(null);
        return rounded;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BookBorder;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
    }
}
