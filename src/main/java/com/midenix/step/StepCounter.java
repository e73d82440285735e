/*
 * Turns the step counter sensor's running total into today's step count by subtracting an offset
 * kept in AppPrefs. Each processed reading may first adjust that offset: on the first launch ever,
 * when the date changes, when the reading is 0, or when the result goes negative after a reboot.
 * The result is written to AppPrefs and, at most once every five seconds, to StepDao, then posted
 * on the bus with the stored total. The skip counter, last reading and last save time are static,
 * so every instance in the process shares them.
 */
package com.midenix.step;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.midenix.base.bus.BusEvent;
import com.midenix.base.bus.BusManager;
import com.midenix.base.util.DateUtil;
import com.midenix.base.util.ToastUtil;
import com.midenix.comm.dao.StepRecord;
import com.midenix.comm.dao.step.StepDao;
import com.midenix.comm.prefs.AppPrefs;

public class StepCounter implements SensorEventListener {


    private Context context;
    private Sensor sensor;
    /**
     * Today's steps as last computed, the sensor reading minus the offset.
     */
    private long stepCount;
    private SensorManager sensorManager;
    private StepCallback callback;
    private String todayDate;

    /**
     * Shared by all instances, so the five-second save limit holds across overlapping counters
     * too.
     */
    private static long lastSaveTime;
    /**
     * Number of upcoming events to ignore; it is set to STEP_INTERVAL after each processed event.
     */
    private static int stepsToSkip;
    private static int lastSensorValue;

    private static final int STEP_INTERVAL = 10;
    /**
     * Static, so the missing-sensor toast shows at most once per process.
     */
    private static boolean warnedNoSensor;
    private static final String FIRST_OPEN_KEY = "isFirstOpen";


    public StepCounter(Context context) {
        this.context = context;
    }

    public static StepCounter newInstance(Context context) {
        return new StepCounter(context);
    }

    private boolean isFirstOpen() {
        // Reads true until markFirstOpenDone writes false.
        return AppPrefs.getInstance().getPrefs().getBoolean(FIRST_OPEN_KEY, true);
    }


    private void markFirstOpenDone() {
        AppPrefs.getInstance().getPrefs().put(FIRST_OPEN_KEY, false);
    }


    public void stopListening() {
        this.callback = null;
        // Does nothing if startListening never got a sensor manager.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this, sensor);
        }

    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int sensorStepInt = (int) event.values[0];
        long offset = AppPrefs.getInstance().getOverStepOffset();
        // Example: last processed reading 100 with 10 to skip; 103 drops the count to 9 and
        // returns, while 112 (12 higher) resets it to 0, goes to -1 and is processed.
        if (sensorStepInt - lastSensorValue >= 10) {
            //变化较大时不再跳过本次数据
            stepsToSkip = 0;
        }
        if (--stepsToSkip >= 0) {
            return;
        }
        lastSensorValue = sensorStepInt;
        stepsToSkip = STEP_INTERVAL;

        if (isFirstOpen()) {
            //此判断是为了判断app是安装以来第一次启动时初始化偏差值info
            markFirstOpenDone();
            String dateStr = DateUtil.getToday();
            AppPrefs.getInstance()
                    .setDayTime(dateStr);
            // The first launch stores a zero count for today; the offset is then settled by the
            // Integer.MIN_VALUE or zero-reading branch below.
            StepDao.saveStep(0, dateStr);
        } else {
            String currentDateStr = DateUtil.getToday();
            String prefDate = AppPrefs.getInstance().getDayTime();
            if (!currentDateStr.equals(prefDate)) {
                AppPrefs.getInstance().setDayTime(currentDateStr);
                if (AppPrefs.getInstance().isNeedResetStepData()) {
                    long dailyStepCount = AppPrefs.getInstance().getTodayStep();
                    //当前实际数据减去offset，结果就是有多少移动步数
                    float value = event.values[0];
                    // Example: offset 5000, reading 9000 and 2000 stored for today give 4000 real
                    // and (4000 - 2000) / 2 = 1000 carried over; the else branch sets the offset
                    // to 8000 and saves 1000 for the new day.
                    int realStepCount = (int) (value - offset);
                    int backUpStepCount = (int) ((realStepCount - dailyStepCount) / 2L);
                    if (value == 0) {
                        realStepCount = 0;
                        backUpStepCount = 0;
                    }
                    if (realStepCount < 0) { //手机重启
                        // A reading below the offset counts half of it as new steps: a reading of
                        // 600 with offset 5000 gives 300 steps and offset 300, so the count below
                        // is 600 - 300 = 300.
                        realStepCount = (int) (value / 2f);
                        offset = realStepCount;
                        AppPrefs.getInstance()
                                .setOverStepOffset(offset);
                        backUpStepCount = 0;
                    } else {
                        offset = (long) (value - backUpStepCount);
                        AppPrefs.getInstance()
                                .setOverStepOffset(offset);
                        realStepCount = 0;
                    }
                    AppPrefs.getInstance().setTodayStep(realStepCount + backUpStepCount);
                    StepDao.saveStep(realStepCount + backUpStepCount, currentDateStr);
                    AppPrefs.getInstance().resetDailyState();
                }
                // Set whether or not a recalculation ran, so the next date change recalculates
                // unless the service's late-evening rollover clears it first.
                AppPrefs.getInstance().setNeedResetStepData(true);
            }

        }

