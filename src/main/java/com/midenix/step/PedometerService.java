/*
 * Keeps step counting alive in a foreground service driven by the daemon library's work callbacks.
 * onCreate registers on the event bus and posts the foreground notification, and startWork starts
 * two interval timers if they are not already running. One timer re-registers a fresh StepCounter
 * every ten seconds and stops counters as they age out of a short list; the other checks every
 * twenty minutes whether it is late evening and, if so, rolls today's steps into the stored offset
 * and saves them. onDestroy stops the counters and disposes both timers, and onEvent receives the
 * step-change events that StepCounter posts.
 */
package com.midenix.step;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.midenix.base.bus.BusEvent;
import com.midenix.base.bus.BusManager;
import com.midenix.base.util.DateUtil;
import com.midenix.base.util.log.Logger;
import com.midenix.comm.dao.step.StepDao;
import com.midenix.comm.prefs.AppPrefs;
import com.xdandroid.hellodaemon.AbsWorkService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PedometerService extends AbsWorkService {

    /**
     * Also used, as a string, for the notification channel id.
     */
    private static final int NOTIFICATION_ID = 1010;
    private static final String serviceClassName = PedometerService.class.getName();
    /**
     * Action of the broadcast the notification fires on tap, limited to this package.
     */
    private static final String contentAction = serviceClassName + ".CONTENT";
    private StepCounter stepCounter;
    /**
     * Package-visible, and non-null once sampling has started, which isWorkRunning reports.
     */
    Disposable sampleTimer;
    private Disposable spareTimer;

    private Disposable dailySaveTimer;
    private Context appContext;
    /**
     * Recently started counters, oldest first; after each sampling tick it holds at most two, and
     * every counter in it is still registered.
     */
    private List<StepCounter> recentCounters = new ArrayList<>();

    /**
     * Static. stopWork sets it to true and shouldStopService returns it.
     */
    public static boolean stopRequested = false;

    private void showForegroundNotification() {
        String packageName = getPackageName();
        // FLAG_CANCEL_CURRENT replaces any earlier intent with request code 1011, and
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
        PendingIntent contentIntent = PendingIntent.getBroadcast(this, 1011, new
                Intent(contentAction).setPackage(packageName), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(this, String.valueOf(NOTIFICATION_ID));
        nBuilder.setSmallIcon(R.mipmap.ic_notify)
                .setContentIntent(contentIntent).setWhen(System.currentTimeMillis()).setUsesChronometer(false)
                .setContentTitle("1111").setProgress(10000,
                (int) AppPrefs.getInstance().getTodayStep(), false)
                .setContentText("还剩")
                .setAutoCancel(true).setOngoing(true);
        // From Android 8 a notification must belong to a channel; this one is minimum importance,
        // with no lights or badge and hidden on the lock screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(String.valueOf(NOTIFICATION_ID), "live",
                    NotificationManager.IMPORTANCE_MIN);
            channel.enableLights(false);
            channel.setShowBadge(false);
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
            nBuilder.setChannelId(String.valueOf(NOTIFICATION_ID));
        }
        // Promotes the service to the foreground with this notification; it is called from
        // onCreate.
        startForeground(NOTIFICATION_ID, nBuilder.build());
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent, Void alwaysNull) {
        // Binding is not supported; clients only start the service.
        return null;
    }


    @Override
    public void startWork(Intent intent, int flags, int startId) {
        // The null checks make repeated start commands harmless: each timer is created once per
        // service instance.
        if (this.dailySaveTimer == null) {
            startDailySave();
        }

        if (this.sampleTimer == null) {
            startSensorSampling();
        }

    }

    @Override
    public void stopWork(Intent intent, int flags, int startId) {
        stopRequested = true;
    }

    @Override
    public void onServiceKilled(Intent rootIntent) {
    }

    @Override
    public Boolean shouldStopService(Intent intent, int flags, int startId) {
        return stopRequested;
    }

    @Override
    public Boolean isWorkRunning(Intent intent, int flags, int startId) {
        return (sampleTimer != null);
    }


    // 每天保存一次
    private void startDailySave() {
        // Fires right away and then every 20 minutes, so each of the hours 22 and 23 gets about
        // three ticks.
        dailySaveTimer = Observable.interval(0L, 20L, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.trampoline())
                .subscribe(tick -> {
                    String stringTime = DateUtil.format(System.currentTimeMillis(), DateUtil.Format.HH);
                    if (stringTime.equals("23") || stringTime.equals("22")) {
                        if (!AppPrefs.getInstance().isPostDataByWorkManager()) {
                            //开启workManager上传数据
                            AppPrefs.getInstance().setPostDataByWorkManager(true);
                        }
                        //如果不是本地统计
                        if (!AppPrefs.getInstance().isLocalStepState()) {
                            // Example: with 3000 steps today and an offset of 5000, the offset
                            // becomes 8000 and today's count 0, so a later sensor reading of 8200
                            // gives StepCounter 8200 - 8000 = 200 steps.
                            long todayStep = AppPrefs.getInstance().getTodayStep();
                            AppPrefs.getInstance().setTodayStep(0L);
                            //设置偏差值
                            long overStepCount = AppPrefs.getInstance().getOverStepOffset();
                            AppPrefs.getInstance().setOverStepOffset(overStepCount + todayStep);

                            // The count is stored under the date shiftDate gives for now moved by
                            // one Calendar.DATE, read as yyyyMMdd.
                            StepDao.saveStep((int) todayStep, DateUtil.format(DateUtil.shiftDate(1,
                                    new Date(System.currentTimeMillis()), Calendar.DATE).getTime(),
                                    DateUtil.Format.yyyyMMdd));

                            // Setting local state to true makes the guard above false, and
                            // clearing need-reset makes StepCounter skip its offset recalculation
                            // at the next date change and only set the flag again.
                            AppPrefs.getInstance().setLocalStepState(true);
                            AppPrefs.getInstance().setNeedResetStepData(false);
                            AppPrefs.getInstance().resetDailyState();
                        }
                    }
                });

    }

    private void startSensorSampling() {

        // Ticks start at 0 and come every 10 seconds; the parity picks the context, even ticks
        // using the service itself and odd ticks the application context.
        sampleTimer = Observable.interval(0L,
                10L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.trampoline())
                .subscribe(tick -> {
                    if (tick % 2 == 0) {
                        this.stepCounter = StepCounter.newInstance(appContext);
                    } else {
                        this.stepCounter = StepCounter.newInstance(getApplicationContext());
                    }

                    this.stepCounter.startListening();
                    recentCounters.add(stepCounter);
                    // The list keeps the two newest counters registered: after ticks 0, 1 and 2 it
                    // holds A, B, C, so A is stopped and dropped, leaving B and C. Because
                    // StepCounter's throttle and skip state are static, the two live counters
                    // share them.
                    if (recentCounters.size() >= 3) {
                        recentCounters.get(0).stopListening();
                        recentCounters.remove(0);
                    }
                });
    }


    @Override
    public void onCreate() {
        super.onCreate();
        BusManager.register(this);
        // Set before anything else uses it, since sampling creates counters with this context on
        // even ticks.
        appContext = this;
        showForegroundNotification();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusManager.unregister(this);
        if (stepCounter != null) {
            // The current counter is also the newest entry in recentCounters, so the loop below
            // stops it as well.
            stepCounter.stopListening();
            stepCounter = null;
        }
        if (sampleTimer != null) {
            sampleTimer.dispose();
        }
        // The older counters kept in the list are registered too; the timer that adds them is
        // stopped first.
        for (StepCounter counter : recentCounters) {
            counter.stopListening();
        }
        recentCounters.clear();
        if (dailySaveTimer != null) {
            // Ends the late-evening rollover checks; without this the interval would keep running
            // after the service is gone.
            dailySaveTimer.dispose();
        }
    }


    /**
     * Delivered off the main thread; priority 1 makes this subscriber receive the event ahead of
     * lower-priority subscribers in the same thread mode.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND, priority = 1)
    public <T> void onEvent(BusEvent<T> event) {
        // 273: 步数变化事件
        if (event.getCode() == 273) {
            // StepCounter posts this code with a two-element long array: today's steps first, then
            // the total from StepDao.
            long[] stepCount = ((long[]) event.getData());

            long currentStep = stepCount[0];
            long totalStep = stepCount[1];
            Logger.debug("DDDd", "service : current= " + currentStep, " all= " + totalStep);

        }

    }

}
