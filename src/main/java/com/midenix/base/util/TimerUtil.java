/*
 * delay runs one RxJava timer on its default computation scheduler and hands the tick to the main
 * thread. Keep the Disposable to cancel it.
 */
package com.midenix.base.util;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class TimerUtil {

    /**
     * Runs action on the main thread once, after delay milliseconds, unless it is disposed first.
     */
    public static Disposable delay(long delay, Consumer<Long> action) {
        // The action receives the timer's single value, 0L. No error consumer is given, so an
        // exception from the action goes to RxJava's global error handler.
        return Observable.timer(delay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action);
    }
}
