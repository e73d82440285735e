/*
 * Static helpers that open coin-related screens through ARouter, some of them after a server call
 * made with a new ApiRequestManager. A network success handler posts a bus event and copies the
 * returned gold and money totals into the stored TaskRecord, if one exists. It then opens the
 * exchange-coin screen with the coin count and a type code. The red-bag helpers check the stored
 * record and read AppPrefs flags but never write them.
 */
package com.midenix.comm.router;

import com.alibaba.android.arouter.launcher.ARouter;
import com.midenix.base.bus.BusEvent;
import com.midenix.base.bus.BusManager;
import com.midenix.base.stat.StatHelper;
import com.midenix.comm.constants.CoinExtras;
import com.midenix.comm.constants.RoutePaths;
import com.midenix.comm.dao.TaskRecord;
import com.midenix.comm.dao.manager.UserDao;
import com.midenix.comm.net.ApiRequestManager;
import com.midenix.comm.net.ResultCallback;
import com.midenix.comm.net.d.ExchangeResult;
import com.midenix.comm.net.d.ExchangeStepInfo;
import com.midenix.comm.net.d.LoginResponse;
import com.midenix.comm.net.d.TaskDetail;
import com.midenix.comm.prefs.AppPrefs;

public class CoinRouter {

    /**
     * Thirty minutes in milliseconds: 30 * 60 * 1000 = 1,800,000, which fits in int arithmetic
     * before it widens to long.
     */
    private static final long TIME_LIMIT_MILLIS = 30 * 60 * 1000;

    /**
     * Shows the newcomer red-bag screen unprompted. A stored record with red-bag state 0
     * suppresses it, while a null record lets the checks go on to the preference flags.
     */
    public static void showNewcomerRedBag() {
        TaskRecord taskRecord = UserDao.getRecord();
        if (taskRecord != null) {
            if (taskRecord.getRedBagState() == 0)
                return;
        }
        // Navigation also needs the red bag to be neither shown today nor already opened; both
        // flags are only read here.
        if (!AppPrefs.getInstance().isTodayShowRed()) {
            if (!AppPrefs.getInstance().isRedBagOpened()) {
                StatHelper.onEvent("first_show_newcomer_award");
                ARouter.getInstance().build(RoutePaths.RED_BAG_ACTIVITY).navigation();
            }
        }
    }

    /**
     * Manual entry to the red-bag screen. It applies the same record-state check but skips the
     * daily and opened flags, and it logs the click after navigating.
     */
    public static void openRedBag() {
        TaskRecord taskRecord = UserDao.getRecord();
        if (taskRecord != null) {
            if (taskRecord.getRedBagState() == 0)
                return;
        }
        ARouter.getInstance().build(RoutePaths.RED_BAG_ACTIVITY).navigation();
        StatHelper.onEvent("zhuanzhuan_click_task_xinrenfuli_get");
    }

    /**
     * Converts steps to coins with two server calls: it first fetches how many steps were already
     * exchanged, then posts the exchange. For example, a count of 2500 opens the step-limit screen
     * with coinNum and step, while a count of 2000 or less goes on to ballToCoin.
     */
    public static void exchangeStep(final int step, final int coinNum) {
        final ApiRequestManager manager = new ApiRequestManager();
        manager.getExchangeStep(new ResultCallback<ExchangeStepInfo>() {
            @Override
            public void onSuccess(ExchangeStepInfo stepInfo) {
                //step是否已超出最大限额
                if (stepInfo.getStep() > 2000) {
                    ARouter.getInstance().build(RoutePaths.STEP_LIMIT_ACTIVITY).withInt(CoinExtras.COIN_NUM_KEY, coinNum).withInt(CoinExtras.COIN_STEP_KEY, step).navigation();
                } else {
                    // Reuses the outer manager. The step and coinNum sent are the caller's values,
                    // not the server's count.
                    manager.ballToCoin(step, coinNum, new ResultCallback<LoginResponse>() {
                        @Override
                        public void onSuccess(LoginResponse loginResponse) {
                            // Event 274 is posted before the record is updated and the screen
                            // opens; the failure path posts only 275.
                            BusManager.post(new BusEvent(274));
                            final TaskRecord taskRecord = UserDao.getRecord();
                            if (taskRecord != null) {
                                taskRecord.setMoney(loginResponse.getRmbTotal());
                                taskRecord.setCoin(loginResponse.getGoldTotal());
                                UserDao.updateRecord(taskRecord);
                            }
                            // Type code 2 is used only on this step-exchange path.
                            ARouter.getInstance().build(RoutePaths.EXCHANGE_COIN_ACTIVITY).withInt(CoinExtras.COIN_NUM_KEY, coinNum).withInt(CoinExtras.COIN_TYPE_KEY, 2).navigation();
                        }

                        @Override
                        public void onFailure() {
                            BusManager.post(new BusEvent(275));
                        }
                    });
                }
            }

            // If the lookup fails, no exchange is tried and no event is posted.
            @Override
            public void onFailure() {

            }
        });
    }

