/*
 * Wraps each backend call in an RxJava chain that runs the request on the IO scheduler, compares
 * the response code with 200, and then stores the result or passes it to a ResultCallback. There
 * are two kinds of call. Configuration loads (config, update, ad positions) store their result and
 * ignore failures, all on the IO thread. User actions deliver to their callback on the main
 * thread. Calls that return account data first rewrite the locally stored TaskRecord through
 * saveUserInfo, and most of them then post an AdResult on the bus before the callback runs. Every
 * subscription goes into one CompositeDisposable, which dispose() clears to cancel whatever is
 * still pending.
 */
package com.midenix.comm.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.google.gson.Gson;
import com.midenix.base.BaseApplication;
import com.midenix.base.bus.BusManager;
import com.midenix.base.network.ApiClient;
import com.midenix.base.util.AppUtils;
import com.midenix.comm.ads.body.AdPositionModel;
import com.midenix.comm.ads.body.RequestModel;
import com.midenix.comm.adloader.MediationUtils;
import com.midenix.comm.model.AdResult;
import com.midenix.comm.net.c.BallRequest;
import com.midenix.comm.net.c.BindRequest;
import com.midenix.comm.net.c.CommonParams;
import com.midenix.comm.net.c.DailyTaskRequest;
import com.midenix.comm.net.c.GoldRequest;
import com.midenix.comm.net.c.ReceiveTaskRequest;
import com.midenix.comm.net.c.RewardRequest;
import com.midenix.comm.net.c.StepRequest;
import com.midenix.comm.net.d.BaseResponse;
import com.midenix.comm.net.d.ConfigInfo;
import com.midenix.comm.net.d.DailyTask;
import com.midenix.comm.net.d.ExchangeResult;
import com.midenix.comm.net.d.ExchangeStepInfo;
import com.midenix.comm.net.d.LoginResponse;
import com.midenix.comm.net.d.SignInfo;
import com.midenix.comm.net.d.SignTaskInfo;
import com.midenix.comm.net.d.TaskDetail;
import com.midenix.comm.net.d.UpdateInfo;
import com.midenix.comm.dao.TaskRecord;
import com.midenix.comm.dao.manager.UserDao;
import com.midenix.comm.prefs.AppPrefs;
import com.briveto.comm.R;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 网络请求框架类
 */

public class ApiRequestManager {

    /**
     * Compared with the code field that each response object carries; any other value sends the
     * call down its failure path.
     */
    private final int successCode = 200;
    /**
     * Collects the subscription of every request started by this instance, so all of them can be
     * cancelled together.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * 构建公共参数
     *
     * @return
     */
    private Map<String, Object> buildCommonParams() {
        // Built fresh for each call, so the timestamp is the moment of that request, in epoch
        // milliseconds turned into text. The country comes from the current resource locale and is
        // lowercased: a device set to en_US yields "us".
        CommonParams commonParams = new CommonParams();
        commonParams.setLocal(BaseApplication.getInstance().getResources().getConfiguration().locale.getCountry().toLowerCase());
        commonParams.setAppId(BaseApplication.getInstance().getPackageName());
        // Version code and SDK level become strings by concatenation; for example, SDK level 30 is
        // sent as "30".
        commonParams.setAppVersionCode(AppUtils.getVersionCode(BaseApplication.getInstance()) + "");
        commonParams.setOsv(Build.VERSION.SDK_INT + "");
        commonParams.setTimestamp(System.currentTimeMillis() + "");
        return commonParams.getMap();
    }

