/*
 * Each method finds a substring with indexOf and lays size, colour and optional style spans over
 * it, through the private style helper. Only the first match is touched.
 */
package com.midenix.base.util;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

/**
 * Text styling. A style of -1 means no Typeface style; flags are Spanned flags.
 */
public class SpanUtil {

    /**
     * Styles the first occurrence of target in text: size in px, colour and style. Text without
     * target comes back unstyled; spans already on text are kept.
     */
    public static CharSequence highlight(CharSequence text, String target, int sizePx, int color, int style, int flags) {
        SpannableString spannable = new SpannableString(text);
        // The search runs on the plain string, so a target that occurs twice is styled only where
        // it first appears.
        int start = text.toString().indexOf(target);
        if (start < 0) {
            return spannable;
        }
        // The size is in absolute pixels because this AbsoluteSizeSpan is built without the dip
        // flag.
        style(spannable, start, start + target.length(), new AbsoluteSizeSpan(sizePx), color, style, flags);
        return spannable;
    }

    /**
     * Sets the string formatRes formatted with value, the value in sp size, colour and style, and
     * the rest of the string in restSize, restColor and restStyle.
     */
    public static void setStyledText(TextView textView, int formatRes, String value,
                                     int size, String color, int style, int flags,
                                     int restSize, String restColor, int restStyle, int restFlags) {
        // Colours are strings that Color.parseColor accepts, such as #RRGGBB, and it throws on
        // anything else.
        String text = textView.getContext().getString(formatRes, value);
        SpannableString spannable = new SpannableString(text);
        // E.g. a format "%s steps" with value "500" gives "500 steps": start is 0 and end is 3, so
        // only " steps" gets the rest style. An earlier copy of value's text in the format would
        // be styled instead.
        int start = text.indexOf(value);
        int end = start + value.length();
        // start > 0 skips an empty prefix and end < length skips an empty suffix, so no
        // zero-length rest span is set.
        if (start > 0) {
            style(spannable, 0, start, new AbsoluteSizeSpan(restSize, true), Color.parseColor(restColor), restStyle, restFlags);
        }
        if (end < text.length()) {
            style(spannable, end, text.length(), new AbsoluteSizeSpan(restSize, true), Color.parseColor(restColor), restStyle, restFlags);
        }
        style(spannable, start, end, new AbsoluteSizeSpan(size, true), Color.parseColor(color), style, flags);
        textView.setText(spannable);
    }

    /**
     * Sets the size of the first occurrence of target: in dp when dip is true, else in px.
     */
    public static Spannable applySpan(Spannable spannable, String target, int size, boolean dip) {
        int start = spannable.toString().indexOf(target);
        if (start >= 0) {
            // Unlike the other methods, this one changes and returns the spannable it was given,
            // and it sets only the size. The exclusive bounds keep text typed at the edges out of
            // the span.
            spannable.setSpan(new AbsoluteSizeSpan(size, dip), start, start + target.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * The same flags go to every span of the run. A style of -1 adds no StyleSpan, so that text
     * keeps the TextView's own typeface style.
     */
    private static void style(SpannableString spannable, int start, int end, AbsoluteSizeSpan size, int color, int style, int flags) {
        spannable.setSpan(size, start, end, flags);
        spannable.setSpan(new ForegroundColorSpan(color), start, end, flags);
        if (style != -1) {
            spannable.setSpan(new StyleSpan(style), start, end, flags);
        }
    }
}
