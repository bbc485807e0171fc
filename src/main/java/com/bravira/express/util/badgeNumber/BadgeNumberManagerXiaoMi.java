/*
 * Sets the badge count on a notification by reflection: it reads the extraNotification field and
 * calls setMessageCount(int) on that object. Any failure is caught and only printed, including a
 * missing field or method, and the notification is then left unchanged.
 */
package com.bravira.express.util.badgeNumber;

import android.app.Notification;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BadgeNumberManagerXiaoMi {

  public static void setBadgeNumber(Notification notification, int badgeNumber) {
    try {
      //小米
      Field field = notification.getClass().getDeclaredField("extraNotification");
      Object extraNotification=field.get(notification);
      Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int
        .class);
      method.invoke(extraNotification, badgeNumber);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
