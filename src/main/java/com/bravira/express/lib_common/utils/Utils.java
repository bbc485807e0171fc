/*
 * Holds the application context set by init() for other helpers such as ToastUtils, and adds a tax
 * calculation and a clipboard copy.
 */
package com.bravira.express.lib_common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.math.BigDecimal;

public final class Utils {
    private static Context context;

    private Utils() {
    }

    /**
     * 在 Application.onCreate 中调用
     */
    public static void init(Context context) {
        // Storing the application context rather than the caller's context lets it outlive any
        // activity.
        Utils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        // Fails with a message naming init() instead of handing out null.
        if (context == null) {
            throw new NullPointerException("Utils.init() has not been called");
        }
        return context;
    }

    /**
     * 税金 = 金额 × 税点，保留两位小数
     */
    public static String calTax(double total, double taxRate) {
        // BigDecimal.valueOf takes the double's shortest decimal text, then the result is rounded
        // half up to two places. calTax(100, 0.06) gives "6.00", and calTax(10.005, 1) gives
        // "10.01".
        return BigDecimal.valueOf(total).multiply(BigDecimal.valueOf(taxRate))
                .setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 复制文字到剪贴板
     */
    public static void copy(String text, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
