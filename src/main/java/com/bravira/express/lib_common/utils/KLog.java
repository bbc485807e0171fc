/*
 * A thin wrapper over Log.d with a default tag; String.valueOf logs a null message as the text
 * "null".
 */
package com.bravira.express.lib_common.utils;

import android.util.Log;

public final class KLog {
    private static final String TAG = "KLog";

    private KLog() {
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
