// Stand-in for NCalendar (com.necer), which no registry serves: a month grid view (weeks from Sunday, 5 or 6 rows,
// without a week bar, like the library's). Days of the neighbouring months are greyed, today is red, the checked day
// sits in a filled circle. A tap checks a day (one of a neighbouring month turns the page to it), a horizontal swipe
// or toLastPager()/toNextPager() turns the page; every change goes to the OnCalendarChangedListener.
package com.necer.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;

import org.joda.time.LocalDate;

public class MonthCalendar extends BaseCalendar {
    private static final int COLOR_DAY = 0xFF333333;
    private static final int COLOR_OTHER_MONTH = 0xFFC3C3C3;
    private static final int COLOR_TODAY = 0xFFE5484D;
    private static final int COLOR_CHECKED_BG = 0xFFD1A570;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;

    public MonthCalendar(Context context) {
        this(context, null);
    }

    public MonthCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
        circlePaint.setColor(COLOR_CHECKED_BG);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                LocalDate date = dateAt(e.getX(), e.getY());
                if (date != null) {
                    onDayClicked(date);
                }
                return true;
            }

            // Only a fling turns the page here, and the new month appears at once. The library's
            // calendar is a ViewPager whose pages follow the finger and slide into place.
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    if (velocityX > 0) {
                        toLastPager();
                    } else {
                        toNextPager();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /** First cell of the grid: the Sunday on or before the 1st of the shown month. */
    private LocalDate firstCell() {
        return pageDate.minusDays(pageDate.getDayOfWeek() % 7);
    }

    private int rows() {
        int cells = pageDate.getDayOfWeek() % 7 + pageDate.dayOfMonth().getMaximumValue();
        return (cells + 6) / 7;
    }

    private LocalDate dateAt(float x, float y) {
        if (getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        int column = (int) (x / (getWidth() / 7f));
        int row = (int) (y / (getHeight() / (float) rows()));
        if (column < 0 || column > 6 || row < 0 || row >= rows()) {
            return null;
        }
        return firstCell().plusDays(row * 7 + column);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        int height = resolveSize(rowHeight * 6, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int rows = rows();
        float cellWidth = getWidth() / 7f;
        float cellHeight = getHeight() / (float) rows;
        float radius = Math.min(cellWidth, cellHeight) * 0.38f;
        LocalDate today = new LocalDate();
        LocalDate date = firstCell();
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < 7; column++) {
                float cx = column * cellWidth + cellWidth / 2;
                float cy = row * cellHeight + cellHeight / 2;
                boolean inMonth = date.getMonthOfYear() == pageDate.getMonthOfYear();
                if (inMonth && date.equals(checkedDate)) {
                    canvas.drawCircle(cx, cy, radius, circlePaint);
                    textPaint.setColor(Color.WHITE);
                } else if (!inMonth) {
                    textPaint.setColor(COLOR_OTHER_MONTH);
                } else if (date.equals(today)) {
                    textPaint.setColor(COLOR_TODAY);
                } else {
                    textPaint.setColor(COLOR_DAY);
                }
                canvas.drawText(String.valueOf(date.getDayOfMonth()), cx, cy - (metrics.ascent + metrics.descent) / 2, textPaint);
                date = date.plusDays(1);
            }
        }
    }
}
