package com.global.mami.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A year / month / day picker shown as a dialog: three WheelViews under an optional header view. The range
 * (setRangeStart/End) limits the years, and the months and days of the first and last year; the day wheel
 * follows the month's length. Each wheel change goes to the OnWheelListener.
 */
public class DatePicker {

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }

    private final Activity activity;
    private final Dialog dialog;
    private final LinearLayout root;
    private final LinearLayout wheels;
    private final WheelView yearView;
    private final WheelView monthView;
    private final WheelView dayView;
    private final TextView[] labels = new TextView[3];
    private View headerView;
    private View topLine;
    private int gravity = Gravity.BOTTOM;
    private int startYear = 1900, startMonth = 1, startDay = 1;
    private int endYear = 2100, endMonth = 12, endDay = 31;
    private int year, month, day;
    private OnWheelListener onWheelListener;

    /** mode is the picker's field mode; only year-month-day (0) is used. */
    public DatePicker(Activity activity, int mode) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        topLine = new View(activity);
        topLine.setBackgroundColor(0xffe5e5e5);
        root.addView(topLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        wheels = new LinearLayout(activity);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER_VERTICAL);
        yearView = addWheel(0);
        monthView = addWheel(1);
        dayView = addWheel(2);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setLabel("年", "月", "日");
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DATE);

        yearView.setOnItemSelectListener(index -> {
            year = startYear + index;
            refreshMonths();
            refreshDays();
            if (onWheelListener != null) {
                onWheelListener.onYearWheeled(index, getSelectedYear());
            }
        });
        monthView.setOnItemSelectListener(index -> {
            month = Integer.parseInt(monthView.getSelectedItem());
            refreshDays();
            if (onWheelListener != null) {
                onWheelListener.onMonthWheeled(index, getSelectedMonth());
            }
        });
        dayView.setOnItemSelectListener(index -> {
            day = Integer.parseInt(dayView.getSelectedItem());
            if (onWheelListener != null) {
                onWheelListener.onDayWheeled(index, getSelectedDay());
            }
        });
    }

    private WheelView addWheel(int i) {
        WheelView wheel = new WheelView(activity);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView label = new TextView(activity);
        label.setTextColor(0xff333333);
        wheels.addView(label, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        labels[i] = label;
        return wheel;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /** A view shown above the wheels (title, cancel and done buttons). */
    public void setHeaderView(View view) {
        if (headerView != null) {
            root.removeView(headerView);
        }
        headerView = view;
        root.addView(view, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        this.year = Math.max(startYear, Math.min(endYear, year));
        this.month = month;
        this.day = day;
        refreshYears();
        refreshMonths();
        refreshDays();
    }

    public void setDividerRatio(float ratio) {
        boolean visible = ratio > 0;
        yearView.setDividerVisible(visible);
        monthView.setDividerVisible(visible);
        dayView.setDividerVisible(visible);
    }

    public void setTopLineVisible(boolean visible) {
        topLine.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLabel(String yearLabel, String monthLabel, String dayLabel) {
        labels[0].setText(yearLabel);
        labels[1].setText(monthLabel);
        labels[2].setText(dayLabel);
    }

    public void setOnWheelListener(OnWheelListener listener) {
        this.onWheelListener = listener;
    }

    public String getSelectedYear() {
        return String.valueOf(year);
    }

    public String getSelectedMonth() {
        return String.valueOf(month);
    }

    public String getSelectedDay() {
        return String.valueOf(day);
    }

    private void refreshYears() {
        List<String> list = new ArrayList<>();
        for (int y = startYear; y <= endYear; y++) {
            list.add(String.valueOf(y));
        }
        yearView.setItems(list);
        yearView.setSelectedIndex(year - startYear);
    }

    private void refreshMonths() {
        int from = year == startYear ? startMonth : 1;
        int to = year == endYear ? endMonth : 12;
        month = Math.max(from, Math.min(to, month));
        List<String> list = new ArrayList<>();
        for (int m = from; m <= to; m++) {
            list.add(String.valueOf(m));
        }
        monthView.setItems(list);
        monthView.setSelectedIndex(month - from);
    }

    private void refreshDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        int from = (year == startYear && month == startMonth) ? startDay : 1;
        int to = (year == endYear && month == endMonth) ? Math.min(endDay, max) : max;
        day = Math.max(from, Math.min(to, day));
        List<String> list = new ArrayList<>();
        for (int d = from; d <= to; d++) {
            list.add(String.valueOf(d));
        }
        dayView.setItems(list);
        dayView.setSelectedIndex(day - from);
    }

    public void show() {
        if (yearView.getItems().isEmpty()) {
            setSelectedItem(year, month, day);
        }
        if (root.getParent() == null) {
            dialog.setContentView(root);
        }
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(gravity);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
