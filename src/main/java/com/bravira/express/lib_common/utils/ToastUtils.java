/*
 * Shows a short toast from any thread, using the application context from Utils, so Utils.init()
 * must have run first.
 */
package com.bravira.express.lib_common.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    private ToastUtils() {
    }

    /**
     * 任意线程均可调用
     */
    public static void showShort(final String message) {
        // On the main thread the toast is shown at once; from any other thread it is posted to the
        // main looper, because a toast needs a looper thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(Utils.getContext(), message, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(Utils.getContext(), message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
