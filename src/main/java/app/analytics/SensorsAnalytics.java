/*
 * Lazily creates one process-wide analytics client. The first getInstance call builds it, sets the
 * device identity, attaches shared properties and reports a one-time install event. Later calls
 * return the same object. The application and its params on SceneAdSdk must already be set.
 */
package app.analytics;

import cn.dataeye.android.DataEyeAnalyticsSDK;
import cn.dataeye.android.DataEyeFirstEvent;

import app.sdk.SceneAdSdk;
import app.util.device.DeviceIdFallback;

import org.json.JSONObject;

public class SensorsAnalytics {
    public final DataEyeAnalyticsSDK sdk;
    public boolean initialized;

    public SensorsAnalytics() {
        DataEyeAnalyticsSDK.enableTrackLog(SceneAdSdk.sceneAdParams != null && SceneAdSdk.sceneAdParams.isDebug());
        sdk = DataEyeAnalyticsSDK.sharedInstance(SceneAdSdk.application, SceneAdSdk.sceneAdParams.getPrdid(), "https://analytics.example/v1/sdk/report");
        // Joins product id and fallback device id with a hyphen, e.g. "p1" and "abc" give
        // "p1-abc".
        String distinctId = String.format("%s-%s", SceneAdSdk.getPrdid(), DeviceIdFallback.getFallbackId(SceneAdSdk.application));
        sdk.identify(distinctId);
        JSONObject jsonProperty = SensorsData.buildCommonProperties(SceneAdSdk.application);
        sdk.setSuperProperties(jsonProperty);

        JSONObject properties = new JSONObject();
        // FirstCheckId 与 identify 中 distinctId 的值相同
        DataEyeFirstEvent firstEvent = new DataEyeFirstEvent("first_install", properties);
        firstEvent.setFirstCheckId(distinctId);
        sdk.track(firstEvent);
    }

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built client to
     * other threads.
     */
    public volatile static SensorsAnalytics instance = null;

    public static SensorsAnalytics getInstance() {
        if (instance == null) {
            synchronized (SensorsAnalytics.class) {
                if (instance == null) {
                    instance = new SensorsAnalytics();
                }
            }
        }
        return instance;
    }
}
