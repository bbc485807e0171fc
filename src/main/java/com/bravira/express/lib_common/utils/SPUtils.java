/*
 * Stores any value as its String.valueOf text in the share_data preferences file. Numbers and
 * booleans are kept only as strings, and null is saved as the text "null".
 */
package com.bravira.express.lib_common.utils;

import android.content.Context;

public final class SPUtils {
    private static final String FILE_NAME = "share_data";

    private SPUtils() {
    }

    public static void put(Context context, String key, Object value) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit()
                .putString(key, String.valueOf(value)).apply();
    }
}
