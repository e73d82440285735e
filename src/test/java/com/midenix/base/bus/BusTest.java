package com.midenix.base.bus;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.midenix.main.ExitActivity;
import com.midenix.main.MainActivity;
import com.midenix.main.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Issue 3: a BusEvent posted by one screen reaches another screen's subscriber.
 */
@RunWith(RobolectricTestRunner.class)
public class BusTest {

    @Test
    public void exitScreenClosesMainScreenThroughTheBus() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();

        exit.findViewById(R.id.btn_exit).performClick();

        assertTrue(exit.isFinishing());
        assertTrue(main.get().isFinishing());
        main.destroy();
        assertFalse(EventBus.getDefault().isRegistered(main.get()));
    }
}
