/*
 * Keeps app state in a Tray AppPreferences store: login profile fields, first-open flags, daily
 * goal and step counters, coin timestamps and amounts, and Gson-serialised config and update
 * objects. The static helpers and several setters go through getInstance, which builds one shared
 * object over the application on first use. Each getter supplies its own default for a missing
 * key, so absence reads as a concrete value rather than an error. Day-scoped state is either
 * compared with today's formatted date or cleared in bulk by resetDailyState.
 */
package com.midenix.comm.prefs;

import android.content.Context;

import com.google.gson.Gson;
import com.midenix.base.BaseApplication;
import com.midenix.base.util.StringUtil;
import com.midenix.comm.net.d.ConfigInfo;
import com.midenix.comm.net.d.UpdateInfo;

import net.grandcentrix.tray.AppPreferences;

import java.text.SimpleDateFormat;

public class AppPrefs implements Prefs {

  private static final String KEY_CONFIG = "config";

  private static final String KEY_UPDATE = "update";

  /**
   * The three coin_random keys hold long values written by setCoinRandom1 to setCoinRandom3. The
   * matching _value keys and coin_random_sum hold ints. resetDailyState zeroes only the _value
   * keys and the sum; the long keys are kept.
   */
  private static final String KEY_COIN_RANDOM_1 = "coin_random_1";
  private static final String KEY_COIN_RANDOM_2 = "coin_random_2";
  private static final String KEY_COIN_RANDOM_3 = "coin_random_3";
  private static final String KEY_COIN_RANDOM_1_VALUE = "coin_random_1_value";
  private static final String KEY_COIN_RANDOM_2_VALUE = "coin_random_2_value";
  private static final String KEY_COIN_RANDOM_3_VALUE = "coin_random_3_value";
  private static final String KEY_COIN_RANDOM_SUM = "coin_random_sum";
  private static final String KEY_STEP_LEAVE = "step_leave";
  private static final String KEY_STEP_CAN_CONVERT = "step_can_convert";
  private static final String KEY_STEP_CONVERT_SUM = "step_convert_sum";
  private static final String KEY_GOAL0 = "goal0";
  private static final String KEY_GOAL1 = "goal1";
  private static final String KEY_GOAL2 = "goal2";
  private static final String KEY_GOAL3 = "goal3";
  private static final String KEY_GOAL4 = "goal4";
  private static final String KEY_SIGN_DOUBLE_ID = "SIGN_DOUBLE_ID";

  private static AppPrefs instance;

  public static final int STATE_UNSET = -1;
  public static final int STATE_OFF = 0;
  public static final int STATE_ON = 1;
  public static final int STATE_PENDING = 2;

  /**
   * 今日累计总步数
   */
  private static final String KEY_TODAY_STEP = "today_step";
  /**
   * 步数偏移值
   */
  private static final String KEY_OVER_STEP_OFFSET = "over_step_offset";

  /**
   * 本地计步状态 开/关
   */
  private static final String KEY_LOCAL_STEP_STATE = "local_step_state";

  /**
   * 是否需要重置步数数据
   */
  private static final String KEY_NEED_RESET_STEP_DATA = "need_reset_step_data";

  /**
   * 是否通过WorkManager上报数据
   */
  private static final String KEY_IS_POST_DATA_BY_WORKMANAGER = "is_post_data_by_workManager";

  /**
   * 微信名称
   */
  private static final String KEY_WECHAT_NAME = "wechat_name";

  /**
   * 是否第一次打开应用
   */
  private static final String KEY_IS_FIRST_OPEN_APP = "is_first_open_app";

  /**
   * 是否第一次打开首页页面
   */
  private static final String KEY_IS_FIRST_OPEN_HOME_PAGER = "is_first_open_home_Pager";

  /**
   * 是否第一次打开红包
   */
  private static final String KEY_IS_FIRST_OPEN_RED = "is_first_open_red";

  /**
   * 微信头像
   */
  private static final String KEY_WECHAT_USERIMAGE = "wechat_userimage";

  /**
   * 微信Token
   */
  private static final String KEY_WECHAT_TOKEN = "wechat_token";

  /**
   * 微信openid
   */
  private static final String KEY_WECHAT_OPENID = "wechat_openid";

  private static final String KEY_DAY_TIME = "day_time";

  private static final String KEY_RED_BAG_OPENED = "red_bag_opend";

  private static final String KEY_STEP_TARGET = "step_target";

  private static final String KEY_IS_SHOW_SPLASH_BTN = "is_show_splash_btn";

  private static final String KEY_IS_TODAY_SHOW_RED = "is_today_show_red";

