package com.midenix.comm.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Issue 3: what the app writes through AppPrefs is there again after a restart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppPrefsTest {

    @Test
    public void valuesWrittenAreReadBackAfterRestart() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AppPrefs before = new AppPrefs(app);
        before.setStepAimsIndex(5);
        before.setOverStepOffset(4_000_000_000L);
        before.markRedBagOpened();
        before.markTodayShowRed();

        // Written to storage at once, so a killed process keeps them.
        String file = new String(Files.readAllBytes(
                new File(app.getDataDir(), "shared_prefs/tray.xml").toPath()), StandardCharsets.UTF_8);
        assertTrue(file.contains("step_aims_index"));

        AppPrefs after = new AppPrefs(app);
        assertEquals(5, after.getStepAimsIndex());
        assertEquals(4_000_000_000L, after.getOverStepOffset());
        assertTrue(after.isRedBagOpened());
        assertTrue(after.isTodayShowRed());
    }

    @Test
    public void unsetValuesFallBackToTheirDefaults() {
        AppPrefs prefs = new AppPrefs(RuntimeEnvironment.getApplication());
        assertNotNull(prefs.getConfig());
        assertNull(prefs.getUpdate());
        assertEquals(Integer.MIN_VALUE, prefs.getOverStepOffset());
        assertEquals(3, prefs.getStepAimsIndex());
        assertFalse(prefs.isTodayShowRed());
    }
}
