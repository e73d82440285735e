/*
 * Turns a step count into calorie and distance strings using fixed factors, and turns a duration
 * into hour/minute text with styled unit characters. formatTimeSpan reuses one static formatter
 * and one static Date, so every call changes the same two shared objects.
 */
package com.midenix.home.format;

import android.graphics.Color;
import android.text.Spanned;

import com.midenix.base.util.SpanUtil;
import com.midenix.base.util.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 数值与时间的格式化工具
 */
public class TimeFormat {
    /**
     * Shared by every formatTimeSpan call. Only hours and minutes are printed, so a duration of 24
     * hours or more wraps around.
     */
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH 时 mm 分");
    public static Date date = new Date();

    /**
     * 按系数 0.04 换算并取整
     */
    public static String formatCalories(long stepCount) {
        // The cast truncates toward zero: 1234 steps give 49.36, shown as 49.
        return (int) (0.04f * stepCount) + "";
    }

    /**
     * 按系数 0.0006 换算，保留一位小数
     */
    public static String formatDistance(long stepCount) {
        // Counts of zero or below return "0". Otherwise 1234 steps give 0.7404, printed as 0.7 in
        // the default locale's number format.
        return stepCount <= 0 ? "0" : String.format("%.1f", 0.0006f * stepCount);
    }

    /**
     * 按 UTC 把时长(乘以 0.7 后的秒数)格式化为时分，并给"时""分"设置样式
     */
    public static CharSequence formatTimeSpan(long sportTimeSpan) {
        // With UTC the epoch-based Date picks up no zone offset, so its milliseconds read directly
        // as hours and minutes.
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+0:00"));
        // Example: 3600 seconds times 0.7 is 2520 s, or 2,520,000 ms, which formats as 00 时 42 分.
        date.setTime((long) (sportTimeSpan * 0.7f * 1000));
        CharSequence clockText = timeFormat.format(date);
        // Both unit characters get a 12dp size and the same color. The second call takes the
        // result of the first as its input.
        CharSequence text = SpanUtil.highlight(clockText, "时", DensityUtil.dp2px(12.0F), Color.parseColor("#4d333333"), -1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return SpanUtil.highlight(text, "分", DensityUtil.dp2px(12.0F), Color.parseColor("#4d333333"), -1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }
}
