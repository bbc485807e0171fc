/*
 * Sets the launcher icon's badge count in a way that depends on the manufacturer. It finds the
 * app's launch activity, then checks Build.MANUFACTURER against MobileBrand constants. A match
 * either calls a launcher content provider or sends a badge broadcast. Every path needs the launch
 * component's class name. Any exception from the provider call or the broadcast is printed and
 * swallowed, so a failed badge update never reaches the caller.
 */
package com.bravira.express.util.badgeNumber;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

/**
 * 桌面图标角标；小米需随通知设置（见 BadgeNumberManagerXiaoMi），其他未列出的品牌不处理
 */
public class BadgeNumberManager {
    private final Context context;

    private BadgeNumberManager(Context context) {
        // The application context keeps the manager from holding an activity.
        this.context = context.getApplicationContext();
    }

    public static BadgeNumberManager from(Context context) {
        return new BadgeNumberManager(context);
    }

    public void setBadgeNumber(int number) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        // Without a launch component there is no class for the badge to point at, so nothing is
        // sent.
        if (component == null) {
            return;
        }
        String brand = Build.MANUFACTURER;
        try {
            // Names are compared ignoring case, and a manufacturer that matches no branch gets no
            // update.
            if (MobileBrand.HUAWEI.equalsIgnoreCase(brand)) {
                Bundle extra = new Bundle();
                extra.putString("package", context.getPackageName());
                extra.putString("class", component.getClassName());
                extra.putInt("badgenumber", number);
                // For this brand the package, class and count go as a Bundle to a provider method
                // call rather than as a broadcast.
                context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                        "change_badge", null, extra);
            } else if (MobileBrand.SAMSUNG.equalsIgnoreCase(brand) || MobileBrand.LG.equalsIgnoreCase(brand)) {
                // These two brands share one broadcast action and the same extra keys.
                Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
                intent.putExtra("badge_count", number);
                intent.putExtra("badge_count_package_name", context.getPackageName());
                intent.putExtra("badge_count_class_name", component.getClassName());
                context.sendBroadcast(intent);
            } else if (MobileBrand.VIVO.equalsIgnoreCase(brand)) {
                Intent intent = new Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
                intent.putExtra("packageName", context.getPackageName());
                intent.putExtra("className", component.getClassName());
                intent.putExtra("notificationNum", number);
                context.sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
