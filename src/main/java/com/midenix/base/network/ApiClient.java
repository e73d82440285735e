/*
 * Builds, lazily and once, a single Retrofit instance and hands out service proxies from it. The
 * constructor picks test_url or base_url depending on R.bool.isNetDebug and throws if the chosen
 * URL is empty. It then builds an OkHttpClient with 250-second timeouts, a cookie jar kept as JSON
 * in AppPreferences, a RequestInterceptor and a logging interceptor. Retrofit converts with Gson
 * and adapts calls with RxJava2. The constructor reads BaseApplication.getInstance, so the
 * application's onCreate must run before the first getInstance call here.
 */
package com.midenix.base.network;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midenix.base.BaseApplication;
import com.midenix.base.util.log.Logger;
import com.briveto.base.R;

import net.grandcentrix.tray.AppPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 通过Retrofit创建对应的Api.
 */

public class ApiClient {
    private Retrofit retrofit;
    private Context context;
    private AppPreferences preferences;
    private Gson gson;

    /**
     * One value in seconds, used for the connect, read and write timeouts alike.
     */
    private final long timeoutSeconds = 250;
    private final String cookieKey = "data_cookie";

    private static ApiClient instance;

    private ApiClient() {
        // Null if the application's onCreate has not yet run, and every following step here
        // depends on this context.
        context = BaseApplication.getInstance();
        preferences = new AppPreferences(context);
        gson = new Gson();
        String baseUrl = context.getResources().getBoolean(R.bool.isNetDebug) ?
                context.getString(R.string.test_url) :
                context.getString(R.string.base_url);

        // Throws during construction, so instance stays null and the next getInstance call
        // retries.
        if (TextUtils.isEmpty(baseUrl)) {
            throw new RuntimeException("base url must not be empty");
        }

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        // All cookies are stored as one JSON list under the package-name key,
                        // shared by every host; a response's cookies replace only the saved ones
                        // of the same name, domain and path.
                        List<Cookie> saved = new ArrayList<>(loadForRequest(url));
                        // Example: the saved list holds a and b for x.com at path "/", and a
                        // response brings a new a for the same domain and path; the old a is
                        // removed, b is kept, and the new a is appended, giving [b, a].
                        Iterator<Cookie> iterator = saved.iterator();
                        while (iterator.hasNext()) {
                            Cookie old = iterator.next();
                            for (Cookie cookie : cookies) {
                                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                                        && old.path().equals(cookie.path())) {
                                    iterator.remove();
                                    // One match is enough to drop the old cookie, so the remaining
                                    // response cookies are not compared.
                                    break;
                                }
                            }
                        }
                        saved.addAll(cookies);
                        String json = gson.toJson(saved);
                        Logger.debug("hhhh", "保存cookie");
                        preferences.put(context.getPackageName(), json);
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        Logger.debug("hhhh", "获取cookie");
                        // An empty string means nothing has been stored yet, and a new empty list
                        // is returned.
                        String json = preferences.getString(context.getPackageName(), "");
                        if (TextUtils.isEmpty(json)) {
                            return new ArrayList<>();
                        } else {
                            // Every stored cookie is returned whatever the url is, because the url
                            // is not consulted.
                            return gson.fromJson(json, new TypeToken<List<Cookie>>() {
                            }.getType());
                        }
                    }
                })
                .addInterceptor(new RequestInterceptor())
                // Bodies and headers, cookies included, are logged only in a debuggable build.
                .addInterceptor(new HttpLoggingInterceptor().setLevel(
                        (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ?
                                HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE))
                .build();

        // Built once per instance, so every service from createService shares this client, its
        // cookie jar and its interceptors.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static ApiClient getInstance() {
        // The outer check skips the lock once an instance exists; the inner check stops two racing
        // threads from each building one.
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    public <T> T createService(Class<T> serviceClass) {
        // Each call asks Retrofit for a new proxy of the given interface, all backed by the same
        // configuration.
        return retrofit.create(serviceClass);
    }
}
