/*
 * Stand-in for Smaato's KeyValuePersistence (ad SDK, not served here): a wrapper of the
 * SharedPreferences it is given.
 */
package com.smaato.sdk.core.ub.config;

import android.content.SharedPreferences;

public class KeyValuePersistence {

    private final SharedPreferences preferences;

    public KeyValuePersistence(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
