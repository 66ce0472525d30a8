/*
 * Unity's report calls are sent through the helper and read back in two ways: AnalyticsTest.sent
 * returns the JSON sent by type and event name, and AppsFlyer output is matched as exact log
 * lines. The expected distinct id is the product id 10001, a dash, and the fallback device id.
 */
package com.unity3d.player.utils;

import static app.analytics.AnalyticsTest.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import app.analytics.SensorsData;
import app.util.device.DeviceIdFallback;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    private static boolean logged(String tag, String text) {
        // Needs the whole message to be equal, not just contain the text.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(text));
    }

    @Test
    public void unityReportsReachDataEyeAndAppsFlyer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String distinctId = "10001-" + DeviceIdFallback.getFallbackId(app);

        RMUnityHelper.reportEvent("level_up", "{\"level\":3}", "cb1");
        assertTrue(logged("Unity", "SDKGaming|SDKCallBack|cb1|1"));
        JSONObject event = sent("track", "level_up").get(0);
        assertEquals(distinctId, event.getString("#distinct_id"));
        JSONObject properties = event.getJSONObject("properties");
        assertEquals(3, properties.getInt("level"));
        assertEquals("10001", properties.getString("prd_id"));
        assertEquals(1, properties.getInt("app_version_code"));
        assertEquals(distinctId, properties.getString("distinct_id"));

        // Properties that are not JSON answer 0 and send nothing, so only one level_up event
        // exists.
        RMUnityHelper.reportEvent("level_up", "not json", "cb2");
        assertTrue(logged("Unity", "SDKGaming|SDKCallBack|cb2|0"));
        assertEquals(1, sent("track", "level_up").size());

        RMUnityHelper.reportUserProfile("{\"vip\":true}", "cb3");
        assertTrue(logged("Unity", "SDKGaming|SDKCallBack|cb3|1"));
        List<JSONObject> profiles = sent("user_set", "");
        // Takes the latest user_set, which is the one this call sent.
        assertTrue(profiles.get(profiles.size() - 1).getJSONObject("properties").getBoolean("vip"));

        RMUnityHelper.reportAFEvent(app, "af_level", "{\"level\":3}");
        assertTrue(logged("AppsFlyer", "event=af_level values={\"level\":3}"));
    }

    @Test
    public void adIdReachesCommonProperties() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject properties = null;
        // The ad id is looked up asynchronously, so this polls up to 200 × 10 ms = 2 s. It sends a
        // fresh ad_id event each round until the id is known and the latest event carries idfa.
        for (int i = 0; i < 200 && (RMUnityHelper.getAdId() == null || properties == null || !properties.has("idfa")); i++) {
            Thread.sleep(10);
            RMUnityHelper.reportEvent("ad_id", "{}", "cb");
            List<JSONObject> events = sent("track", "ad_id");
            properties = events.get(events.size() - 1).getJSONObject("properties");
        }
        assertNotNull(RMUnityHelper.getAdId());
        assertEquals(RMUnityHelper.getAdId(), properties.getString("idfa"));
        // The common properties built on demand carry the same idfa as the sent event.
        assertEquals(RMUnityHelper.getAdId(), SensorsData.buildCommonProperties(app).getString("idfa"));
    }
}
