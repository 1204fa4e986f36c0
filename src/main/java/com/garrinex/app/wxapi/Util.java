package com.garrinex.app.wxapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap helpers for WeChat share messages.
 */
public class Util {

    /** WeChat refuses a message whose thumbnail is larger than this. */
    private static final int THUMB_LIMIT = 32 * 1024;

    /**
     * A thumbnail (thumbData): JPEG at the given quality, shrunk until it fits WeChat's 32 KB limit.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, int quality, boolean needRecycle) {
        Bitmap b = bmp;
        byte[] out = compress(b, quality);
        int q = quality;
        while (out.length > THUMB_LIMIT && q > 10) {
            q -= 10;
            out = compress(b, q);
        }
        while (out.length > THUMB_LIMIT && b.getWidth() > 16 && b.getHeight() > 16) {
            Bitmap smaller = Bitmap.createScaledBitmap(b, b.getWidth() / 2, b.getHeight() / 2, true);
            if (b != bmp) {
                b.recycle();
            }
            b = smaller;
            out = compress(b, q);
        }
        if (b != bmp) {
            b.recycle();
        }
        if (needRecycle) {
            bmp.recycle();
        }
        return out;
    }

    /** A whole picture (imageData): JPEG at the given quality, no size limit. */
    public static byte[] bmpToByteArray2(Bitmap bmp, int quality, boolean needRecycle) {
        byte[] out = compress(bmp, quality);
        if (needRecycle) {
            bmp.recycle();
        }
        return out;
    }

    private static byte[] compress(Bitmap bmp, int quality) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
        return output.toByteArray();
    }
}
