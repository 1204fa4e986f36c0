// Stand-in for NCalendar (com.necer), which no registry serves: the part every calendar view shares: the shown page
// (a month), the checked day, page turning and the change listener.
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.necer.enumeration.CheckModel;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;

import org.joda.time.LocalDate;

public abstract class BaseCalendar extends View {
    /** first day of the shown month */
    protected LocalDate pageDate;
    protected LocalDate checkedDate;
    private CheckModel checkModel = CheckModel.SINGLE_DEFAULT_CHECKED;
    private OnCalendarChangedListener onCalendarChangedListener;

    public BaseCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LocalDate today = new LocalDate();
        pageDate = today.withDayOfMonth(1);
        checkedDate = today;
    }

    public void setCheckMode(CheckModel checkModel) {
        this.checkModel = checkModel;
        if (checkModel == CheckModel.SINGLE_DEFAULT_CHECKED && checkedDate == null) {
            checkedDate = defaultCheckedDate(pageDate);
        }
        invalidate();
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        onCalendarChangedListener = listener;
        post(() -> notifyChanged(DateChangeBehavior.INITIALIZE));
    }

    public void toLastPager() {
        turnPage(pageDate.minusMonths(1), DateChangeBehavior.PAGE);
    }

    public void toNextPager() {
        turnPage(pageDate.plusMonths(1), DateChangeBehavior.PAGE);
    }

    /** Checks a tapped day; a day outside the shown month turns the page to it. */
    protected void onDayClicked(LocalDate date) {
        checkedDate = date;
        if (date.getYear() != pageDate.getYear() || date.getMonthOfYear() != pageDate.getMonthOfYear()) {
            pageDate = date.withDayOfMonth(1);
            invalidate();
            notifyChanged(DateChangeBehavior.CLICK_PAGE);
        } else {
            invalidate();
            notifyChanged(DateChangeBehavior.CLICK);
        }
    }

    private void turnPage(LocalDate firstOfMonth, DateChangeBehavior behavior) {
        pageDate = firstOfMonth;
        if (checkModel == CheckModel.SINGLE_DEFAULT_CHECKED) {
            checkedDate = defaultCheckedDate(firstOfMonth);
        }
        invalidate();
        notifyChanged(behavior);
    }

    /** The checked day's day of month in the new page, or the page's last day when it is shorter. */
    private LocalDate defaultCheckedDate(LocalDate firstOfMonth) {
        int day = checkedDate != null ? checkedDate.getDayOfMonth() : new LocalDate().getDayOfMonth();
        return firstOfMonth.withDayOfMonth(Math.min(day, firstOfMonth.dayOfMonth().getMaximumValue()));
    }

    private void notifyChanged(DateChangeBehavior behavior) {
        if (onCalendarChangedListener != null) {
            onCalendarChangedListener.onCalendarChange(this, pageDate.getYear(), pageDate.getMonthOfYear(), checkedDate, behavior);
        }
    }
}
