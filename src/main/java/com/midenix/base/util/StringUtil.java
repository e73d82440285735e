/*
 * isEmpty treats null like a zero-length string, and whitespace counts as content.
 */
package com.midenix.base.util;

public class StringUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
