/*
 * Robolectric tests drive the OkSpin flow through RMUnityHelper: init, icon loading, readiness
 * checks, opening a placement in WebActivity, and the DataEye tracking event each step logs.
 * Events are recovered by parsing the JSON log lines under the DataEye tag and filtering them by
 * #event_name. Time moves only when the main looper is idled, which gives the take durations their
 * values. Before each test the stored sdkConfig is cleared.
 */
package app.ads.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;

import com.jalvivik.ok.gp.OkSpin;
import com.jalvivik.ok.gp.activity.WebActivity;
import com.jalvivik.ok.gp.model.Placement;
import com.jalvivik.ok.gp.utils.DebugLogger;
import com.unity3d.player.utils.RMUnityHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
// Instrumented so that the controller's System.currentTimeMillis follows the looper's clock.
@Config(instrumentedPackages = "app.ads.scene")
public class OkSpinAdControllerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void resetSdkConfig() {
        // This field is static, so without clearing it a config left by an earlier test's init
        // would be visible to the next one.
        DebugLogger.Singleton.sdkConfig = null;
    }

    /**
     * Lines that do not start with "{" are skipped before parsing, so plain text under the same
     * tag cannot throw; each match returns only its properties object, in log order.
     */
    private static List<JSONObject> events(String name) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DataEye")) {
            if (item.msg.startsWith("{") && name.equals(new JSONObject(item.msg).optString("#event_name"))) {
                found.add(new JSONObject(item.msg).getJSONObject("properties"));
            }
        }
        return found;
    }

    /**
     * Moves the main looper's clock forward by the given time and runs whatever falls due, which
     * is how the tests produce measurable take values.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void initLoadsIconsAndOpenShowsThePlacementWithTracking() throws Exception {
        RMUnityHelper.initOKSpin(app, "app-key", "p1", "");
        // idle(0) runs the posted init work without moving the clock.
        idle(0);
        assertEquals("1", events("OKSpin_init").get(0).getString("is_successful"));
        assertEquals(1, events("Shark_ad_unit_request").size());
        JSONObject request = events("Shark_ad_unit_request").get(0);
        // One request event for p1 with fill_count 1 shows that the icon load filled.
        assertEquals("p1 1", request.getString("adpos_id") + " " + request.getInt("fill_count"));
        // Readiness is also sent to Unity as a pipe-separated message that names the placement.
        assertTrue(ShadowLog.getLogsForTag("Unity").stream().anyMatch(i -> i.msg.equals("SDKGaming|OnOkSpinReady|p1")));
        assertTrue(RMUnityHelper.isOKSpinReady("p1"));

        // 3500 ms pass before opening, and the impression's take reports that span, checked within
        // a 50 ms tolerance.
        idle(3500);
        RMUnityHelper.openOKSpin("p1");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        idle(0);
        assertEquals(3500, events("Shark_ad_impression").get(0).getLong("take"), 50);
        // A synthetic ACTION_UP on the web view counts as the click that is asserted at the end.
        activity.webWrapper.getWebView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        // Closing 2000 ms after display gives the close event a take of about 2000.
        idle(2000);
        activity.closeButton.performClick();
        idle(0);
        assertTrue(activity.isFinishing());
        assertEquals(2000, events("Shark_ad_close").get(0).getLong("take"), 50);
        assertEquals("p1", events("Shark_ad_click").get(0).getString("adpos_id"));
    }

    @Test
    public void anOfferWallPageIsNotTrackedAsInteractive() throws Exception {
        // Init takes three arguments here; afterwards the stored placement's model is set to 1,
        // which makes the page an offer wall.
        RMUnityHelper.initOKSpin(app, "app-key", "wall");
        idle(0);
        ((Placement) DebugLogger.Singleton.sdkConfig.getPlacementMap().get("wall")).setModel(1);
        // Closing the offer wall must log neither an impression nor a close.
        RMUnityHelper.openOKSpin("wall");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        activity.closeActivity();
        idle(0);
        assertTrue(activity.isFinishing());
        assertTrue(events("Shark_ad_impression").isEmpty());
        assertTrue(events("Shark_ad_close").isEmpty());
    }

    @Test
    public void failedInitTracksZeroAndTheReadyCheckRequestsInitOnceMore() throws Exception {
        assertFalse(RMUnityHelper.isOKSpinReady("p1"));
        // An empty app key makes init fail, which is logged with is_successful "0".
        RMUnityHelper.initOKSpin(app, "", "p1");
        idle(0);
        assertEquals("0", events("OKSpin_init").get(0).getString("is_successful"));
        // Each readiness check while uninitialised can request init again, but the two checks lead
        // to only one more OKSpin_init, two in all.
        assertFalse(RMUnityHelper.isOKSpinReady("p1"));
        assertFalse(RMUnityHelper.isOKSpinReady("p1"));
        idle(0);
        assertEquals(2, events("OKSpin_init").size());
    }

    @Test
    public void iconLoadFailureTracksFillZeroWithTheError() throws Exception {
        RMUnityHelper.initOKSpin(app, "app-key", "p1");
        idle(0);
        // An empty placement id is never ready.
        assertFalse(RMUnityHelper.isOKSpinReady(""));
        // The icon load for an empty id fails; the second request event carries fill 0, code 201
        // and the message "empty placement id".
        OkSpin.loadIcon("");
        idle(0);
        JSONObject failed = events("Shark_ad_unit_request").get(1);
        assertEquals("0 201 empty placement id", failed.getInt("fill_count") + " " + failed.getInt("wrong_code") + " " + failed.getString("wrong_detail"));
    }
}
