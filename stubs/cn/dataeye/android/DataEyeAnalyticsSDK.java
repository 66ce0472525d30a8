/*
 * Stand-in for DataEye's analytics client (not served here), a small working replacement: one
 * instance per app id keeps the server URL, distinct id and super properties; each event it would
 * send (track, first event, user_set, user_setOnce) is assembled as one JSON line and written to
 * android.util.Log under the tag "DataEye" instead. Track and first events carry the super
 * properties merged with the event's own (the event's win); profile events carry only their own.
 * A first event is sent once per event name and first-check id on this install (kept in
 * SharedPreferences).
 */
package cn.dataeye.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DataEyeAnalyticsSDK {

    public enum AutoTrackEventType {
        APP_INSTALL, APP_START, APP_END, APP_CRASH
    }

    private static final Map<String, DataEyeAnalyticsSDK> instances = new HashMap<>();

    private final SharedPreferences preferences;
    private final String appId;
    private final String serverUrl;
    private String distinctId;
    private final JSONObject superProperties = new JSONObject();

    private DataEyeAnalyticsSDK(Context context, String appId, String serverUrl) {
        this.preferences = context.getSharedPreferences("dataeye_" + appId, Context.MODE_PRIVATE);
        this.appId = appId;
        this.serverUrl = serverUrl;
    }

    public static void enableTrackLog(boolean enable) {
        Log.i("DataEye", "enableTrackLog=" + enable);
    }

    public static synchronized DataEyeAnalyticsSDK sharedInstance(Context context, String appId, String serverUrl) {
        DataEyeAnalyticsSDK sdk = instances.get(appId);
        if (sdk == null) {
            sdk = new DataEyeAnalyticsSDK(context, appId, serverUrl);
            instances.put(appId, sdk);
        }
        return sdk;
    }

    public synchronized void identify(String distinctId) {
        this.distinctId = distinctId;
        Log.i("DataEye", "identify " + distinctId);
    }

    public synchronized void setSuperProperties(JSONObject properties) {
        copy(properties, superProperties);
    }

    public synchronized void track(String eventName, JSONObject properties) {
        send("track", eventName, withSuperProperties(properties));
    }

    public synchronized void track(DataEyeFirstEvent event) {
        String key = "first:" + event.eventName + ":" + event.firstCheckId;
        if (preferences.getBoolean(key, false)) {
            return;
        }
        preferences.edit().putBoolean(key, true).commit();
        send("first", event.eventName, withSuperProperties(event.properties));
    }

    public synchronized void user_set(JSONObject properties) {
        send("user_set", null, properties);
    }

    public synchronized void user_setOnce(JSONObject properties) {
        send("user_setOnce", null, properties);
    }

    public synchronized void enableAutoTrack(List<AutoTrackEventType> types) {
        Log.i("DataEye", "enableAutoTrack " + types);
    }

    private JSONObject withSuperProperties(JSONObject properties) {
        JSONObject merged = new JSONObject();
        copy(superProperties, merged);
        copy(properties, merged);
        return merged;
    }

    private static void copy(JSONObject from, JSONObject to) {
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                to.put(key, from.get(key));
            } catch (JSONException e) {
                Log.w("DataEye", e);
            }
        }
    }

    private void send(String type, String eventName, JSONObject properties) {
        try {
            JSONObject event = new JSONObject();
            event.put("#type", type);
            event.put("#event_name", eventName);
            event.put("#app_id", appId);
            event.put("#distinct_id", distinctId);
            event.put("#server_url", serverUrl);
            event.put("properties", properties);
            Log.i("DataEye", event.toString());
        } catch (JSONException e) {
            Log.w("DataEye", e);
        }
    }
}
