/*
 * Runs WebActivity under Robolectric and checks its behaviour before and after the page loads,
 * when loading fails, when no page was prepared, and when asking for usage-stats access. Pages are
 * prepared through the OkSpin entry points, and the intent they start then launches the activity.
 * Results are read from the OkSpin log tag, the activity's views, and the last script evaluated on
 * the web view. Scripts are posted to the main looper, so it is idled before each read.
 */
package com.jalvivik.ok.gp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvivik.ok.gp.OkSpin;
import com.jalvivik.ok.gp.model.InitConfig;
import com.jalvivik.ok.gp.model.Placement;
import com.jalvivik.ok.gp.utils.DebugLogger;
import com.jalvivik.ok.gp.web.SpinWebView;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private static ActivityController<WebActivity> open(String id) {
        // Clears any config left by an earlier test before the SDK is initialised again.
        DebugLogger.Singleton.sdkConfig = null;
        OkSpin.initSDK("key");
        // loadIcon and then openInteractive are called for the same id. The intent that
        // openInteractive starts is captured and built into an activity through setup.
        OkSpin.loadIcon(id);
        OkSpin.openInteractive(id);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(WebActivity.class, intent).setup();
    }

    /**
     * Joins all OkSpin-tagged messages with newlines so tests can search them with contains.
     */
    private static String okSpinLog() {
        StringBuilder text = new StringBuilder();
        ShadowLog.getLogsForTag("OkSpin").forEach(item -> text.append(item.msg).append('\n'));
        return text.toString();
    }

    private static String lastScript(WebActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity.webWrapper.getWebView()).getLastEvaluatedJavascript();
    }

    @Test
    public void pageEventsAndBackWaitForTheLoadedPage() {
        ActivityController<WebActivity> controller = open("page");
        WebActivity activity = controller.get();
        SpinWebView webView = activity.webWrapper.getWebView();
        assertTrue(okSpinLog().contains("interactive shown page"));
        // Before the page has finished loading, pause, resume and back are expected to evaluate no
        // script, keep the activity open and leave the close button hidden, even after five
        // seconds.
        controller.pause().resume();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(lastScript(activity));
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, activity.closeButton.getVisibility());

        // Simulating the page finishing shows the close button and lets lifecycle and back events
        // reach the page as window events.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, webView.getUrl());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.closeButton.getVisibility());
        controller.pause();
        assertEquals("window.dispatchEvent(new Event('wv.pause'))", lastScript(activity));
        controller.resume();
        assertEquals("window.dispatchEvent(new Event('wv.resume'))", lastScript(activity));
        activity.onBackPressed();
        assertEquals("window.dispatchEvent(new Event('wv.onBackPress'))", lastScript(activity));
        // Back after the page has loaded both dispatches the event and finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAPooledPageItFinishesAndReportsShowFailed() {
        Map<String, Placement> placements = new HashMap<>();
        // With model 1, this placement's failure is logged as an offer wall with 402. The id that
        // is missing from the map is logged as interactive with 302.
        placements.put("wall", new Placement().setModel(1));
        DebugLogger.Singleton.sdkConfig = new InitConfig().setPlacementMap(placements);
        for (String id : new String[]{"none", "wall"}) {
            Intent intent = new Intent().putExtra("PlacementId", id);
            // No page was prepared for either id, so each activity finishes during setup.
            assertTrue(Robolectric.buildActivity(WebActivity.class, intent).setup().get().isFinishing());
        }
        assertTrue(okSpinLog().contains("interactive show failed none 302 Interactive Create webView failed"));
        assertTrue(okSpinLog().contains("offer wall show failed wall 402 OfferWall Create webView failed"));
    }

    @Test
    public void loadingFailureShowsTheFailedLayoutAndAllowsBack() {
        WebActivity activity = open("broken").get();
        SpinWebView webView = activity.webWrapper.getWebView();
        // Error code -2 and its description are expected in the failure log. The failed layout
        // follows, and a back press then finishes the activity.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "net::ERR", webView.getUrl());
        assertTrue(okSpinLog().contains("interactive show failed broken 302 Interactive net::ERR show failed"));
        assertEquals("The page failed to load.", ((TextView) ((ViewGroup) activity.rootLayout.getChildAt(0)).getChildAt(0)).getText());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void usageStatsFallsBackToSettingsAndResultTwoReachesThePage() {
        WebActivity activity = open("perm").get();
        // Makes Robolectric start only activities that resolve, so adding SubSettings is what lets
        // the fallback intent start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName subSettings = new ComponentName("com.android.settings", "com.android.settings.SubSettings");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(subSettings);
        activity.requestPermission("android.permission.PACKAGE_USAGE_STATS");
        assertEquals(subSettings, shadowOf(activity).getNextStartedActivity().getComponent());

        // RESULT_OK is -1 and RESULT_CANCELED is 0. Only request code 2 is expected to log its
        // result, so the first call leaves no entry.
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        activity.onActivityResult(2, Activity.RESULT_CANCELED, null);
        assertFalse(okSpinLog().contains("activity result -1"));
        assertTrue(okSpinLog().contains("activity result 0"));
    }
}
