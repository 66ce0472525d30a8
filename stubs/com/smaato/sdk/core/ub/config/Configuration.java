/*
 * Stand-in for Smaato's unified-bidding Configuration (ad SDK, not served here): keeps the JSON
 * it is given and the time it was cached, and expires one day after that. It is saved to a
 * KeyValuePersistence as the JSON text under its key and the cached time under "<key>.cachedAt",
 * and read back from there.
 */
package com.smaato.sdk.core.ub.config;

import android.util.Log;

import com.smaato.sdk.core.util.CurrentTimeProvider;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class Configuration {

    private static final long TTL_MILLIS = TimeUnit.DAYS.toMillis(1);

    private final CurrentTimeProvider timeProvider;
    private final JSONObject json;
    private final long cachedAtTimestamp;

    private Configuration(CurrentTimeProvider timeProvider, JSONObject json, long cachedAtTimestamp) {
        this.timeProvider = timeProvider;
        this.json = json;
        this.cachedAtTimestamp = cachedAtTimestamp;
    }

    public static Configuration create(CurrentTimeProvider timeProvider, JSONObject json) {
        return new Configuration(timeProvider, json, timeProvider.currentMillisUtc());
    }

    public static Configuration create(long timestamp) {
        return new Configuration(new CurrentTimeProvider(), new JSONObject(), timestamp);
    }

    public static Configuration create(CurrentTimeProvider timeProvider, KeyValuePersistence persistence,
                                       String key) {
        final String text = persistence.getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            return new Configuration(timeProvider, new JSONObject(text), persistence.getLong(key + ".cachedAt", 0L));
        } catch (JSONException e) {
            Log.w("Smaato", "stored configuration " + key + " is not JSON", e);
            return null;
        }
    }

    void save(KeyValuePersistence persistence, String key) {
        persistence.putString(key, json.toString());
        persistence.putLong(key + ".cachedAt", cachedAtTimestamp);
    }

    public boolean isExpired() {
        return timeProvider.currentMillisUtc() - cachedAtTimestamp >= TTL_MILLIS;
    }

    public long getCachedAtTimestamp() {
        return cachedAtTimestamp;
    }
}