  private static final String KEY_LAST_RANDOM_COIN_DOUBLE = "last_random_coin_double";

  private static final String KEY_STEP_AIMS_INDEX = "step_aims_index";

  private static final Gson GSON = new Gson();

  private AppPreferences prefs;

  private Context context;

  /**
   * Day-level format in the device's default time zone. isTodayShowRed and markTodayShowRed
   * compare strings in this form.
   */
  private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

  /**
   * Each instance wraps its own AppPreferences, created from the given context.
   */
  public AppPrefs(Context context) {
    this.context = context;
    prefs = new AppPreferences(this.context);
  }

  /**
   * Built from BaseApplication.getInstance() on the first call, so the application object must
   * exist before this runs.
   */
  public static AppPrefs getInstance() {
    if (instance == null) {
      instance = new AppPrefs(BaseApplication.getInstance());
    }

    return instance;
  }

  /**
   * First-open flags read true until the matching clear method stores false. No method here sets
   * them back to true.
   */
  public static boolean isFirstOpenApp() {
    return getInstance().getPrefs().getBoolean(KEY_IS_FIRST_OPEN_APP, true);
  }

  public static boolean isFirstOpenHomePager() {
    return getInstance().getPrefs().getBoolean(KEY_IS_FIRST_OPEN_HOME_PAGER, true);
  }

  public static boolean isFirstOpenRed() {
    return getInstance().getPrefs().getBoolean(KEY_IS_FIRST_OPEN_RED, true);
  }

  public static void clearFirstOpenRed() {
    getInstance().getPrefs().put(KEY_IS_FIRST_OPEN_RED, false);
  }

  public static void clearFirstOpenApp() {
    getInstance().getPrefs().put(KEY_IS_FIRST_OPEN_APP, false);
  }

  public static void clearFirstOpenHomePager() {
    getInstance().getPrefs().put(KEY_IS_FIRST_OPEN_HOME_PAGER, false);
  }

  /**
   * Goal flags default to false and are set one at a time by setGoal0 to setGoal4; resetDailyState
   * clears all five.
   */
  public boolean isGoal2() {
    return getPrefs().getBoolean(KEY_GOAL2, false);
  }

  public boolean isGoal3() {
    return getPrefs().getBoolean(KEY_GOAL3, false);
  }

  public boolean isGoal4() {
    return getPrefs().getBoolean(KEY_GOAL4, false);
  }

  /**
   * Defaults to true, so a fresh install reports that step data needs resetting until
   * setNeedResetStepData(false) is called.
   */
  public boolean isNeedResetStepData() {
    return getPrefs().getBoolean(KEY_NEED_RESET_STEP_DATA, true);
  }

  public boolean isPostDataByWorkManager() {
    return getPrefs().getBoolean(KEY_IS_POST_DATA_BY_WORKMANAGER, false);
  }

  /**
   * The red-bag flag stays true once markRedBagOpened stores it, since nothing here clears it.
   * This differs from the daily show-red date.
   */
  public boolean isRedBagOpened() {
    return prefs.getBoolean(KEY_RED_BAG_OPENED, false);
  }

  /**
   * Defaults to off when never set.
   */
  public boolean isLocalStepState() {
    return getPrefs().getBoolean(KEY_LOCAL_STEP_STATE, false);
  }

  /**
   * Defaults to true until hideSplashBtn stores false.
   */
  public boolean isShowSplashBtn() {
    return getPrefs().getBoolean(KEY_IS_SHOW_SPLASH_BTN, true);
  }

  /**
   * A mark made earlier today gives equal strings and returns true. Once the local date changes,
   * the stored string no longer matches and the method returns false without any reset. An absent
   * key reads as empty text, which never equals a formatted date.
   */
  public boolean isTodayShowRed() {
    String today = prefs.getString(KEY_IS_TODAY_SHOW_RED, "");
    String date = dateFormat.format(System.currentTimeMillis());
    return date.equals(today);
  }


  /**
   * 标记红包已经被打开
   */
  public void markRedBagOpened() {
    prefs.put(KEY_RED_BAG_OPENED, true);
  }

  /**
   * Clears the five goal flags, the three step counters, the three coin amounts and the coin sum.
   * Goal and step writes go through the shared instance, while coin writes go through this one.
   * The coin time keys, the last double time and the red-packet date are left untouched.
   */
  public void resetDailyState() {
    getInstance().setGoal0(false);
    getInstance().setGoal1(false);
    getInstance().setGoal2(false);
    getInstance().setGoal3(false);
    getInstance().setGoal4(false);
    getInstance().setStepLeave(0);
    getInstance().setStepCanConvert(0);
    getInstance().setStepConvertSum(0);
    setCoinRandom1Value(0);
    setCoinRandom2Value(0);
    setCoinRandom3Value(0);
    setCoinRandomSum(0);
  }

