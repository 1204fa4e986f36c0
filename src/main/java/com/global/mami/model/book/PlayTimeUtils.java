package com.global.mami.model.book;

public class PlayTimeUtils {
    private static int totalSecond = 0;
    private static long timeMillis;

    /**
     * Accumulates wall time between calls and returns true once 60000 ms have built up, then
     * resets the count. The first call, or a clock that has not advanced, only sets the baseline.
     */
    public static boolean is60Second() {
        boolean is = false;
        long timeMillisTemp = System.currentTimeMillis();
        if (timeMillis == 0 || timeMillisTemp <= timeMillis) {
            timeMillis = timeMillisTemp;
            return false;
        }
        totalSecond += (int) (timeMillisTemp - timeMillis);
        timeMillis = timeMillisTemp;
        if (totalSecond >= 60 * 1000) {
            is = true;
            totalSecond = 0;
        }
        return is;
    }

}
