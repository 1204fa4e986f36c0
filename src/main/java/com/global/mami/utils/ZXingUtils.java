/*
 * Renders text as a QR code bitmap with ZXing: the encoder builds a w-by-h module matrix from
 * UTF-8 text with a one-module margin, and each cell becomes one opaque black or white ARGB pixel.
 */
package com.global.mami.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * QR codes for the share cards (ZXing).
 */
public class ZXingUtils {

    /** A w x h black-on-white QR code of text; null when text can't be encoded. */
    public static Bitmap Create2DCode(String text, int w, int h) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 1);
            // A null text becomes the empty string before encoding; encoding failures are caught
            // below and answered as null.
            BitMatrix matrix = new QRCodeWriter().encode(text == null ? "" : text, BarcodeFormat.QR_CODE, w, h, hints);
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // Row-major index: on a w=100 bitmap, pixel x=3, y=2 lands at 2*100+3 = 203,
                    // which matches the stride of w passed to setPixels.
                    pixels[y * w + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }
}
