/*
 * Rebuilds every outgoing request with a package_name header and, when the device has an
 * ANDROID_ID, a device_id header, then passes it down the OkHttp chain.
 */
package com.midenix.base.network;

import android.content.Context;
import android.provider.Settings;

import com.midenix.base.BaseApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the device id and package name to every request, so the server can find the user of this
 * device when no session cookie is sent (the first login, or after the cookies are lost).
 */
public class RequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The application context is used, so the interceptor needs no activity and works on
        // OkHttp's worker threads.
        Context context = BaseApplication.getInstance();
        // header replaces any value already set under the same name instead of adding a second
        // one.
        Request.Builder builder = chain.request().newBuilder()
                .header("package_name", context.getPackageName());
        String deviceId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null and OkHttp rejects null header values, so in that case the header
        // is left out.
        if (deviceId != null) {
            builder.header("device_id", deviceId);
        }
        return chain.proceed(builder.build());
    }
}