    /**
     * 获取配置
     */
    @SuppressLint("CheckResult")
    public void fetchConfig() {
        // Passes the key_word string resource and the common params to getConfig. Both subscribeOn
        // and observeOn use the IO scheduler because the result only goes to preferences and never
        // touches the UI.
        Disposable disposable = ApiClient.getInstance().createService(ApiService.class)
                .getConfig(BaseApplication.getInstance().getString(R.string.key_word), buildCommonParams())
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<ConfigInfo>>() {
                    @Override
                    public void accept(BaseResponse<ConfigInfo> result) throws Exception {
                        // Only a matching code writes the config; on any other code nothing is
                        // stored and the earlier config stays in preferences.
                        if (result.getCode() == successCode) {
                            AppPrefs.getInstance().setConfig(result.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    // An error consumer is supplied, even though it is empty, so a failed request
                    // is swallowed here instead of reaching RxJava's global error handler.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * 检查更新
     */
    @SuppressLint("CheckResult")
    public void checkUpdate() {
        // Same request shape as fetchConfig, with the key_word resource and fresh common params,
        // handled entirely on the IO scheduler.
        Disposable disposable = ApiClient.getInstance().createService(ApiService.class)
                .getUpdate(BaseApplication.getInstance().getString(R.string.key_word), buildCommonParams())
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<UpdateInfo>>() {
                    @Override
                    public void accept(BaseResponse<UpdateInfo> result) throws Exception {
                        if (result.getCode() == successCode) {
                            // Unlike fetchConfig, a successful reply without data leaves the
                            // stored update info untouched instead of passing null to setUpdate.
                            if (result.getData() != null) {
                                AppPrefs.getInstance().setUpdate(result.getData());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Failures are dropped, and the stored update info stays as it was.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * 获取每日任务
     *
     * @param callback
     */
    @SuppressLint("CheckResult")
    public void getTaskList(final ResultCallback<List<DailyTask>> callback) {
        // Takes no request parameters. The reply is observed on the main thread, so the callback
        // may update views directly.
        Disposable disposable = ApiClient.getInstance().createService(ApiService.class).getTaskInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<List<DailyTask>>>() {
                    @Override
                    public void accept(BaseResponse<List<DailyTask>> result) throws Exception {
                        // Success needs both the 200 code and non-null data, so onSuccess never
                        // receives null from this method; any other reply calls onFailure.
                        if (result.getCode() == successCode && result.getData() != null) {
                            // A null callback is accepted in every branch: the request still runs
                            // and its result is discarded.
                            if (callback != null) {
                                callback.onSuccess(result.getData());
                            }
                        } else {
                            if (callback != null)
                                callback.onFailure();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parsing errors end in the same onFailure as a wrong code, so
                        // the callback cannot tell the two apart.
                        if (callback != null)
                            callback.onFailure();
                    }
                });
        // Registered so that dispose() can cancel the request before its consumers run.
        compositeDisposable.add(disposable);

    }

    /**
     * 签到
     *
     * @param callback
     */
    @SuppressLint("CheckResult")
    public void signTask(final ResultCallback<TaskDetail> callback) {
        // Takes no request parameters; the reply carries a TaskDetail with a nested user info.
        Disposable disposable = ApiClient.getInstance().createService(ApiService.class).postSignTask()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<TaskDetail>>() {
                    @Override
                    public void accept(BaseResponse<TaskDetail> result) throws Exception {
                        // The non-null data check also guards the getUserInfo() calls below.
                        if (result.getCode() == successCode && result.getData() != null) {
                            // The stored record is updated first. Then an AdResult of type 1
                            // carrying the same user info is posted on BusManager, and only after
                            // that does the callback run.
                            saveUserInfo(result.getData().getUserInfo());
                            BusManager.post(new AdResult(1, result.getData().getUserInfo()));
                            if (callback != null) {
                                callback.onSuccess(result.getData());
                            }
                        } else {
                            if (callback != null)
                                callback.onFailure();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * 红包
     *
     * @param callback
     */
    @SuppressLint("CheckResult")
    public void getRedBag(final ResultCallback<LoginResponse> callback) {
        // Success is decided by the code alone, and the LoginResponse itself is saved, posted on
        // the bus and handed to the callback.
        Disposable disposable = ApiClient.getInstance().createService(ApiService.class).getRedBag()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<LoginResponse>>() {
                    @Override
                    public void accept(BaseResponse<LoginResponse> result) throws Exception {
                        if (result.getCode() == successCode) {
                            saveUserInfo(result.getData());
                            BusManager.post(new AdResult(1, result.getData()));
                            if (callback != null) {
                                callback.onSuccess(result.getData());
                            }
                        } else {
                            if (callback != null)
                                callback.onFailure();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * 获取广告库 配置
     */
    @SuppressLint("CheckResult")
    public void loadPosModel() {
        // Passes the position_url string resource and the ad request options instead of the common
        // params. AdPositionModel is not wrapped in BaseResponse but carries its own code.
        Disposable disposable = ApiClient.getInstance().createService(ApiService.class)
                .getPosModel(BaseApplication.getInstance().getString(R.string.position_url), buildAdRequestOptions(BaseApplication.getInstance()))
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new Consumer<AdPositionModel>() {
                    @Override
                    public void accept(AdPositionModel result) throws Exception {
                        if (result.getCode() == successCode) {
                            // Hands the ad configuration to MediationUtils on the IO thread,
                            // because this chain observes on the IO scheduler.
                            MediationUtils.saveAdConfig(result.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors are dropped, and no saveAdConfig call is made.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * 上报每日任务
     *
     * @param callback
     */
    @SuppressLint("CheckResult")
    public void postDailyTask(int taskId, int taskType, final ResultCallback<DailyTask> callback) {
        // taskType goes into the request's receive field and taskId into its task id. The request
        // object itself is passed to postTaskDaily rather than a body built with Gson.
        DailyTaskRequest request = new DailyTaskRequest()
                .setReceive(taskType)
                .setTaskId(taskId);
        Disposable disposable = ApiClient.getInstance().createService(ApiService.class).postTaskDaily(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<DailyTask>>() {
                    @Override
                    public void accept(BaseResponse<DailyTask> result) throws Exception {
                        // Needs non-null data, like getTaskList. Nothing is saved locally or
                        // posted on the bus; the returned DailyTask only reaches the callback.
                        if (result.getCode() == successCode && result.getData() != null) {
                            if (callback != null)
                                callback.onSuccess(result.getData());
                        } else {
                            if (callback != null)
                                callback.onFailure();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null)
                            callback.onFailure();
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * 获取签到任务列表
     *
     * @param callback
     */
    @SuppressLint("CheckResult")
    public void getSignTaskInfo(final ResultCallback<SignTaskInfo> callback) {
        // A read-only fetch: no local record is written and no event is posted.
        Disposable disposable = ApiClient.getInstance().createService(ApiService.class).getSignTaskInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<SignTaskInfo>>() {
                    @Override
                    public void accept(BaseResponse<SignTaskInfo> result) throws Exception {
                        // The same code and non-null data checks as getTaskList decide between
                        // onSuccess and onFailure.
                        if (result.getCode() == successCode && result.getData() != null) {
                            if (callback != null)
                                callback.onSuccess(result.getData());
                        } else {
                            if (callback != null)
                                callback.onFailure();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null)
                            callback.onFailure();
                    }
                });
        compositeDisposable.add(disposable);
    }


    /**
     * Cancels every request still in flight so none of their consumers run afterwards. Because
     * clear() is used rather than dispose(), the container stays usable and the same instance can
     * start new requests later.
     */
    public void dispose() {
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    /**
     * 构建广告请求公共参数
     *
     * @param context
     * @return
     */
    private Map<String, Object> buildAdRequestOptions(Context context) {
        // Unlike buildCommonParams, this sends the version name and no locale, OS level or
        // timestamp. String.valueOf gives the same version-code text as the concatenation used
        // there.
        RequestModel requestModel = new RequestModel();
        requestModel.setAppId(context.getPackageName());
        requestModel.setAppVersionCode(String.valueOf(AppUtils.getVersionCode(context)));
        requestModel.setAppVersionName(AppUtils.getVersionName(context));
        // Organic is always set to 1 for this request.
        requestModel.setOrganic(1);
        return requestModel.getOptions();
    }

    /**
     * 登录
     *
     * @param callback
     */
    @SuppressLint("CheckResult")
    public void login(final ResultCallback<LoginResponse> callback) {
        // Sends login() with no arguments. On success the returned account is stored, but unlike
        // the other account calls no AdResult event is posted; only the callback is told.
        Disposable disposable = ApiClient.getInstance().createService(ApiService.class).
                login()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<LoginResponse>>() {
                    @Override
                    public void accept(BaseResponse<LoginResponse> result) throws Exception {
                        if (result.getCode() == successCode && result.getData() != null) {
                            saveUserInfo(result.getData());
                            if (callback != null) {
                                callback.onSuccess(result.getData());
                            }
                        } else {
                            if (callback != null)
                                callback.onFailure();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * 领取奖励
     *
     * @param type
     * @param callback
     */
    @SuppressLint("CheckResult")
    public void receiveGold(int gold, int type, final ResultCallback<ExchangeResult> callback) {
        // gold becomes the request's gold field and type its mode.
        GoldRequest goldRequest = new GoldRequest()
                .setGold(gold)
                .setMode(type);
        // A new Gson turns the request into a JSON string, which is wrapped as an application/json
        // UTF-8 body. The server therefore receives GoldRequest's fields as Gson names them.
        Gson gson = new Gson();
        String strRequest = gson.toJson(goldRequest);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                strRequest);
        Disposable disposable = ApiClient.getInstance().createService(ApiService.class).receiveGold(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<ExchangeResult>>() {
                    @Override
                    public void accept(BaseResponse<ExchangeResult> result) throws Exception {
                        // Success is decided by the code alone. The user info nested in the
                        // ExchangeResult is stored and posted, while the whole ExchangeResult goes
                        // to the callback.
                        if (result.getCode() == successCode) {
                            saveUserInfo(result.getData().getUserInfo());
                            BusManager.post(new AdResult(1, result.getData().getUserInfo()));
                            if (callback != null) {
                                callback.onSuccess(result.getData());
                            }
                        } else {
                            if (callback != null)
                                callback.onFailure();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Loads the stored record, or starts it on the first login, replaces these fields with the
     * response's values and writes it back. Fields not listed keep their stored values. The
     * response must not be null.
     */
    private void saveUserInfo(LoginResponse response) {
        TaskRecord record = UserDao.getRecord();
        if (record == null) {
            record = new TaskRecord();
        }
        record.setUserId(response.getUserId());
        record.setNickname(response.getNickname());
        record.setAvatar(response.getAvatarUrl());
        // Coin takes the gold total and money the rmb total. Both are replaced with the server's
        // totals, not added to the stored amounts.
        record.setCoin(response.getGoldTotal());
        record.setMoney(response.getRmbTotal());
        // A WeChat-bound account has an openid; it is the token that marks a login.
        record.setToken(response.getOpenid());
        record.setStepTarget(response.getTargetStep());
        record.setSignDays(response.getSignInDays());
        // The isNewUser flag from the response is stored as the red-bag state.
        record.setRedBagState(response.getIsNewUser());
        // Writes the whole record back, including any fields this method did not set.
        UserDao.updateRecord(record);
    }

    /**
     * 获取签到信息
     *
     * @param callback
     */
    @SuppressLint("CheckResult")
    public void getSignInfo(final ResultCallback<SignInfo> callback) {
        // Read-only, like getSignTaskInfo: the SignInfo reaches the callback only after the code
        // and data checks pass.
        Disposable disposable = ApiClient.getInstance().createService(ApiService.class).getSignInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<SignInfo>>() {
                    @Override
                    public void accept(BaseResponse<SignInfo> result) throws Exception {
                        if (result.getCode() == successCode && result.getData() != null) {
                            if (callback != null)
                                callback.onSuccess(result.getData());
                        } else {
                            if (callback != null)
                                callback.onFailure();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null)
                            callback.onFailure();
                    }
                });
        compositeDisposable.add(disposable);
    }


    /**
     * 设置目标步数
     *
     * @param targetStep
     * @param callback
     */
    @SuppressLint("CheckResult")
    public void updateStepInfo(int targetStep, final ResultCallback<LoginResponse> callback) {
        // The target is sent as given, with no range check in this method.
        StepRequest stepRequest = new StepRequest()
                .setTargetStep(targetStep);
        // Serialized with Gson into a JSON body the same way as in receiveGold. The LoginResponse
        // that comes back replaces the stored step target along with the other account fields.
        Gson gson = new Gson();
        String strRequest = gson.toJson(stepRequest);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                strRequest);
        Disposable disposable = ApiClient.getInstance().createService(ApiService.class).updateStepInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<LoginResponse>>() {
                    @Override
                    public void accept(BaseResponse<LoginResponse> result) throws Exception {
                        // Only the code is checked before the returned account is saved, posted as
                        // an AdResult of type 1 and passed to the callback.
                        if (result.getCode() == successCode) {
                            saveUserInfo(result.getData());
                            BusManager.post(new AdResult(1, result.getData()));
                            if (callback != null) {
                                callback.onSuccess(result.getData());
                            }
                        } else {
                            if (callback != null)
                                callback.onFailure();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * 绑定账号，type 为 1
     */
    @SuppressLint("CheckResult")
    public void bind(String openid, String accesstoken, final ResultCallback<LoginResponse> callback) {
        // The given openid and access token are sent together with platform 1. What saveUserInfo
        // stores afterwards is the account returned by the server, not these arguments.
        BindRequest request = new BindRequest()
                .setOpenid(openid)
                .setAccessToken(accesstoken)
                .setPlatform(1);
        Gson gson = new Gson();
        String strRequest = gson.toJson(request);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                strRequest);
        Disposable disposable = ApiClient.getInstance().createService(ApiService.class).bind(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<LoginResponse>>() {
                    @Override
                    public void accept(BaseResponse<LoginResponse> result) throws Exception {
                        // Needs non-null data, so a 200 code with an empty payload still reports
                        // failure and leaves the stored record unchanged.
                        if (result.getCode() == successCode && result.getData() != null) {
                            saveUserInfo(result.getData());
                            BusManager.post(new AdResult(1, result.getData()));
                            if (callback != null) {
                                callback.onSuccess(result.getData());
                            }
                        } else {
                            if (callback != null)
                                callback.onFailure();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * 领取任务
     *
     * @param taskId
     */
    @SuppressLint("CheckResult")
    public void receiveTask(int taskId,final ResultCallback<TaskDetail> callback) {
        // Passes the request object directly, as postDailyTask does. On success the nested user
        // info is saved and posted in the same order as in signTask.
        ReceiveTaskRequest request = new ReceiveTaskRequest().setTaskId(taskId);
        Disposable disposable = ApiClient.getInstance().createService(ApiService.class).receivedTask(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<TaskDetail>>() {
                    @Override
                    public void accept(BaseResponse<TaskDetail> result) throws Exception {
                        if (result.getCode() == successCode && result.getData() != null) {
                            saveUserInfo(result.getData().getUserInfo());
                            BusManager.post(new AdResult(1, result.getData().getUserInfo()));
                            if (callback != null) {
                                callback.onSuccess(result.getData());
                            }
                        } else {
                            if (callback != null)
                                callback.onFailure();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }


    /**
     * 双倍奖励
     *
     * @param id
     * @param type
     * @param amount
     * @param callback
     */
    @SuppressLint("CheckResult")
    public void rewardDouble(int id, int type, int amount, final ResultCallback<LoginResponse> callback) {
        // id, type and amount fill the id, task type and gold fields. The amount is sent as given,
        // and the totals stored afterwards come from the server's reply.
        RewardRequest request = new RewardRequest()
                .setId(id)
                .setTaskType(type)
                .setGold(amount);
        Gson gson = new Gson();
        String strRequest = gson.toJson(request);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                strRequest);
        Disposable disposable = ApiClient.getInstance().createService(ApiService.class).rewardDouble(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<LoginResponse>>() {
                    @Override
                    public void accept(BaseResponse<LoginResponse> result) throws Exception {
                        // As in getRedBag, only the code is checked before the data is saved,
                        // posted and returned.
                        if (result.getCode() == successCode) {
                            saveUserInfo(result.getData());
                            BusManager.post(new AdResult(1, result.getData()));
                            if (callback != null) {
                                callback.onSuccess(result.getData());
                            }
                        } else {
                            if (callback != null)
                                callback.onFailure();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * 球兑换金币
     *
     * @param step
     * @param amount
     * @param callback
     */
    @SuppressLint("CheckResult")
    public void ballToCoin(int step, int amount, final ResultCallback<LoginResponse> callback) {
        // The builder fills the fields in the reverse order of the parameters: amount goes to
        // reward and step to step.
        BallRequest request = new BallRequest()
                .setReward(amount)
                .setStep(step);
        Gson gson = new Gson();
        String strRequest = gson.toJson(request);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                strRequest);
        Disposable disposable = ApiClient.getInstance().createService(ApiService.class).ballToCoin(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<LoginResponse>>() {
                    @Override
                    public void accept(BaseResponse<LoginResponse> result) throws Exception {
                        // On a 200 code the stored account is refreshed from the reply, so the
                        // stored coin total is whatever the server reports after the exchange.
                        if (result.getCode() == successCode) {
                            saveUserInfo(result.getData());
                            BusManager.post(new AdResult(1, result.getData()));
                            if (callback != null) {
                                callback.onSuccess(result.getData());
                            }
                        } else {
                            if (callback != null)
                                callback.onFailure();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }


    /**
     * 获取已兑换步数
     *
     * @param callback
     */
    @SuppressLint("CheckResult")
    public void getExchangeStep(final ResultCallback<ExchangeStepInfo> callback) {
        // Only the code is checked, and the data goes to onSuccess without a null check, so the
        // callback has to accept a null ExchangeStepInfo. Nothing is stored locally or posted.
        Disposable disposable = ApiClient.getInstance().createService(ApiService.class).getHaveExchangeStep()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<ExchangeStepInfo>>() {
                    @Override
                    public void accept(BaseResponse<ExchangeStepInfo> result) throws Exception {
                        if (result.getCode() == successCode) {
                            if (callback != null) {
                                callback.onSuccess(result.getData());
                            }
                        } else {
                            if (callback != null)
                                callback.onFailure();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }
}
