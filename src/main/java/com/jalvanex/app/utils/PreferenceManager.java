/*
 * Wraps the private SharedPreferences file app_preferences with string and boolean getters and
 * setters; every instance opens that same file, so values written through one are read by any
 * other.
 */
package com.jalvanex.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the app's settings in one private SharedPreferences file.
 */
public class PreferenceManager {

    private static final String PREFS_NAME = "app_preferences";

    private final SharedPreferences preferences;

    public PreferenceManager(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Gives null when nothing is stored under the key.
     */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply() commits to memory at once and writes to disk in the background, so a following
        // read sees the new value even before the write ends.
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        // Keys never written read as false.
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