    public static void openExchangeCoin(int coinNum) {
        ARouter.getInstance().build(RoutePaths.EXCHANGE_COIN_ACTIVITY).withInt(CoinExtras.COIN_NUM_KEY, coinNum).withInt(CoinExtras.COIN_TYPE_KEY, 1).navigation();
    }

    public static void openCheckIn(int coinNum, int taskId) {
        ARouter.getInstance().build(RoutePaths.CHECK_IN_ACTIVITY).withInt(CoinExtras.COIN_NUM_KEY, coinNum).withInt(CoinExtras.COIN_TASK_ID_KEY, taskId).navigation();
    }

    /**
     * Claims the doubled reward by passing 2 as receiveGold's second argument; receiveGold below
     * passes 1.
     */
    public static void receiveDoubleGold(int coinNum) {
        final ApiRequestManager manager = new ApiRequestManager();
        manager.receiveGold(coinNum, 2, new ResultCallback<ExchangeResult>() {
            @Override
            public void onSuccess(ExchangeResult result) {
                BusManager.post(new BusEvent(278));
                final TaskRecord taskRecord = UserDao.getRecord();
                if (taskRecord != null) {
                    taskRecord.setCoin(result.getUserInfo().getGoldTotal());
                    taskRecord.setMoney(result.getUserInfo().getRmbTotal());
                    UserDao.updateRecord(taskRecord);
                }
                final long currentTimeMillis = System.currentTimeMillis();
                // Picks the follow-up screen by the time since the stored last random-coin-double
                // timestamp. If that was 40 minutes ago, 2,400,000 ms exceeds 1,800,000, so type 0
                // opens with the result id. If it was 10 minutes ago, type 1 opens without an id.
                // A stored 0 always gives type 0.
                if (currentTimeMillis - AppPrefs.getInstance().getLastRandomCoinDouble() > TIME_LIMIT_MILLIS) {
                    ARouter.getInstance().build(RoutePaths.EXCHANGE_COIN_ACTIVITY).withInt(CoinExtras.COIN_NUM_KEY, coinNum).withInt(CoinExtras.COIN_TYPE_KEY, 0).withInt(CoinExtras.COIN_TASK_ID_KEY, result.getId()).navigation();
                } else {
                    ARouter.getInstance().build(RoutePaths.EXCHANGE_COIN_ACTIVITY).withInt(CoinExtras.COIN_NUM_KEY, coinNum).withInt(CoinExtras.COIN_TYPE_KEY, 1).navigation();
                }
            }

            @Override
            public void onFailure() {
                BusManager.post(new BusEvent(279));
            }
        });
    }

    /**
     * Claims a single reward, then posts 276 on success or 277 on failure. On success it opens the
     * exchange screen with type 1.
     */
    public static void receiveGold(final int coinNum) {
        final ApiRequestManager apiRequestManager = new ApiRequestManager();
        apiRequestManager.receiveGold(coinNum, 1, new ResultCallback<ExchangeResult>() {
            @Override
            public void onSuccess(ExchangeResult result) {
                BusManager.post(new BusEvent(276));
                final TaskRecord taskRecord = UserDao.getRecord();
                if (taskRecord != null) {
                    taskRecord.setCoin(result.getUserInfo().getGoldTotal());
                    taskRecord.setMoney(result.getUserInfo().getRmbTotal());
                    UserDao.updateRecord(taskRecord);
                }
                ARouter.getInstance().build(RoutePaths.EXCHANGE_COIN_ACTIVITY).withInt(CoinExtras.COIN_NUM_KEY, coinNum).withInt(CoinExtras.COIN_TYPE_KEY, 1).navigation();
            }

            @Override
            public void onFailure() {
                BusManager.post(new BusEvent(277));
            }
        });
    }

    /**
     * Claims a task's reward by id and also copies the task count into the stored record. The
     * exchange screen shows the caller's coinNum, not an amount from the server.
     */
    public static void receiveTaskReward(int taskId, final int coinNum) {
        final ApiRequestManager apiRequestManager = new ApiRequestManager();
        apiRequestManager.receiveTask(taskId, new ResultCallback<TaskDetail>() {
            @Override
            public void onSuccess(TaskDetail taskDetail) {
                TaskRecord taskRecord = UserDao.getRecord();
                if (taskRecord != null) {
                    LoginResponse loginResponse = taskDetail.getUserInfo();
                    taskRecord.setTaskCount(loginResponse.getTaskCount());
                    taskRecord.setCoin(loginResponse.getGoldTotal());
                    taskRecord.setMoney(loginResponse.getRmbTotal());
                    UserDao.updateRecord(taskRecord);
                }
                ARouter.getInstance().build(RoutePaths.EXCHANGE_COIN_ACTIVITY).withInt(CoinExtras.COIN_NUM_KEY, coinNum).withInt(CoinExtras.COIN_TYPE_KEY, 1).navigation();
            }

            // A failure posts no event, changes no record and opens nothing.
            @Override
            public void onFailure() {

            }
        });
    }

}
