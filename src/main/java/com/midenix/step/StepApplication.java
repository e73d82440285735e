/*
 * Runs CommApplication's setup first. It then initialises DaemonEnv with this application before
 * asking it to start, and possibly bind, PedometerService.
 */
package com.midenix.step;

import com.midenix.comm.CommApplication;
import com.xdandroid.hellodaemon.DaemonEnv;

/**
 * The app's Application: CommApplication does the work; this one also starts the step service.
 */
public class StepApplication extends CommApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        DaemonEnv.initialize(this);
        DaemonEnv.startServiceMayBind(PedometerService.class);
    }
}
