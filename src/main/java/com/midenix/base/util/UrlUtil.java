package com.midenix.base.util;

import android.util.Patterns;

public class UrlUtil {

    public static boolean isUrl(String url) {
        return url != null && Patterns.WEB_URL.matcher(url).matches();
    }
}
