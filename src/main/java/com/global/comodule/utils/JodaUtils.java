package com.global.comodule.utils;

import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.chrono.ISOChronology;

/**
 * Splits a countdown (milliseconds) into days, hours, minutes and seconds.
 */
public class JodaUtils {

    /** [days, hours, minutes, seconds]; the last three two digits each, e.g. {"1", "05", "03", "09"}. */
    public static String[] turntoCustomTime(long millis) {
        int[] t = turntoCustomTime2(millis);
        return new String[]{String.valueOf(t[0]), twoDigits(t[1]), twoDigits(t[2]), twoDigits(t[3])};
    }

    /** [days, hours, minutes, seconds] as numbers. */
    public static int[] turntoCustomTime2(long millis) {
        Period p = new Period(Math.max(millis, 0), PeriodType.dayTime(), ISOChronology.getInstanceUTC());
        return new int[]{p.getDays(), p.getHours(), p.getMinutes(), p.getSeconds()};
    }

    private static String twoDigits(int n) {
        return n < 10 ? "0" + n : String.valueOf(n);
    }
}
