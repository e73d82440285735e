/*
 * Base application that stores itself in a static instance in onCreate, registers LifecycleLogger,
 * runs AppInitializer and then calls the subclass's initApp. Subclasses supply splash-ad loading
 * and showing, library setup and exit handling.
 */
package com.midenix.base;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.midenix.base.lifecycle.LifecycleLogger;
import com.midenix.base.util.AppInitializer;

/**
 * Application基类，完成一些通用的初始化
 */
public abstract class BaseApplication extends MultiDexApplication {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the initializer and initApp run, so code called from them can use
        // getInstance.
        instance = this;
        registerActivityLifecycleCallbacks(new LifecycleLogger());
        AppInitializer.init(this);
        initApp();
    }

    public abstract void loadSplashAd();

    /**
     * 初始化一些特定业务的配置，由子类实现
     */
    protected abstract void initApp();

    public abstract void initLibraries(Context context);

    public abstract boolean showSplashAdIfReady();

    public abstract void onAppExit();
}
