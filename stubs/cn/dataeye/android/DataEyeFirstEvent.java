/*
 * Stand-in for DataEye's first event (analytics client, not served here): an event name and its
 * properties, sent by DataEyeAnalyticsSDK.track only once per first-check id on this install.
 */
package cn.dataeye.android;

import org.json.JSONObject;

public class DataEyeFirstEvent {

    final String eventName;
    final JSONObject properties;
    String firstCheckId;

    public DataEyeFirstEvent(String eventName, JSONObject properties) {
        this.eventName = eventName;
        this.properties = properties;
    }

    public void setFirstCheckId(String firstCheckId) {
        this.firstCheckId = firstCheckId;
    }
}
