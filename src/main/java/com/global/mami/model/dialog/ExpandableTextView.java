/*
 * Shows a text clipped to maxLinesShown lines with a tappable "…展开" suffix, or in full with a
 * tappable "收起" suffix, and switches between the two on tap. Every change of text, line limit or
 * expanded state goes through show(). It lays the text out with StaticLayout at initWidth, or at
 * the current content width, and builds a spannable with a ClickableSpan on the suffix. The
 * LinkMovementMethod set in the constructor is what lets that span receive taps. Call initWidth
 * before setOriginalText when the view has not been laid out yet.
 */
package com.global.mami.model.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text that shows at most maxLines lines, ending in "…展开" when longer; tapping "展开" shows it all with
 * "收起" at the end, tapping that folds it again. initWidth gives the width the lines are measured at
 * (the view may not be laid out yet when the text is set).
 */
public class ExpandableTextView extends AppCompatTextView {

    public interface OpenAndCloseCallback {
        void onOpen();

        void onClose();
    }

    private static final String OPEN = "展开";
    private static final String CLOSE = "收起";
    private static final String ELLIPSIS = "…";

    private CharSequence originalText = "";
    /**
     * These are the lines kept when folded. The overridden setMaxLines stores its value here,
     * while the real TextView limit stays at Integer.MAX_VALUE because the folded text is cut by
     * hand.
     */
    private int maxLinesShown = 3;
    private int initWidth;
    private boolean expanded;
    private boolean hasAnimation;
    private int openSuffixColor = Color.parseColor("#D1A570");
    private int closeSuffixColor = Color.parseColor("#D1A570");
    private OpenAndCloseCallback callback;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void setMaxLines(int maxLines) {
        maxLinesShown = maxLines;
        // Rebuilds only once a non-empty text exists; before that the limit is just stored.
        if (originalText != null && originalText.length() > 0) show();
    }

    public void setHasAnimation(boolean hasAnimation) {
        this.hasAnimation = hasAnimation;
    }

    public void setOpenSuffixColor(int color) {
        openSuffixColor = color;
    }

    public void setCloseSuffixColor(int color) {
        closeSuffixColor = color;
    }

    public void initWidth(int width) {
        initWidth = width;
    }

    public void setOpenAndCloseCallback(OpenAndCloseCallback callback) {
        this.callback = callback;
    }

    public void setOriginalText(CharSequence text) {
        originalText = text == null ? "" : text;
        // A new text always starts folded.
        expanded = false;
        show();
    }

    private void show() {
        // initWidth takes priority over the measured width. If neither is available, the text is
        // shown whole with no suffix, because no line count can be measured.
        int width = initWidth > 0 ? initWidth : getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            super.setMaxLines(Integer.MAX_VALUE);
            setText(originalText);
            return;
        }
        TextPaint paint = getPaint();
        StaticLayout layout = StaticLayout.Builder.obtain(originalText, 0, originalText.length(), paint, width).build();
        // Clears any earlier limit so that both short text and expanded text show every line.
        super.setMaxLines(Integer.MAX_VALUE);
        // Text that fits in maxLinesShown lines gets no suffix, so there is nothing to tap.
        if (layout.getLineCount() <= maxLinesShown) {
            setText(originalText);
            return;
        }
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (expanded) {
            sb.append(originalText).append(" ");
            appendSuffix(sb, CLOSE, closeSuffixColor);
        } else {
            // Folding starts from the text that fills the first maxLinesShown lines; for 3 lines
            // that is up to getLineEnd(2). It then drops one char at a time until the last line
            // plus the width of "…展开 " fits in width.
            int end = layout.getLineEnd(maxLinesShown - 1);
            float suffixWidth = paint.measureText(ELLIPSIS + OPEN + " ");
            CharSequence shown = originalText.subSequence(0, end);
            while (shown.length() > 0 && measureLast(shown, paint, width) + suffixWidth > width) {
                shown = shown.subSequence(0, shown.length() - 1);
            }
            // Trailing spaces and newlines are removed so the ellipsis follows the last visible
            // character instead of starting a new line.
            sb.append(TextUtils.concat(trimEnd(shown), ELLIPSIS));
            appendSuffix(sb, OPEN, openSuffixColor);
        }
        setText(sb);
    }

    /**
     * Returns the width of the last line of text laid out at width. If the text still takes more
     * than maxLinesShown lines, a whole width is added so the caller's fit test fails and trimming
     * goes on.
     */
    private float measureLast(CharSequence text, TextPaint paint, int width) {
        StaticLayout l = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width).build();
        int last = l.getLineCount() - 1;
        return l.getLineWidth(last) + (l.getLineCount() > maxLinesShown ? width : 0);
    }

    private static CharSequence trimEnd(CharSequence s) {
        int e = s.length();
        while (e > 0 && (s.charAt(e - 1) == '\n' || s.charAt(e - 1) == ' ')) e--;
        return s.subSequence(0, e);
    }

    /**
     * The ClickableSpan makes the suffix toggle the state. Its updateDrawState and the
     * ForegroundColorSpan both paint the suffix in the given color, with no underline.
     */
    private void appendSuffix(SpannableStringBuilder sb, String suffix, int color) {
        int start = sb.length();
        sb.append(suffix);
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                toggle();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, sb.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new ForegroundColorSpan(color), start, sb.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void toggle() {
        expanded = !expanded;
        // The fade from 0.6 to full alpha over 200 ms only softens the change; show() rebuilds the
        // text either way.
        if (hasAnimation) {
            setAlpha(0.6f);
            animate().alpha(1f).setDuration(200).start();
        }
        show();
        // Runs after show(), so the callback sees the new state: onOpen after expanding, onClose
        // after folding.
        if (callback != null) {
            if (expanded) callback.onOpen();
            else callback.onClose();
        }
    }

}
