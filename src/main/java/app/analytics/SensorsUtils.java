/*
 * Static JSON and device helpers for the analytics code: copying and case-insensitive merging of
 * JSON objects, reading ANDROID_ID, and sending a profile update with product id and app name.
 */
package app.analytics;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import app.sdk.SceneAdSdk;

import common.utils.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsUtils {

    /**
     * Stays empty if the settings lookup throws.
     */
    public static String getAndroidId(Context context) {
        String androidId = "";
        try {
            androidId =
                    Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }
        return androidId;
    }

    /**
     * 上报用户信息
     */
    public static void profileSetDeviceInfo() {
        try {
            JSONObject properties = new JSONObject();
            properties.put("p_id", SceneAdSdk.getPrdid());
            properties.put("app_name", AppUtils.getAppName());
            // The event name is null because the profile path in track ignores it.
            SensorsData.Holder.INSTANCE.track(EventType.PROFILE_SET, null, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    static {
        new ArrayList<String>() {
            {
                add("HUAWEI");
                add("OPPO");
                add("vivo");
            }
        };
    }

    /**
     * Puts every key of oldJson into newJson, overwriting same-named keys; any exception, such as
     * a null oldJson, stops the copy silently and keeps what was already put.
     */
    public static void copyJson(JSONObject oldJson, JSONObject newJson) {
        try {
            Iterator<String> keys = oldJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                newJson.put(key, oldJson.get(key));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Like copyJson, but keys match ignoring case: for each old key, the first new key equal to it
     * in lower case is removed before the old value is put. For example, old {"Name":1} merged
     * into new {"name":2} leaves {"Name":1}.
     */
    public static void mergeJson(JSONObject oldJson, JSONObject newJson) {
        try {
            Iterator<String> keys = oldJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Iterator<String> newKeys = newJson.keys();
                while (newKeys.hasNext()) {
                    String newKey = newKeys.next();
                    if (!TextUtils.isEmpty(key) && key.toLowerCase().equals(newKey.toLowerCase())) {
                        newJson.remove(newKey);
                        break;
                    }
                }
                newJson.put(key, oldJson.get(key));
            }
        } catch (Exception e) {
        }
    }

}
