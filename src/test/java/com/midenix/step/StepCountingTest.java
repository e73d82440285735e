/*
 * Exercises step counting against Robolectric's sensor manager, sending readings as the step
 * counter's running total. Each test reads back today's steps from AppPrefs, the day's row from
 * StepDao and the live update posted on the bus. The service path checks that the app starts
 * PedometerService and that the service listens only while it is alive. The direct StepCounter
 * tests seed a previous day, offset and count with stored, then check how a first reading is
 * reconciled. RxJava timers run on a TestScheduler and IO work runs inline, so every reading is
 * handled before the next assert.
 */
package com.midenix.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.midenix.base.bus.BusEvent;
import com.midenix.base.bus.BusManager;
import com.midenix.base.util.DateUtil;
import com.midenix.comm.dao.step.StepDao;
import com.midenix.comm.prefs.AppPrefs;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/**
 * PedometerService, started with the app, keeps StepCounters on the step-counter sensor,
 * and StepCounter turns its running total into today's steps.
 */
@RunWith(RobolectricTestRunner.class)
public class StepCountingTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Application.SENSOR_SERVICE));
    private final TestScheduler timer = new TestScheduler();
    /**
     * -1 means no step update has been posted yet.
     */
    private long posted = -1;

    @Subscribe
    public void onStep(BusEvent<long[]> event) {
        if (event.getCode() == 273) {
            posted = event.getData()[0];
        }
    }

    /** A new process: this test's prefs, StepCounter's static marks empty; timers run on demand. */
    @Before
    public void freshProcess() throws Exception {
        set(StepCounter.class, "lastSaveTime", 0L);
        set(StepCounter.class, "stepsToSkip", 0);
        set(StepCounter.class, "lastSensorValue", 0);
        set(StepCounter.class, "warnedNoSensor", false);
        // Sampling timers wait on timer, which only the tests advance; trampoline runs IO work on
        // the calling thread, so saves finish before the asserts.
        RxJavaPlugins.setComputationSchedulerHandler(s -> timer);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // Registered so that onStep receives the step updates.
        BusManager.register(this);
    }

    /**
     * Sets a private static field, hence the null target, so StepCounter's process-wide marks
     * start from nothing.
     */
    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    @After
    public void end() {
        BusManager.unregister(this);
        // Restores the real schedulers for other test classes.
        RxJavaPlugins.reset();
    }

    private Sensor addSensor() {
        // A step-counter sensor must be added before the counter starts listening; without one,
        // the no-sensor path runs instead.
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        sensors.addSensor(sensor);
        return sensor;
    }

    private void read(Sensor sensor, float total) {
        // The value is a cumulative total, as a step counter reports it, not a step delta.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
                .setValues(new float[]{total}).setTimestamp(System.nanoTime()).build());
    }

    /** The service the app started, run until its first sampling tick. */
    private ServiceController<PedometerService> runStartedService() {
        // Takes the service intent that the app queued at start, and fails if there is none or if
        // another class was started.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("the app started no service", started);
        assertEquals(PedometerService.class.getName(), started.getComponent().getClassName());
        // create followed by startCommand runs the service as the system would; triggerActions
        // then runs the tasks due at time zero, which is its first sampling tick.
        ServiceController<PedometerService> service = Robolectric.buildService(PedometerService.class, started).create().startCommand(0, 1);
        timer.triggerActions();
        return service;
    }

    private static String daysAgo(int days) {
        // 86400000 ms is one day; the L keeps the product in long so that large day counts do not
        // overflow an int.
        return DateUtil.format(System.currentTimeMillis() - days * 86400000L, DateUtil.Format.yyyyMMdd);
    }

    /** Not a fresh install: the stored day, offset and today's steps. */
    private static void stored(String day, long offset, long today) {
        // Setting isFirstOpen to false makes the counter treat the stored day, offset and count as
        // a previous run rather than a fresh install.
        AppPrefs.getInstance().getPrefs().put("isFirstOpen", false);
        AppPrefs.getInstance().setDayTime(day);
        AppPrefs.getInstance().setOverStepOffset(offset);
        AppPrefs.getInstance().setTodayStep(today);
        // Also writes the day's row, so that day's steps stay in the StepDao totals.
        StepDao.saveStep((int) today, day);
    }

    @Test
    public void serviceStartedWithAppCountsFromFirstReading() {
        Sensor sensor = addSensor();
        ServiceController<PedometerService> service = runStartedService();

        // The first reading only sets the baseline, so 1000 gives 0, and 1050 then counts 50.
        read(sensor, 1000);
        assertEquals(0, AppPrefs.getInstance().getTodayStep());
        assertEquals(0, StepDao.getLastRecord().getStep());
        read(sensor, 1050);
        assertEquals(50, AppPrefs.getInstance().getTodayStep());
        assertEquals(50, posted);

        // after two sampling ticks, a stopped service counts no more steps
        timer.advanceTimeBy(10, TimeUnit.SECONDS);
        // Destroying the service stops its listening, so the reading of 1100 adds nothing.
        service.destroy();
        read(sensor, 1100);
        assertEquals(50, AppPrefs.getInstance().getTodayStep());
    }

    @Test
    public void newDayRestartsTodayAndKeepsYesterday() {
        stored(daysAgo(1), 3000, 1200);
        Sensor sensor = addSensor();
        StepCounter.newInstance(app).startListening();

        // real 2000 since the offset, (2000 - 1200) / 2 = 400 of them fall to the new day
        read(sensor, 5000);
        assertEquals(400, AppPrefs.getInstance().getTodayStep());
        assertEquals(400, StepDao.getLastRecord().getStep());
        // 1600 is yesterday's 1200 plus today's 400.
        assertEquals("yesterday's row stays", 1600, StepDao.getTotalStep());
        // Later readings add onto the new day: 100 more steps give 500.
        read(sensor, 5100);
        assertEquals(500, AppPrefs.getInstance().getTodayStep());
    }

    @Test
    public void newDayBelowOffsetCountsFromTheOffsetJustSaved() {
        stored(daysAgo(1), 3000, 1200);
        Sensor sensor = addSensor();
        StepCounter.newInstance(app).startListening();

        // A total below the stored offset of 3000 means the counter was reset. Today becomes the
        // reading minus the offset now saved, 1000 − 500 = 500, and that value is also posted.
        read(sensor, 1000);
        assertEquals(500, AppPrefs.getInstance().getTodayStep());
        assertEquals(500, AppPrefs.getInstance().getOverStepOffset());
        assertEquals(500, posted);
    }

    @Test
    public void rebootContinuesFromLastRecord() {
        stored(DateUtil.getToday(), 3000, 1500);
        Sensor sensor = addSensor();
        StepCounter.newInstance(app).startListening();

        // On the same day, a total of 20, below the offset, continues from the stored 1500: 20
        // gives 1520 and 40 gives 1540.
        read(sensor, 20);
        assertEquals(1520, AppPrefs.getInstance().getTodayStep());
        assertEquals(1520, StepDao.getLastRecord().getStep());
        read(sensor, 40);
        assertEquals(1540, AppPrefs.getInstance().getTodayStep());
    }

    @Test
    public void noStepSensorTellsUser() {
        // No sensor was added, so starting the service ends in the no-equipment toast.
        runStartedService();
        assertEquals(app.getString(R.string.step_error_no_equipment), ShadowToast.getTextOfLatestToast());
    }
}
