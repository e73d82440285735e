/*
 * Thin wrappers over SimpleDateFormat and Calendar using the default locale and time zone. A new
 * formatter is made on every call because SimpleDateFormat is not thread-safe to share.
 */
package com.midenix.base.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public enum Format {
        HH("HH"),
        yyyyMMdd("yyyyMMdd");

        private final String pattern;

        Format(String pattern) {
            this.pattern = pattern;
        }
    }

    /**
     * Formats a time in milliseconds in the device's time zone.
     */
    public static String format(long time, Format format) {
        return new SimpleDateFormat(format.pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * Today as yyyyMMdd, the form the step rows are dated with.
     */
    public static String getToday() {
        return format(System.currentTimeMillis(), Format.yyyyMMdd);
    }

    /**
     * The date moved by amount units of the given Calendar field, e.g. (1, date, Calendar.DATE)
     * is the next day.
     */
    public static Date shiftDate(int amount, Date date, int calendarField) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add carries into larger fields, so shifting the last day of a month by 1 with
        // Calendar.DATE gives the first day of the next month. A negative amount moves the date
        // back.
        calendar.add(calendarField, amount);
        return calendar.getTime();
    }
}
