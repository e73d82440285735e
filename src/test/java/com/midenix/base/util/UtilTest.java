package com.midenix.base.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;

import androidx.fragment.app.FragmentActivity;

import com.midenix.base.util.permission.PermissionHelper;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Calendar;

/**
 * Rules the step, text and calendar jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void shiftDateCrossesMonthAndYear() {
        Calendar lastHour = Calendar.getInstance();
        lastHour.set(2024, Calendar.DECEMBER, 31, 23, 30);
        long next = DateUtil.shiftDate(1, lastHour.getTime(), Calendar.DATE).getTime();
        assertEquals("20250101", DateUtil.format(next, DateUtil.Format.yyyyMMdd));
        assertEquals("23", DateUtil.format(next, DateUtil.Format.HH));
    }

    @Test
    public void highlightStylesOnlyTheTargetAndKeepsEarlierSpans() {
        CharSequence once = SpanUtil.highlight("2时15分", "时", 30, 0xff333333, -1, 18);
        Spanned twice = (Spanned) SpanUtil.highlight(once, "分", 30, 0xff333333, -1, 18);
        AbsoluteSizeSpan[] sizes = twice.getSpans(0, twice.length(), AbsoluteSizeSpan.class);
        assertEquals(2, sizes.length);
        assertEquals(0, twice.getSpans(0, twice.length(), StyleSpan.class).length);
        assertEquals("时", twice.subSequence(twice.getSpanStart(sizes[0]), twice.getSpanEnd(sizes[0])).toString());

        Spanned missing = (Spanned) SpanUtil.highlight("15", "时", 30, 0xff333333, 1, 18);
        assertEquals(0, missing.getSpans(0, missing.length(), Object.class).length);
    }

    @Test
    public void calendarPermissionAnswerReachesTheCallback() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String[] answer = {null};
        PermissionHelper.PermissionCallback callback = new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                answer[0] = "granted";
            }

            @Override
            public void onDenied() {
                answer[0] = "denied";
            }
        };
        PermissionHelper.request(activity, callback);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("denied", answer[0]);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        PermissionHelper.request(activity, callback);
        assertEquals("granted", answer[0]);
    }
}
