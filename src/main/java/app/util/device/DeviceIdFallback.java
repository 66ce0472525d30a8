/*
 * getDeviceId caches a non-empty ANDROID_ID in a static field and hands over to getFallbackId when
 * it is empty. The fallback id is read from PrefsManager's preferences once. When it is absent, a
 * random UUID is generated and written back, so later calls and later processes get the same
 * value.
 */
package app.util.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.analytics.SensorsUtils;
import app.net.util.prefs.PrefsManager;

import java.util.UUID;

/**
 * The device id is ANDROID_ID; where that is empty a random id, kept for this install, stands in.
 */
public class DeviceIdFallback {

    public static String deviceId;
    public static String fallbackDeviceId;

    public static String getDeviceId(Context context) {
        // An empty cached value is queried again on each call, so an ANDROID_ID that is
        // unavailable at first can still be picked up later.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = SensorsUtils.getAndroidId(context);
        }
        return TextUtils.isEmpty(deviceId) ? getFallbackId(context) : deviceId;
    }

    public static String getFallbackId(Context context) {
        if (fallbackDeviceId == null) {
            SharedPreferences prefs = PrefsManager.getInstance().prefs;
            fallbackDeviceId = prefs.getString("key_fallback_device_id", null);
            if (fallbackDeviceId == null) {
                fallbackDeviceId = UUID.randomUUID().toString();
                // apply writes in the background, but the static field already holds the id, so
                // callers in this process see it at once.
                prefs.edit().putString("key_fallback_device_id", fallbackDeviceId).apply();
            }
        }
        return fallbackDeviceId;
    }
}
