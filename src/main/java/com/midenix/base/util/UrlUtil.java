/*
 * Reports whether a string is an http or https URL, through Android's URLUtil.
 */
package com.midenix.base.util;

import android.webkit.URLUtil;

public class UrlUtil {

    public static boolean isUrl(String url) {
        return URLUtil.isNetworkUrl(url);
    }
}
