package com.midenix.comm.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.midenix.comm.util.CalendarHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The coin screens' loading button, and the calendar reminder without a calendar.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loadingButtonIgnoresTapsWhileLoading() {
        LoadingButton button = new LoadingButton(context, null);
        button.setText("Double");
        int[] taps = {0};
        button.setBtnOnClickListener(v -> taps[0]++);

        button.startLoading();
        button.performClick();
        assertEquals(0, taps[0]);
        assertFalse("Double".contentEquals(button.getText()));

        button.stopLoading();
        button.performClick();
        assertEquals(1, taps[0]);
        assertEquals("Double", button.getText().toString());
    }

    @Test
    public void calendarEventFailsWithoutACalendar() {
        assertFalse(CalendarHelper.addEvent(context, "sign in", "", System.currentTimeMillis()));
    }
}