  /**
   * Stores the current time in milliseconds; getLastRandomCoinDouble returns 0 if this has never
   * run.
   */
  public void recordLastRandomCoinDouble() {
    prefs.put(KEY_LAST_RANDOM_COIN_DOUBLE, System.currentTimeMillis());
  }

  /**
   * Writes today's date string, which isTodayShowRed treats as true for the rest of that calendar
   * day.
   */
  public void markTodayShowRed() {
    prefs.put(KEY_IS_TODAY_SHOW_RED, dateFormat.format(System.currentTimeMillis()));
  }

  public void hideSplashBtn() {
    getPrefs().put(KEY_IS_SHOW_SPLASH_BTN, false);
  }

  public void setDayTime(String daytime) {
    getPrefs().put(KEY_DAY_TIME, daytime);
  }

  public long getCoinRandom2() {
    return getPrefs().getLong(KEY_COIN_RANDOM_2, 0);
  }

  /**
   * Stores the given long as is; the matching getters read 0 when unset.
   */
  public void setCoinRandom1(long timeMillis) {
    getPrefs().put(KEY_COIN_RANDOM_1, timeMillis);
  }

  public void setCoinRandom2(long timeMillis) {
    getPrefs().put(KEY_COIN_RANDOM_2, timeMillis);
  }

  public void setCoinRandom3(long timeMillis) {
    getPrefs().put(KEY_COIN_RANDOM_3, timeMillis);
  }

  /**
   * This and setTodayStep write through the shared instance's store, even when called on another
   * instance.
   */
  public void setOverStepOffset(long step) {
    getInstance().getPrefs().put(KEY_OVER_STEP_OFFSET, step);
  }

  public void setTodayStep(long step) {
    getInstance().getPrefs().put(KEY_TODAY_STEP, step);
  }

  public void setLocalStepState(boolean state) {
    getPrefs().put(KEY_LOCAL_STEP_STATE, state);
  }

  /**
   * The default is a single space rather than empty text, so an unset day time passes an emptiness
   * check.
   */
  public String getDayTime() {
    return getPrefs().getString(KEY_DAY_TIME, " ");
  }

  public long getLastRandomCoinDouble() {
    return prefs.getLong(KEY_LAST_RANDOM_COIN_DOUBLE, 0);
  }

  /**
   * Integer.MIN_VALUE, widened to long, is the default for an unset offset, which lets callers
   * tell it apart from a stored 0.
   */
  public long getOverStepOffset() {
    return getInstance().getPrefs().getLong(KEY_OVER_STEP_OFFSET, Integer.MIN_VALUE);
  }

  public AppPreferences getPrefs() {
    return prefs;
  }

  /**
   * Returns -1 when no id has been stored.
   */
  public int getSignDoubleId() {
    return getPrefs().getInt(KEY_SIGN_DOUBLE_ID, -1);
  }

  public long getStepCanConvert() {
    return getPrefs().getLong(KEY_STEP_CAN_CONVERT, 0);
  }

  public int getStepConvertSum() {
    return getPrefs().getInt(KEY_STEP_CONVERT_SUM, 0);
  }

  /**
   * An unset index defaults to 3 and an unset target to 5000. The two are stored separately, and
   * neither setter updates the other.
   */
  public int getStepAimsIndex() {
    return prefs.getInt(KEY_STEP_AIMS_INDEX, 3);
  }

  public long getStepLeave() {
    return getPrefs().getLong(KEY_STEP_LEAVE, 0);
  }

  public int getStepTarget() {
    return prefs.getInt(KEY_STEP_TARGET, 5000);
  }

  public long getTodayStep() {
    return getPrefs().getLong(KEY_TODAY_STEP, 0);
  }

  /**
   * Returns null when nothing is stored. Gson writes a null info as the text null, which also
   * reads back as null.
   */
  public UpdateInfo getUpdate() {
    String update = prefs.getString(KEY_UPDATE, "");
    if (!StringUtil.isEmpty(update)) {
      return GSON.fromJson(update, UpdateInfo.class);
    }
    return null;
  }

  /**
   * Falls back to the text default when no image is stored.
   */
  public String getWechatUserimage() {
    return prefs.getString(KEY_WECHAT_USERIMAGE, "default");
  }

  public String getWechatOpenid() {
    return prefs.getString(KEY_WECHAT_OPENID, "");
  }

  public String getWechatToken() {
    return prefs.getString(KEY_WECHAT_TOKEN, "");
  }

