// Stand-in for NCalendar (com.necer), which no registry serves: how days get checked. SINGLE_DEFAULT_CHECKED (the
// only mode the app uses, and the calendar's default) keeps one day checked at all times: today at first, the same
// day of the month (or the month's last day) after a page change.
package com.necer.enumeration;

public enum CheckModel {
    SINGLE_DEFAULT_CHECKED
}
