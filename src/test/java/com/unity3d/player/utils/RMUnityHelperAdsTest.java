/*
 * The helper's ad flow is exercised against the AppLovin MAX test classes and a local LoginServer,
 * with results read back from log lines. Unity callbacks come from the Unity tag, events from
 * AppsFlyer, tracking JSON from DataEye, and load and show lines from AppLovin. Each test gets a
 * fresh server and activity, preloads through PreLoadAd, and plays scenes with playAd, idling the
 * main looper after each call so posted callbacks land before any assertion. Timeouts, retries and
 * backoff are driven by swapping the MAX listener for a silent proxy and by feeding load results
 * to the adapter directly.
 */
package com.unity3d.player.utils;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.cylabex.unityhelper.R;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import app.ads.cache.AdStatsCache;
import app.ads.max.MaxAdapter;
import app.ads.scene.AdLimitManager;
import app.sdk.SceneAdSdk;
import app.ui.GuideAdDialog;
import server.LoginServer;

@RunWith(RobolectricTestRunner.class)
public class RMUnityHelperAdsTest {

    /**
     * The callbacks Unity gets, in order, for a rewarded ad watched to the end.
     */
    private static final List<String> REWARDED = asList("willShow", "playFinish", "rewardFinish", "close");
    /**
     * A proxy whose handler returns null for every method, so installing it swallows every load
     * and show event; this only works because the listener's methods return void.
     */
    private static final MaxRewardedAdListener SILENT = (MaxRewardedAdListener) Proxy.newProxyInstance(
            MaxRewardedAdListener.class.getClassLoader(), new Class<?>[]{MaxRewardedAdListener.class}, (p, m, a) -> null);
    /**
     * A fixed load error passed to onAdLoadFailed in the retry tests.
     */
    private static final MaxError ERROR = new MaxError() {
        public int getCode() {
            return 204;
        }

        public String getMessage() {
            return "no fill";
        }
    };

    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
    private LoginServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new LoginServer();
        // The server address must be set before the activity starts the SDK, so the first login
        // goes to this server.
        SceneAdSdk.sceneAdParams.customHost = server.url();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        looper.idle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static List<String> logs(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).filter(msg -> msg.contains(text))
                .collect(Collectors.toList());
    }

    private static List<String> unity(String cb) {
        // The trailing pipe keeps callback "cb" from also matching "cb2"; a line
        // "SDKGaming|SDKCallBack|cb|willShow" yields "willShow".
        String prefix = "SDKGaming|SDKCallBack|" + cb + "|";
        return logs("Unity", prefix).stream().map(msg -> msg.substring(prefix.length())).collect(Collectors.toList());
    }

    private static List<String> events(String prefix) {
        // Expects lines shaped like "event=ad_impr_5 values=...": it skips the six characters of
        // "event=" and cuts at the first space, giving "ad_impr_5".
        return logs("AppsFlyer", "event=" + prefix).stream().map(msg -> msg.substring(6, msg.indexOf(' ')))
                .collect(Collectors.toList());
    }

    private static List<JSONObject> json(String tag, String text, String from) throws Exception {
        List<JSONObject> list = new java.util.ArrayList<>();
        for (String msg : logs(tag, text)) {
            // Parses from the first occurrence of from to the end of the message, and unwraps a
            // "properties" object when there is one.
            JSONObject object = new JSONObject(msg.substring(msg.indexOf(from)));
            list.add(object.has("properties") ? object.getJSONObject("properties") : object);
        }
        return list;
    }

    private static int loads() {
        // Counts every load request the AppLovin classes logged for the first rewarded unit; the
        // backoff checks compare this count before and after.
        return logs("AppLovin", "load rewarded reward-unit-1").size();
    }

    private static MaxAd ad(double revenue) {
        return new MaxAd() {
            public String getNetworkName() {
                return "TestNetwork";
            }

            public double getRevenue() {
                return revenue;
            }

            public String getAdUnitId() {
                return "reward-unit-1";
            }
        };
    }

    private void play(String scene, String freeCount, String cb) {
        RMUnityHelper.playAd(activity, scene, freeCount, "", cb);
        looper.idle();
    }

    private void preload() {
        RMUnityHelper.PreLoadAd();
        looper.idle();
    }

    @Test
    public void rewardedAndInterstitialAdsPlayThroughToUnity() throws Exception {
        preload();
        List<JSONObject> requests = json("AppsFlyer", "event=ad_request", "{");
        // Preloading requests each unit once: two rewarded units and then the interstitial, in the
        // order the unit-id assertion below lists.
        assertEquals(3, requests.size());
        assertEquals(RMUnityHelper.rewardedAds.adLoader.sessionId, requests.get(0).getString("session_id"));
        assertEquals("Pre", requests.get(0).getString("stage"));
        assertEquals("Interstitial", requests.get(2).getString("ad_type"));
        assertTrue(RMUnityHelper.rewardedAds.pendingAd.isReady() && RMUnityHelper.rewardedAds2.pendingAd.isReady()
                && RMUnityHelper.interstitialAds.pendingAd.isReady());

        play("SignIn", "0", "cb");
        assertEquals(REWARDED, unity("cb"));
        assertEquals(1, AdLimitManager.getInstance().storage.preferences.getInt("user_daily_ad_num", 0));
        // The fourth request is the reload of reward-unit-1 after its ad was watched, and the
        // pending ad is ready again.
        assertEquals(asList("reward-unit-1", "reward-unit-2", "inter-unit-1", "reward-unit-1"),
                json("AppsFlyer", "event=ad_request", "{").stream().map(r -> r.optString("ad_unit_id"))
                        .collect(Collectors.toList()));
        assertTrue(RMUnityHelper.rewardedAds.pendingAd.isReady());

        // The show order maps freeCount to units: "0" plays reward-unit-1, "2" plays
        // reward-unit-2, and "1" plays the interstitial, which calls back only willShow and close.
        play("Slot", "2", "cb");
        play("Slot", "0", "cb");
        play("Turntable", "1", "cb2");
        assertEquals(asList("show rewarded reward-unit-1", "show rewarded reward-unit-2", "show rewarded reward-unit-1",
                "show interstitial inter-unit-1"), logs("AppLovin", "show "));
        assertEquals(asList("willShow", "close"), unity("cb2"));
        // Four ads were shown but the daily count is 3, because the interstitial does not add to
        // it.
        assertEquals(3, AdLimitManager.getInstance().storage.preferences.getInt("user_daily_ad_num", 0));

        List<JSONObject> clicks = json("DataEye", "Mustang_ad_play_click", "{");
        JSONObject rewarded = clicks.get(0);
        // Click entries follow play order, so index 0 is the SignIn rewarded ad and index 3 is the
        // Turntable interstitial.
        JSONObject interstitial = clicks.get(3);
        assertEquals("check-in", rewarded.getString("ad_module_name"));
        assertEquals("reward-unit-1", rewarded.getString("mediation_id"));
        assertEquals("rewarded_video", rewarded.getString("ad_type_name"));
        assertEquals(6, rewarded.getInt("ad_pos_type"));
        assertEquals(1, rewarded.getInt("ad_type"));
        assertEquals("spin", interstitial.getString("ad_module_name"));
        assertEquals("interstitial", interstitial.getString("ad_type_name"));
        assertEquals(3, interstitial.getInt("ad_pos_type"));
        assertEquals(2, interstitial.getInt("ad_type"));
    }

    @Test
    public void refusedRequestsAndTheDailyLimit() {
        preload();
        AdLimitManager limits = AdLimitManager.getInstance();
        long day = 1_700_000_000_000L;
        // The third argument is the stored daily count (see the 7 below); the second is the limit
        // checked by isLimitReached.
        RMUnityHelper.setAdLimitConfig(day, 1, 0);
        // freeCount "3" maps to no ad and answers loadFail alone. After "b" uses up the limit of
        // 1, the rewarded "2" gets loadFail and adLimit, while the interstitial "1" still plays.
        play("SignIn", "3", "a");
        play("SignIn", "0", "b");
        play("SignIn", "2", "c");
        play("SignIn", "1", "d");
        assertEquals(asList("loadFail"), unity("a"));
        assertEquals(REWARDED, unity("b"));
        assertEquals(asList("loadFail", "adLimit"), unity("c"));
        assertEquals(asList("willShow", "close"), unity("d"));

        // The same limit and count are passed with a later time: at one hour after day the limit
        // still holds, and at two hours it no longer does.
        RMUnityHelper.setAdLimitConfig(day + 3_600_000L, 1, 0);
        assertTrue(limits.isLimitReached());
        RMUnityHelper.setAdLimitConfig(day + 7_200_000L, 1, 0);
        assertFalse(limits.isLimitReached());
        // A limit of 0 with a stored count of 7 reports the limit as not reached.
        RMUnityHelper.setAdLimitConfig(day + 2 * 86_400_000L, 0, 7);
        assertEquals(7, limits.storage.preferences.getInt("user_daily_ad_num", 0));
        assertFalse(limits.isLimitReached());

        // With the SDK marked as not initialised, even a request that played before answers only
        // loadFail.
        SceneAdSdk.initialized = false;
        play("SignIn", "0", "e");
        assertEquals(asList("loadFail"), unity("e"));
    }

    @Test
    public void withNothingReadyARewardedAdLoadsOnDemandOrTimesOut() {
        // The looper is not idled after PreLoadAd, so nothing is ready when playAd runs; it loads
        // on demand and adds loadShow before the usual rewarded callbacks.
        RMUnityHelper.PreLoadAd();
        play("SignIn", "0", "a");
        assertEquals(asList("loadShow", "willShow", "playFinish", "rewardFinish", "close"), unity("a"));

        RMUnityHelper.PreLoadAd();
        // Both rewarded units are silenced so no load answer ever arrives. At 14 999 ms nothing
        // has been sent, and at 15 000 ms loadFail arrives; the earlier callback "a" still has its
        // 5 entries.
        MaxRewardedAd.getInstance("reward-unit-1", activity).setListener(SILENT);
        MaxRewardedAd.getInstance("reward-unit-2", activity).setListener(SILENT);
        play("SignIn", "0", "b");
        looper.idleFor(Duration.ofMillis(14_999));
        assertEquals(emptyList(), unity("b"));
        looper.idleFor(Duration.ofMillis(1));
        assertEquals(asList("loadFail"), unity("b"));
        assertEquals(5, unity("a").size());
    }

    @Test
    public void impressionsEcpmAndAdValueAreTracked() {
        SharedPreferences other = activity.getSharedPreferences("scenesdkother", 0);
        preload();
        // key_ad_show is set to 4, 39 and 44 before a play each; the expected events show that
        // playing from 4 fires ad_impr_5 and from 39 fires ad_impr_40, while from 44 fires
        // nothing.
        for (int shown : new int[]{4, 39, 44}) {
            other.edit().putInt("key_ad_show", shown).commit();
            play("Slot", "1", "x");
        }
        // Repeating a count of 4 with the first-open time set just over a day back adds no second
        // ad_impr_5 to the expected list.
        other.edit().putInt("key_ad_show", 4)
                .putLong("key_ad_guide_first_open_app_time", System.currentTimeMillis() - 86_400_001L).commit();
        play("Slot", "1", "x");
        assertEquals(asList("ad_impr_5", "ad_impr_40"), events("ad_impr_"));

        MaxAdapter adapter = (MaxAdapter) RMUnityHelper.rewardedAds.adLoader.adapter;
        assertEquals(0f, RMUnityHelper.getFirstAdEcpm(activity), 0f);
        // key_first_ad_ecpm is removed before each load, so each one counts as a first load.
        // Revenues of 0.0042, 0.0073 and 0.0125 are eCPMs of 4.2, 7.3 and 12.5, and their events
        // are ad_ecpm_4.0, ad_ecpm_7.0 and ad_ecpm_10.
        for (double revenue : new double[]{0.0042, 0.0073, 0.0125}) {
            other.edit().remove("key_first_ad_ecpm").commit();
            adapter.onAdLoaded(ad(revenue));
        }
        // The key is kept this time, so 0.02 fires no ecpm event and the stored first eCPM stays
        // 12.5.
        adapter.onAdLoaded(ad(0.02));
        assertEquals(asList("ad_ecpm_4.0", "ad_ecpm_7.0", "ad_ecpm_10"), events("ad_ecpm_"));
        assertEquals(12.5f, RMUnityHelper.getFirstAdEcpm(activity), 1e-4f);

        // The session is read before playing, because the stats cached under it are expected to be
        // gone once the ad with revenue 0.02 has been played.
        String session = RMUnityHelper.rewardedAds.adLoader.sessionId;
        play("SignIn", "0", "y");
        assertEquals(0.02, RMUnityHelper.getCurrentAdValue(activity), 1e-9);
        assertFalse(AdStatsCache.getInstance().beans.containsKey(session));
    }

    private void fail(MaxAdapter adapter) {
        adapter.onAdLoadFailed("reward-unit-1", ERROR);
        MaxRewardedAd.getInstance("reward-unit-1", activity).setListener(SILENT);
    }

    private void failAndBackOff(MaxAdapter adapter) {
        // Each failure must trigger exactly one reload after 2 s, 4 s and then 8 s: there is no
        // new load at delay minus 1 ms and one more at delay.
        for (long delay : new long[]{2000, 4000, 8000}) {
            int loads = loads();
            fail(adapter);
            looper.idleFor(Duration.ofMillis(delay - 1));
            assertEquals(loads, loads());
            looper.idleFor(Duration.ofMillis(1));
            assertEquals(loads + 1, loads());
        }
    }

    @Test
    public void maxLoadFailuresBackOffThenTheControllerRetriesFiveTimes() {
        RMUnityHelper.PreLoadAd();
        MaxRewardedAd max = MaxRewardedAd.getInstance("reward-unit-1", activity);
        max.setListener(SILENT);
        max.showAd();
        looper.idle();
        MaxAdapter adapter = (MaxAdapter) RMUnityHelper.rewardedAds.adLoader.adapter;
        adapter.onAdLoaded(ad(0.01));
        assertNull(RMUnityHelper.rewardedAds.pendingAd);

        failAndBackOff(adapter);
        int loads = loads();
        // After the three backed-off reloads, six more failures add only five loads.
        for (int i = 0; i < 6; i++) {
            fail(adapter);
            looper.idle();
        }
        assertEquals(loads + 5, loads());
        assertNull(RMUnityHelper.rewardedAds.pendingAd);

        // A successful load makes the adapter pending again and starts the backoff over at 2 s.
        // Loads then total +5, +3 from the new backoff and +1 from the final failure, which makes
        // +9.
        adapter.onAdLoaded(ad(0.01));
        assertSame(adapter, RMUnityHelper.rewardedAds.pendingAd);
        failAndBackOff(adapter);
        fail(adapter);
        looper.idle();
        assertEquals(loads + 9, loads());
    }

    @Test
    public void aTipShowsTheGuideDialogAfterACompletedRewardedView() {
        preload();
        play("SignIn", "0", "a");
        // Without a tip set, a completed rewarded view opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        RMUnityHelper.setAdTips("Watch one more for double coins");
        play("SignIn", "0", "b");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GuideAdDialog && dialog.isShowing());
        assertSame(activity, ((ContextWrapper) dialog.getContext()).getBaseContext());
        assertEquals("Watch one more for double coins",
                ((TextView) dialog.findViewById(R.id.guide_text_view)).getText().toString());
        // The dialog window carries FLAG_NOT_TOUCHABLE, so it does not take touches.
        assertNotEquals(0, dialog.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // The dialog is still showing at 19 s and is dismissed by 20 s.
        looper.idleFor(Duration.ofSeconds(19));
        assertTrue(dialog.isShowing());
        looper.idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());

        // A later interstitial opens no new dialog; the latest one is still the dismissed one.
        play("Slot", "1", "c");
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }
}
