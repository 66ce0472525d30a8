/*
 * Starting the manifest's application is checked through what that start leaves behind.
 * RuntimeEnvironment.getApplication returns the already-created UnityPlayerApplication, and the
 * main looper is drained so work posted during start runs. The test then reads first-open
 * preferences, SDK and helper statics, the stored analytics super properties, and log lines from
 * AppLovin, AppsFlyer and DataEye.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Log;

import com.unity3d.player.utils.RMUnityHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.analytics.SensorsData;
import app.net.util.prefs.PrefsManager;
import app.sdk.SceneAdSdk;
import app.util.device.DeviceIdFallback;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerApplicationTest {

    /**
     * Matches on a substring of any message under the tag; ReportTest's helper of the same name
     * needs an exact match instead.
     */
    static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    @Test
    public void startSetsUpTheSdk() throws Exception {
        UnityPlayerApplication app = (UnityPlayerApplication) RuntimeEnvironment.getApplication();
        // Start-up work that was posted to the main thread only runs once the looper is idled, so
        // the checks below come after this.
        shadowOf(Looper.getMainLooper()).idle();

        SharedPreferences prefs = PrefsManager.getInstance().prefs;
        assertTrue(prefs.getBoolean("key_first_open", false));
        assertTrue(prefs.getLong("key_first_open_time", 0) > 0);
        // The stored install code is the version code, which is 1 for this app, as getVersionCode
        // also returns in RMUnityHelperDeviceTest.
        assertEquals(1, prefs.getInt("key_first_install_code", 0));
        assertTrue(app.getSharedPreferences("scenesdkother", 0).getLong("key_ad_guide_first_open_app_time", 0) > 0);
        assertTrue(SceneAdSdk.initialized);
        assertEquals("10001", SceneAdSdk.getPrdid());
        assertEquals("reward-unit-1", RMUnityHelper.rewardUnitId);
        assertEquals("reward-unit-2", RMUnityHelper.rewardUnitId2);
        assertEquals("inter-unit-1", RMUnityHelper.interUnitId);
        assertEquals("10001", RMUnityHelper.prdid);

        JSONObject superProperties = new JSONObject(SensorsData.Holder.INSTANCE.dataStore.prefsStore.prefs
                .getString("SUPER_PROPERTIES", ""));
        assertEquals("10001", superProperties.getString("p_id"));
        assertEquals(1, superProperties.getInt("app_cversion"));
        assertEquals(35, superProperties.getInt("sdk_int"));

        assertNotNull(DeviceIdFallback.fallbackDeviceId);
        // The expected user id is the product id, a dash, and the device id, for example "10001-"
        // plus the id; both AppLovin and AppsFlyer must have logged this same value.
        String customerId = "10001-" + DeviceIdFallback.getDeviceId(app);
        assertTrue(logged("AppLovin", "userIdentifier=" + customerId));
        assertTrue(logged("AppsFlyer", "customerUserId=" + customerId));
        assertTrue(logged("DataEye", "SA_Initialize"));
    }
}
