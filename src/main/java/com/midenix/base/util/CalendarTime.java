/*
 * Both bounds come from Calendar.getInstance, so they are in the device's default time zone and
 * locale.
 */
package com.midenix.base.util;

import java.util.Calendar;

/**
 * The bounds of the current day, in milliseconds.
 */
public class CalendarTime {

    /**
     * Today at 00:00:00.000.
     */
    public static long getStart() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Today at 23:59:59.999.
     */
    public static long getEnd() {
        Calendar calendar = Calendar.getInstance();
        // The end is the next midnight minus 1 ms; on a 24-hour day that is getStart() +
        // 86,399,999.
        calendar.setTimeInMillis(getStart());
        calendar.add(Calendar.DATE, 1);
        return calendar.getTimeInMillis() - 1;
    }
}
