// Stand-in for NCalendar (com.necer), which no registry serves: what made the calendar report a change.
package com.necer.enumeration;

public enum DateChangeBehavior {
    /** the first report, when the listener is set */
    INITIALIZE,
    /** a day of the shown month was tapped */
    CLICK,
    /** a day of the previous or next month was tapped, which turned the page */
    CLICK_PAGE,
    /** the page was turned (toLastPager/toNextPager or a swipe) */
    PAGE
}
