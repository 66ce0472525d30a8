/*
 * Routes internal analytics calls to the shared client and builds the common property set attached
 * to every event. One instance is created lazily through Holder. When inner tracking is on, track
 * copies the caller's properties and sends them, depending on the event type, as a named event or
 * as a profile set or set-once update; when it is off, track does nothing.
 */
package app.analytics;

import android.content.Context;
import android.text.TextUtils;

import app.analytics.store.DataStore;
import app.sdk.SceneAdSdk;
import app.util.device.DeviceIdFallback;

import common.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsData {
    public final DataStore dataStore;

    private SensorsData() {
        SensorsUtils.getAndroidId(SceneAdSdk.application);//读取 ANDROID_ID
        dataStore = new DataStore();
        SceneAdSdk.application.getSharedPreferences("SENSORS_DATA_CONST", Context.MODE_PRIVATE);
    }


    /**
     * INSTANCE is built on first access to Holder, which gives thread-safe lazy creation.
     */
    public static class Holder {
        public static final SensorsData INSTANCE = new SensorsData();
    }

    public final void track(EventType type, String eventName, JSONObject properties) {
        if (!SceneAdSdk.sceneAdParams.isEnableInnerTrack()) {
            return;
        }
        // Properties are copied into a new object first; if properties is null, copyJson swallows
        // the exception and an empty object is sent.
        if (type.isTrack()) {
            JSONObject jsonObject = new JSONObject();
            SensorsUtils.copyJson(properties, jsonObject);

            SensorsAnalytics.getInstance().sdk.track(eventName, jsonObject);

        } else if (type.isProfile()) {
            JSONObject jsonObject = new JSONObject();
            SensorsUtils.copyJson(properties, jsonObject);

            if (type == EventType.PROFILE_SET) {
                SensorsAnalytics.getInstance().sdk.user_set(jsonObject);
            } else if (type == EventType.PROFILE_SET_ONCE) {
                SensorsAnalytics.getInstance().sdk.user_setOnce(jsonObject);
            }
        }
    }

    public static JSONObject buildCommonProperties(Context context) {
        JSONObject jsonObject = new JSONObject();
        // Stays 0 when the package lookup fails, so the property is still present.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            jsonObject.put("app_version_code", versionCode);
            jsonObject.put("b_channel", SceneAdSdk.getPrdid());
            jsonObject.put("cur_channel", null);
            jsonObject.put("idfv", null);
            jsonObject.put("prd_id", SceneAdSdk.getPrdid());
            jsonObject.put("sdk_version", "1.0.1");
            jsonObject.put("sdk_version_code", 101);
            jsonObject.put("receive_time", null);
            jsonObject.put("app_name", AppUtils.getAppName());
            String oaid = SceneAdSdk.mdidInfo.getDeviceid();
            // Uses the device id from mdidInfo when non-empty, otherwise the fallback id, prefixed
            // with the product id and a hyphen.
            jsonObject.put("distinct_id", SceneAdSdk.getPrdid() + "-" + (TextUtils.isEmpty(oaid) ? DeviceIdFallback.getFallbackId(context) : oaid));
            String idfa = SceneAdSdk.advertisingId;
            if (!TextUtils.isEmpty(idfa)) {
                jsonObject.put("idfa", idfa);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException aborts the remaining puts, so the returned object may hold only the keys
        // added before it.
        return jsonObject;
    }

}
