package com.midenix.comm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.android.arouter.launcher.ARouter;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.midenix.ads.AdSdk;
import com.midenix.ads.base.AdCallback;
import com.midenix.ads.base.AdController;
import com.midenix.base.BaseApplication;
import com.midenix.base.bus.BusManager;
import com.midenix.base.util.AppInitializer;
import com.midenix.base.util.AppUtils;
import com.midenix.base.util.log.Logger;
import com.midenix.comm.adloader.AdConfigLoader;
import com.midenix.comm.dao.DaoMaster;
import com.midenix.comm.dao.DaoSession;
import com.midenix.comm.model.SplashClosedEvent;
import com.midenix.comm.net.ApiRequestManager;
import com.midenix.comm.util.DatabaseHelper;
import com.tencent.bugly.crashreport.CrashReport;
import com.briveto.comm.R;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

public abstract class CommApplication extends BaseApplication implements AppsFlyerConversionListener {

    /**
     * Null until initApp has run, so getDatabase returns null before then.
     */
    private static DaoSession database;
    //数据库名称
    private final String databaseName = "StepMoney";
    //推广跟踪的key
    private final String appsFlyerKey = "YOUR_APPSFLYER_DEV_KEY";

    //闪屏广告
    private AdController splashAd;
    private ApiRequestManager apiRequestManager;
    	private boolean splashShown = false;


    public static DaoSession getDatabase() {
        return database;
    }

    /**
     * Shows the splash ad only if it has finished loading, and reports whether it did. splashShown
     * becomes true only on this path, and that makes later loads in loadSplashAd show at once.
     */
    @Override
    public boolean showSplashAdIfReady() {
        if (splashAd != null && splashAd.isReady()) {
            splashAd.show(null);
            splashShown = true;
            return true;
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ARouter.init(this);

        // Crash reporting, the ad SDK and AppInitializer start in every process. The block below
        // runs only when this process name equals package_name, compared ignoring case.
        String processName = AppUtils.getProcessName();
        CrashReport.initCrashReport(getApplicationContext(), getString(R.string.bugly_id), false);
        AdSdk.init(this, true);
        AppInitializer.init(this);
        //仅仅当是主进程的时候再加载
        if (getString(R.string.package_name).equalsIgnoreCase(processName)) {
            UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
            initAppsFlyer();
            // apiRequestManager is created only in the main process and stays null in others, which
            // is why onTerminate checks it.
            apiRequestManager = new ApiRequestManager();
            apiRequestManager.fetchConfig();
            apiRequestManager.checkUpdate();
            apiRequestManager.loadPosModel();

        }


    }

    /**
     * 初始化appsflyer
     */
    private void initAppsFlyer() {
        AppsFlyerLib.getInstance().startTracking(this, appsFlyerKey);
        AppsFlyerLib.getInstance().registerConversionListener(this, this);
    }

    @Override
    public void onInstallConversionDataLoaded(Map<String, String> map) {

    }

    @Override
    public void onInstallConversionFailure(String errorMessage) {

    }

    @Override
    public void onAppOpenAttribution(Map<String, String> map) {

    }

    @Override
    public void onAttributionFailure(String errorMessage) {

    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        if (splashAd != null) {
            splashAd.destroy();
        }
        if (apiRequestManager != null) {
            apiRequestManager.dispose();
        }
    }

    @Override
    protected void initApp() {
        // The database is opened writable once and its session is kept in the static field.
        DatabaseHelper openHelper = new DatabaseHelper(this, databaseName, null);
        SQLiteDatabase db = openHelper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        database = daoMaster.newSession();
    }


    /**
     * Replaces any earlier splash ad: splashShown is reset and the old controller is destroyed
     * before a new one is created and loaded.
     */
    @Override
    public void loadSplashAd() {
        splashShown = false;
        if (splashAd != null) {
            splashAd.destroy();
            splashAd = null;
        }

        splashAd = AdConfigLoader.loadAds(this, R.array.splashn_ad_ids);

        splashAd.setListener(new AdCallback() {
            @Override
            public void onReward() {

            }

            @Override
            public void onAdClosed() {
                // Posted whenever the splash ad closes, whichever path showed it.
                BusManager.post(new SplashClosedEvent(0));
                Logger.debug("ads----application", "ad_close");

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdSkip() {

            }

            @Override
            public void onAdFailed(int errorCode, String msg) {

            }

            @Override
            public void onAdLoaded() {


                // Shows on load only if showSplashAdIfReady has already shown an ad since the last
                // loadSplashAd. Otherwise the ad waits for showSplashAdIfReady to show it.
                if (splashShown) {
                    splashAd.show(null);
                }

            }

            @Override
            public void onAdShow() {

            }
        });

        splashAd.loadAd();

    }

    @Override
    public void initLibraries(Context context) {

    }

    @Override
    public void onAppExit() {

    }
}
