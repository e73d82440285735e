/*
 * Route path strings for ARouter, used to open activities and look up fragments by path. The first
 * segment of each path is the group ARouter files the route under. CoinRouter builds its
 * navigations from the coin and step entries.
 */
package com.midenix.comm.constants;

public interface RoutePaths {
    String MAIN_ACTIVITY = "/lib_main/MainActivity";
    String EXIT_ACTIVITY = "/lib_main/ExitActivity";
    String LOGIN_ACTIVITY = "/lib_login/LoginActivity";
    String SETTING_ACTIVITY = "/lib_me/SettingActivity";
    String MONEY_ACTIVITY = "/lib_money/MoneyActivity";
    String BROWSER_ACTIVITY = "/lib_browser/BrowserActivity";

    String ME_FRAGMENT = "/lib_me/MeFragment";
    String NEWS_FRAGMENT = "/lib_news/NewsFragment";
    String TASK_FRAGMENT = "/lib_task/TaskFragment";
    String HOME_FRAGMENT = "/lib_home/HomeFragment";

    /**
     * The four coin screens share one first segment, so ARouter puts them in the same route group.
     */
    String EXCHANGE_COIN_ACTIVITY = "/lib_coin/ExchangeCoinActivity";
    String RED_BAG_ACTIVITY = "/lib_coin/RedBagActivity";
    String CHECK_IN_ACTIVITY = "/lib_coin/CheckInActivity";
    String STEP_LIMIT_ACTIVITY = "/lib_coin/StepLimitActivity";

    String SPLASH_ACTIVITY = "/lib_splash/SplashActivity";

    String WITHDRAW_ACTIVITY = "/lib_withdraw/WithDrawActivity";
}
