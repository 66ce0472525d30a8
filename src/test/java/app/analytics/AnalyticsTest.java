/*
 * Robolectric tests read DataEye events back from log output. They check that AppStart is tracked
 * once per session and again after a long background pause, and that identity and first_install
 * are set up once. They also check that nothing is sent while inner tracking is off or the SDK is
 * uninitialised, and they test the key rules of the JSON copy and merge helpers.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import com.unity3d.player.utils.RMUnityHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import app.analytics.util.DateUtils;
import app.net.util.prefs.PrefsManager;
import app.sdk.SceneAdSdk;
import app.util.device.DeviceIdFallback;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /** The events of that type and name the DataEye stand-in wrote, oldest first. */
    public static List<JSONObject> sent(String type, String name) throws Exception {
        List<JSONObject> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DataEye")) {
            if (item.msg.startsWith("{")) {
                JSONObject event = new JSONObject(item.msg);
                if (type.equals(event.getString("#type")) && name.equals(event.optString("#event_name"))) {
                    events.add(event);
                }
            }
        }
        return events;
    }

    /**
     * Counts the DataEye log lines with the given prefix, which shows how often a one-time setup
     * call happened.
     */
    private static long logged(String prefix) {
        return ShadowLog.getLogsForTag("DataEye").stream().filter(item -> item.msg.startsWith(prefix)).count();
    }

    @Test
    public void appStartOncePerSession() throws Exception {
        SharedPreferences prefs = PrefsManager.getInstance().prefs;
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        List<JSONObject> starts = sent("track", "AppStart");
        assertEquals(1, starts.size());
        assertFalse(starts.get(0).getJSONObject("properties").getBoolean("resume_from_background"));
        // The first day is stored as today in yyyy-MM-dd; overwriting it with an old date lets the
        // test show that a later start does not rewrite it.
        assertEquals(DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd"), prefs.getString("KEY_FIRST_DAY", ""));
        prefs.edit().putString("KEY_FIRST_DAY", "2020-01-01").commit();

        first.pause().stop();
        // Stopping one activity and starting another straight away stays in the same session, so
        // no second AppStart is sent.
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        assertEquals(1, sent("track", "AppStart").size());

        second.pause().stop();
        // A pause 31 s ago counts as old enough for the next start to be a new session. It is
        // written both to the prefs and to each registered callback's in-memory pausedTime.
        long longAgo = System.currentTimeMillis() - 31_000;
        prefs.edit().putLong("app_paused_time", longAgo).commit();
        // The registered lifecycle callbacks are read by reflection from the Application's private
        // list.
        List<Application.ActivityLifecycleCallbacks> callbacks =
                ReflectionHelpers.getField(RuntimeEnvironment.getApplication(), "mActivityLifecycleCallbacks");
        callbacks.stream().filter(c -> c instanceof SensorsLifecycleCallbacks)
                .forEach(c -> ((SensorsLifecycleCallbacks) c).pauseStore.pausedTime = longAgo);
        Robolectric.buildActivity(Activity.class).setup();
        starts = sent("track", "AppStart");
        assertEquals(2, starts.size());
        // The new AppStart is flagged as a resume from background, the first day keeps the value
        // set above, and enableAutoTrack was still logged only once.
        assertTrue(starts.get(1).getJSONObject("properties").getBoolean("resume_from_background"));
        assertEquals("2020-01-01", prefs.getString("KEY_FIRST_DAY", ""));
        assertEquals(1, logged("enableAutoTrack"));
    }

    @Test
    public void dataEyeSetUpOnceAsPrdidAndFallbackId() throws Exception {
        // The distinct id is "10001-" followed by the fallback device id; identify must have been
        // logged with it exactly once.
        String distinctId = "10001-" + DeviceIdFallback.getFallbackId(RuntimeEnvironment.getApplication());
        assertEquals(1, logged("identify " + distinctId));
        // first_install is sent once, with #type "first" and the same distinct id.
        List<JSONObject> installs = sent("first", "first_install");
        assertEquals(1, installs.size());
        assertEquals(distinctId, installs.get(0).getString("#distinct_id"));
    }

    @Test
    public void nothingSentWhenTrackingOffOrBeforeInit() throws Exception {
        SceneAdSdk.sceneAdParams.enableInnerTrack = false;
        // The log is cleared first, so setup lines do not count; with inner tracking off, an
        // activity start and both Unity report calls write nothing to DataEye.
        ShadowLog.clear();
        Robolectric.buildActivity(Activity.class).setup();
        RMUnityHelper.reportEvent("level_up", "{}", "cb");
        RMUnityHelper.reportUserProfile("{}", "cb");
        assertTrue(ShadowLog.getLogsForTag("DataEye").isEmpty());

        SceneAdSdk.sceneAdParams.enableInnerTrack = true;
        // With tracking back on but the SDK marked uninitialised, nothing is sent either.
        SceneAdSdk.initialized = false;
        RMUnityHelper.reportEvent("level_up", "{}", "cb");
        RMUnityHelper.reportUserProfile("{}", "cb");
        assertTrue(ShadowLog.getLogsForTag("DataEye").isEmpty());
    }

    @Test
    public void copyAndMergeRules() throws Exception {
        JSONObject copy = new JSONObject("{\"a\":1}");
        // Copying from a null source leaves the target unchanged.
        SensorsUtils.copyJson(null, copy);
        assertEquals("{\"a\":1}", copy.toString());

        JSONObject merged = new JSONObject("{\"id\":2,\"b\":3}");
        // Merging matches keys without regard to case: the source's "ID" replaces the target's
        // "id", and keys found only in the target, such as "b", remain.
        SensorsUtils.mergeJson(new JSONObject("{\"ID\":1}"), merged);
        assertEquals(1, merged.getInt("ID"));
        assertFalse(merged.has("id"));
        assertEquals(3, merged.getInt("b"));
    }
}
