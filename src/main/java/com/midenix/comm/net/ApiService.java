/*
 * Retrofit interface declaring the app's HTTP calls for daily tasks, sign-in, rewards, step
 * exchange, configuration and updates. Each method returns an RxJava Observable, and the request
 * runs only when that Observable is subscribed. Most responses are wrapped in BaseResponse, but
 * the ad position call returns its model directly. Paths that begin with a slash resolve from the
 * host root. The config and update paths have no leading slash, so they resolve relative to the
 * base URL's path.
 */
package com.midenix.comm.net;

import io.reactivex.Observable;

import com.midenix.comm.ads.body.AdPositionModel;
import com.midenix.comm.net.c.DailyTaskRequest;
import com.midenix.comm.net.c.ReceiveTaskRequest;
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

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * Request bodies are either typed request objects or RequestBody values built by the caller. Login
 * and bind post to the same auth path; login sends no body. The config and update calls place
 * keyWord into a path segment, which Retrofit escapes by default.
 */
public interface ApiService {
    /**
     * 每日任务接口
     */
    @POST("/task/daily")
    Observable<BaseResponse<DailyTask>> postTaskDaily(@Body DailyTaskRequest request);

    /**
     * 获取每日任务信息
     */
    @GET("/task/daily")
    Observable<BaseResponse<List<DailyTask>>> getTaskInfo();

    /**
     * 用户授权绑定
     */
    @POST("/task/auth")
    Observable<BaseResponse<LoginResponse>> bind(@Body RequestBody requestBody);

    /**
     * 用户授权登录
     */
    @POST("/task/auth")
    Observable<BaseResponse<LoginResponse>> login();

    /**
     * 领取奖励接口
     */
    @POST("/task/receive")
    Observable<BaseResponse<TaskDetail>> receivedTask(@Body ReceiveTaskRequest request);

    /**
     * 更新用户数据
     */
    @POST("/task/modi_user_info")
    Observable<BaseResponse<LoginResponse>> updateStepInfo(@Body RequestBody requestBody);

    /**
     * 领取新用户奖励
     */
    @POST("/task/new_reward")
    Observable<BaseResponse<LoginResponse>> getRedBag();

    /**
     * 步数兑换金币
     */
    @POST("/task/step")
    Observable<BaseResponse<LoginResponse>> ballToCoin(@Body RequestBody requestBody);

    /**
     * Loads an ad position model from a path the caller supplies. encoded=true inserts that value
     * unescaped, so it may contain slashes, and each entry of the map becomes a query parameter.
     */
    @GET("{position_url}")
    Observable<AdPositionModel> getPosModel(@Path(value = "position_url", encoded = true) String position_url
            , @QueryMap Map<String, Object> map);

    /**
     * 获取签到状态
     */
    @GET("/task/sign_in")
    Observable<BaseResponse<SignTaskInfo>> getSignTaskInfo();


    /**
     * 签到
     */
    @POST("/task/sign_in")
    Observable<BaseResponse<TaskDetail>> postSignTask();

    /**
     * 获取签到信息
     */
    @GET("/task/sign_info")
    Observable<BaseResponse<SignInfo>> getSignInfo();

    /**
     * 领取金币
     */
    @POST("/task/receive_gold")
    Observable<BaseResponse<ExchangeResult>> receiveGold(@Body RequestBody requestBody);


    /**
     * 获取配置信息
     */
    @GET("api/{keyWord}/config")
    Observable<BaseResponse<ConfigInfo>> getConfig(@Path("keyWord") String keyWord, @QueryMap Map<String, Object> map);


    /**
     * 领取双倍奖励
     */
    @POST("/task/reward_double")
    Observable<BaseResponse<LoginResponse>> rewardDouble(@Body RequestBody requestBody);

    /**
     * 获取更新信息
     */
    @GET("api/{keyWord}/update")
    Observable<BaseResponse<UpdateInfo>> getUpdate(@Path("keyWord") String keyWord, @QueryMap Map<String, Object> map);

    /**
     * 获取已经兑换金币后的步数
     */
    @GET("/task/step")
    Observable<BaseResponse<ExchangeStepInfo>> getHaveExchangeStep();
}
