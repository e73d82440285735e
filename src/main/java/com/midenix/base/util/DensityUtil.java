/*
 * Converts dp and sp to whole pixels with the system display metrics, rounding half up.
 */
package com.midenix.base.util;

import android.content.res.Resources;
import android.util.TypedValue;

public class DensityUtil {

    public static int dp2px(float dp) {
        // E.g. 10 dp at density 2.75 is 27.5 px, which the added 0.5 turns into 28.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics()) + 0.5f);
    }

    public static int sp2px(float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                Resources.getSystem().getDisplayMetrics()) + 0.5f);
    }
}