        if (sensorStepInt > Integer.MAX_VALUE) {
            ToastUtil.show(R.string.step_error_need_restart);
            return;
        }

        // When the stored offset equals Integer.MIN_VALUE, the current reading becomes the offset,
        // so today's count starts at 0.
        if (offset == Integer.MIN_VALUE) {
            offset = sensorStepInt;
            AppPrefs.getInstance()
                    .setOverStepOffset(sensorStepInt);
        }
        if (sensorStepInt == 0) {
            StepRecord record = StepDao.getLastRecord();
            // A reading of 0 continues from the last saved record: with 1200 stored, the offset
            // becomes -1200 and the count is 0 + 1200.
            offset = -(record != null ? record.getStep() : 0);
            AppPrefs.getInstance()
                    .setOverStepOffset(offset);
        }
        stepCount = (int) (sensorStepInt - offset);

        // TYPE_STEP_COUNTER resets at reboot, so the count continues from the last record plus the
        // new reading, and the stored offset becomes minus that record, as for a reading of 0.
        if (stepCount < 0) { //手机重启
            StepRecord record = StepDao.getLastRecord();
            // Example: a reading of 50 after reboot with 1200 on the last record gives 1250 steps,
            // and the offset is stored as 50 - 1250 = -1200.
            stepCount = sensorStepInt + (record != null ? record.getStep() : 0);   //现在应当是包括当前数据的。
            AppPrefs.getInstance().setTodayStep(stepCount);
            StepDao.saveTodayStep((int) stepCount);
            //重启之后，原生的sensor已经被重置，偏差值为负的上次记录，以后的读数接着上次记录累加
            AppPrefs.getInstance()
                    .setOverStepOffset(sensorStepInt - stepCount);
        }

        int allStepCount = StepDao.getTotalStep();

        long[] stepInfo = {stepCount, allStepCount};
        AppPrefs.getInstance().setTodayStep((int) stepCount);
        long currentTime = System.currentTimeMillis();
        // Prefs get every processed count, but the database write happens at most once every 5000
        // ms.
        if (currentTime - lastSaveTime >= 5 * 1000) {
            StepDao.saveTodayStep((int) stepCount);
            lastSaveTime = currentTime;
        }

        // 273: 步数变化事件
        BusManager.post(
                new BusEvent<>(273, stepInfo)
        );
    }

    public synchronized static void dispatchSensorEvent(SensorEvent event) {

    }


    public void setCallback(StepCallback callback) {
        this.callback = callback;
    }

    public void startListening() {
        this.todayDate = DateUtil.getToday();
        // Each call looks up the manager and sensor afresh and sets the date used by the check at
        // the end.
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            ToastUtil.show(R.string.step_error_no_function);
            return;
        }
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);

        if (sensor == null) {
            if (!warnedNoSensor) {
                ToastUtil.show(R.string.step_error_no_equipment);
                warnedNoSensor = true;
            }
            return;
        }

        try {
            // Removes any earlier registration of this same instance, so calling startListening
            // again does not register it twice.
            sensorManager.unregisterListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A report latency of 0 asks for events without batching; a false return means the sensor
        // was not registered.
        if (!sensorManager.registerListener(this, sensor,
                SensorManager.SENSOR_DELAY_UI, 0)) {
            ToastUtil.show(R.string.step_error_no_callback);
        }

        // 如果刚好在0点注册
        if (!todayDate.equals(AppPrefs.getInstance().getDayTime())) {
            // When the stored day is not today, the next event is processed at once, so the
            // date-change handling in onSensorChanged runs without waiting.
            stepsToSkip = 0;
        }
    }

}