  /**
   * Falls back to a fixed Chinese login-prompt label until a name is stored.
   */
  public String getWechatName() {
    return prefs.getString(KEY_WECHAT_NAME, "点击登陆");
  }

  public boolean isGoal0() {
    return getPrefs().getBoolean(KEY_GOAL0, false);
  }

  public boolean isGoal1() {
    return getPrefs().getBoolean(KEY_GOAL1, false);
  }

  /**
   * Replaces the whole stored config with its JSON form; stored fields are not merged.
   */
  public void setConfig(ConfigInfo config) {
    prefs.put(KEY_CONFIG, GSON.toJson(config));
  }

  public void setCoinRandomSum(int sum) {
    getPrefs().put(KEY_COIN_RANDOM_SUM, sum);
  }

  public long getCoinRandom3() {
    return getPrefs().getLong(KEY_COIN_RANDOM_3, 0);
  }


  public void setCoinRandom2Value(int coin) {
    getPrefs().put(KEY_COIN_RANDOM_2_VALUE, coin);
  }

  public int getCoinRandom1Value() {
    return getPrefs().getInt(KEY_COIN_RANDOM_1_VALUE, 0);
  }

  public void setNeedResetStepData(boolean needReset) {
    getPrefs().put(KEY_NEED_RESET_STEP_DATA, needReset);
  }

  public void setPostDataByWorkManager(boolean byWorkManager) {
    getPrefs().put(KEY_IS_POST_DATA_BY_WORKMANAGER, byWorkManager);
  }


  public void setStepTarget(int stepTarget) {
    prefs.put(KEY_STEP_TARGET, stepTarget);
  }

  public void setStepLeave(long steps) {
    getPrefs().put(KEY_STEP_LEAVE, steps);
  }

  public void setCoinRandom1Value(int coin) {
    getPrefs().put(KEY_COIN_RANDOM_1_VALUE, coin);
  }


  public int getCoinRandomSum() {
    return getPrefs().getInt(KEY_COIN_RANDOM_SUM, 0);
  }

  public void setCoinRandom3Value(int coin) {
    getPrefs().put(KEY_COIN_RANDOM_3_VALUE, coin);
  }

  public int getCoinRandom2Value() {
    return getPrefs().getInt(KEY_COIN_RANDOM_2_VALUE, 0);
  }

  public int getCoinRandom3Value() {
    return getPrefs().getInt(KEY_COIN_RANDOM_3_VALUE, 0);
  }

  /**
   * Missing or empty JSON yields a fresh ConfigInfo rather than null, unlike getUpdate, so callers
   * get an object even when nothing was stored.
   */
  public ConfigInfo getConfig() {
    String config = prefs.getString(KEY_CONFIG, "");
    if (config.isEmpty()) {
      return new ConfigInfo();
    }
    return GSON.fromJson(config, ConfigInfo.class);
  }

  public long getCoinRandom1() {
    return getPrefs().getLong(KEY_COIN_RANDOM_1, 0);
  }

  public void setWechatUserimage(String userimage) {
    prefs.put(KEY_WECHAT_USERIMAGE, userimage);
  }

  public void setWechatOpenid(String openid) {
    prefs.put(KEY_WECHAT_OPENID, openid);
  }

  public void setWechatToken(String token) {
    prefs.put(KEY_WECHAT_TOKEN, token);
  }

  public void setWechatName(String name) {
    prefs.put(KEY_WECHAT_NAME, name);
  }

  public void setSignDoubleId(int id) {
    getPrefs().put(KEY_SIGN_DOUBLE_ID, id);
  }

  public void setStepConvertSum(int steps) {
    getPrefs().put(KEY_STEP_CONVERT_SUM, steps);
  }

  public void setStepCanConvert(long steps) {
    getPrefs().put(KEY_STEP_CAN_CONVERT, steps);
  }

  public void setGoal1(boolean claimed) {
    getPrefs().put(KEY_GOAL1, claimed);
  }

  public void setGoal2(boolean claimed) {
    getPrefs().put(KEY_GOAL2, claimed);
  }

  public void setGoal3(boolean claimed) {
    getPrefs().put(KEY_GOAL3, claimed);
  }

  public void setGoal4(boolean claimed) {
    getPrefs().put(KEY_GOAL4, claimed);
  }

  public void setGoal0(boolean claimed) {
    getPrefs().put(KEY_GOAL0, claimed);
  }

  public void setUpdate(UpdateInfo info) {
    prefs.put(KEY_UPDATE, GSON.toJson(info));
  }

  public void setStepAimsIndex(int index) {
    prefs.put(KEY_STEP_AIMS_INDEX, index);
  }
}
