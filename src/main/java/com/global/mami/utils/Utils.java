package com.global.mami.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Small helpers used all over the app: sizes, text, prices, times and bitmaps.
 */
public class Utils {

    private static final int CLICK_INTERVAL_MS = 500;
    private static long lastClickTime = Long.MIN_VALUE / 2;

    private Utils() {
    }

    /**
     * True when called again within 500 ms of the last call that went through: the caller then
     * ignores the tap, so a double tap does not open a screen twice.
     */
    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        long diff = now - lastClickTime;
        if (diff > 0 && diff < CLICK_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dip2px(Context context, int dpValue) {
        return dip2px(context, (float) dpValue);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Whether the screen keeps a strip for the navigation bar (the real display is larger than the app's). */
    public static boolean isNavigationBarExist(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        display.getMetrics(usable);
        return real.heightPixels > usable.heightPixels || real.widthPixels > usable.widthPixels;
    }

    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Width-to-height ratio of an image size such as "750*375" (any non-digit separates the two
     * numbers); a single number is the ratio itself. 1 when the size says nothing usable.
     */
    public static float getScale(String size) {
        if (size == null) {
            return 1f;
        }
        List<Float> numbers = new ArrayList<>();
        Matcher m = Pattern.compile("\\d+(\\.\\d+)?").matcher(size);
        while (m.find() && numbers.size() < 2) {
            numbers.add(Float.parseFloat(m.group()));
        }
        float scale;
        if (numbers.size() == 2) {
            scale = numbers.get(1) == 0f ? 0f : numbers.get(0) / numbers.get(1);
        } else if (numbers.size() == 1) {
            scale = numbers.get(0);
        } else {
            scale = 0f;
        }
        return scale > 0f ? scale : 1f;
    }

    /** Play time as "mm:ss", or "hh:mm:ss" from an hour up. */
    public static String getHMS(long ms) {
        long seconds = Math.max(0, ms) / 1000;
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** A byte count as "512B", "12.34KB", "3.50MB" or "1.20GB". */
    public static String getPrintSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        double value = size / 1024d;
        String[] units = {"KB", "MB", "GB", "TB"};
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f", value) + units[unit];
    }

    /** Two decimals: 12.5 → "12.50". */
    public static String format00(float value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /** A like count: as is below ten thousand, else in ten-thousands, "1.2w". */
    public static String getComNumValue(int num) {
        if (num < 10000) {
            return String.valueOf(num);
        }
        String w = String.format(Locale.US, "%.1f", num / 10000f);
        if (w.endsWith(".0")) {
            w = w.substring(0, w.length() - 2);
        }
        return w + "w";
    }

    /**
     * A price such as "¥12.50": the currency sign and the decimals in size sp, the yuan in the
     * view's own size.
     */
    public static void setPriceNumSize(String text, TextView textView, int size) {
        if (text == null) {
            textView.setText("");
            return;
        }
        SpannableString span = new SpannableString(text);
        int start = 0;
        while (start < text.length() && !Character.isDigit(text.charAt(start))) {
            start++;
        }
        if (start > 0) {
            span.setSpan(new AbsoluteSizeSpan(size, true), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int dot = text.indexOf('.', start);
        if (dot >= 0) {
            span.setSpan(new AbsoluteSizeSpan(size, true), dot, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(span);
    }

    /** A price such as "¥12.50": only the currency sign in size sp. */
    public static void setPriceTextSize(String text, TextView textView, int size) {
        if (text == null) {
            textView.setText("");
            return;
        }
        SpannableString span = new SpannableString(text);
        int start = 0;
        while (start < text.length() && !Character.isDigit(text.charAt(start))) {
            start++;
        }
        if (start > 0) {
            span.setSpan(new AbsoluteSizeSpan(size, true), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(span);
    }

    /** Text as it is shown in a TextView, line breaks and emoji kept. */
    public static CharSequence showGmoji(String text, TextView textView) {
        return new SpannableString(text == null ? "" : text);
    }

    /** Turns the "\\uXXXX" escapes stringToUnicode made (emoji sent to the server) back into characters. */
    public static String unicodeToString(String str) {
        if (str == null) {
            return "";
        }
        Matcher m = Pattern.compile("\\\\u([0-9a-fA-F]{4})").matcher(str);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            char c = (char) Integer.parseInt(m.group(1), 16);
            m.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf(c)));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** Writes the characters outside the basic plane (emoji) as "\\uXXXX" escapes, for the server. */
    public static String stringToUnicode(String str) {
        if (str == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (Character.isSurrogate(c)) {
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /** Plain text of an HTML snippet: tags dropped, spaces and the usual entities decoded. */
    public static String delHtmlCode(String html) {
        if (html == null) {
            return "";
        }
        String text = html.replaceAll("(?is)<(script|style)[^>]*>.*?</\\1>", "")
                .replaceAll("(?i)<br\\s*/?>", "\n")
                .replaceAll("<[^>]+>", "");
        return text.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&amp;", "&");
    }

    public static boolean isOnlySpacesAndNewlines(String text) {
        return text.matches("[ \\r\\n]*");
    }

    public static Drawable getRoundRectDrawable(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    public static void removeViewFormParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /** Date header of the AI chat history: 今天, 昨天, 7天内, 30天内, else the month. */
    public static String AIHistoryFormatTime(long timeMillis) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long dayStart = today.getTimeInMillis();
        long day = 24L * 60 * 60 * 1000;
        if (timeMillis >= dayStart) {
            return "今天";
        } else if (timeMillis >= dayStart - day) {
            return "昨天";
        } else if (timeMillis >= dayStart - 7 * day) {
            return "7天内";
        } else if (timeMillis >= dayStart - 30 * day) {
            return "30天内";
        }
        return new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(new Date(timeMillis));
    }

    /** A bitmap scaled to the given width, the height in proportion. */
    public static Bitmap zoomImage(Bitmap bitmap, double newWidth) {
        float scale = (float) (newWidth / bitmap.getWidth());
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Preview of a tall mind-map image: its top part, at most one and a half times as high as wide. */
    public static Bitmap cropAiMindImage(Bitmap bitmap) {
        int maxHeight = bitmap.getWidth() * 3 / 2;
        if (bitmap.getHeight() <= maxHeight) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), maxHeight);
    }

    /**
     * Whether the file's digest equals the given hex string (any case): SHA-1 for 40 digits,
     * SHA-256 otherwise. False when the file can't be read.
     */
    public static boolean apkVerifyWithSHA(File file, String sha) {
        if (file == null || sha == null || !file.isFile()) {
            return false;
        }
        String expected = sha.trim();
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance(expected.length() == 40 ? "SHA-1" : "SHA-256");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return hex.toString().equalsIgnoreCase(expected);
        } catch (Exception e) {
            return false;
        }
    }
}
