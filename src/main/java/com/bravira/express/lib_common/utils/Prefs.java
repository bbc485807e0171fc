/*
 * Wraps one private SharedPreferences file for string and int values. Each with() call makes a new
 * wrapper over the same file. Writes use apply(), so they return before the data reaches disk.
 */
package com.bravira.express.lib_common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 封装
 */
public class Prefs {
    private static final String NAME = "prefs";
    private final SharedPreferences preferences;

    private Prefs(Context context) {
        // Using the application context keeps the wrapper from holding the caller's activity.
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static Prefs with(Context context) {
        return new Prefs(context);
    }

    public String read(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public int readInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void write(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void writeInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void clear() {
        // Removes every key in this file, not only those written through this class.
        preferences.edit().clear().apply();
    }
}
