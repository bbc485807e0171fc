// Stand-in for the JPush Android client's JPushInterface, written for this app: no push service, only a registration id.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {

    /**
     * The id made on the first call and kept in this device's preferences.
     */
    public static String getRegistrationID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("jpush_stub", Context.MODE_PRIVATE);
        String id = preferences.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("registration_id", id).apply();
        }
        return id;
    }
}
