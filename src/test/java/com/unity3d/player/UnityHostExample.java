/*
 * A single Robolectric test makes the helper's Unity-facing calls in a game's order against a
 * local LoginServer, printing a label before each call. Between calls, run advances the main
 * looper in 50 ms slices while also sleeping real time, so work on other threads can answer. print
 * echoes only log lines not yet seen whose tag is in TAGS, using printed as a cursor into the log.
 * Nothing is asserted; the printed transcript is the result.
 */
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.jalvivik.ok.gp.activity.WebActivity;
import com.unity3d.player.utils.RMUnityHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Set;

import app.sdk.SceneAdSdk;
import server.LoginServer;

/**
 * Plays Unity's part: Robolectric starts the app from the manifest, then this calls RMUnityHelper as
 * Unity would and prints what Unity received and what the stand-ins logged. Run it with
 * {@code mvn -B test -Dtest=UnityHostExample}.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    /**
     * Only log lines with these tags are echoed; all others are skipped, but the cursor still
     * moves past them.
     */
    private static final Set<String> TAGS = Set.of("Unity", "LoginServer", "AppLovin", "AppsFlyer", "DataEye", "OkSpin");

    /**
     * Index of the first ShadowLog entry not yet examined; it only grows, so each line is printed
     * at most once.
     */
    private int printed;

    /**
     * Runs the main looper as Android would, for about the given time, letting worker threads answer.
     */
    private void run(long millis) throws InterruptedException {
        // Runs ceil(millis / 50) slices; for example, run(300) makes 6 slices, each advancing 50
        // ms of looper time and sleeping 50 ms of wall time. Looper time alone would not let other
        // threads progress, and sleeping alone would not run tasks posted to the main thread.
        for (long waited = 0; waited < millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        print();
    }

    private void print() {
        var logs = ShadowLog.getLogs();
        // Starts from the saved cursor and stops at the current size, so lines logged later wait
        // for the next call.
        for (; printed < logs.size(); printed++) {
            ShadowLog.LogItem item = logs.get(printed);
            if (TAGS.contains(item.tag)) {
                System.out.println("  [" + item.tag + "] " + item.msg);
            }
        }
    }

    private void step(String call) {
        // Flushing first puts the previous call's output above this label. When the label embeds a
        // call's return value, that call runs before step, so its own log lines appear above its
        // label.
        print();
        System.out.println("> " + call);
    }

    @Test
    public void playUnitysPart() throws Exception {
        LoginServer server = new LoginServer();
        // the host app's configuration points the SDK at its server before the first login
        SceneAdSdk.sceneAdParams.customHost = server.url();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // UnityPlayer's statics are cleared by StaticStateReset before each test, so the activity
        // is set again here.
        UnityPlayer.currentActivity = activity;
        step("app started");
        run(500);

        step("sdkInit");
        RMUnityHelper.sdkInit("", "sdkInit");
        // sdkInit gets 2 s (40 slices) so the work it starts off the main thread can answer before
        // the next call.
        run(2000);
        step("getBaseUser -> " + RMUnityHelper.getBaseUser());
        step("getAdId -> " + RMUnityHelper.getAdId());

        step("setAdLimitConfig(now, 20, 0)");
        RMUnityHelper.setAdLimitConfig(System.currentTimeMillis(), 20, 0);
        step("setAdTips");
        RMUnityHelper.setAdTips("Watch one more to double your reward!");
        // the MAX stand-in reports the revenue that the host sets for each unit
        System.setProperty("max.revenue.reward-unit-1", "0.0125");
        System.setProperty("max.revenue.reward-unit-2", "0.0042");
        step("PreLoadAd");
        RMUnityHelper.PreLoadAd();
        run(300);
        step("playAd rewarded (SignIn, \"0\")");
        RMUnityHelper.playAd(activity, "SignIn", "0", "", "reward1");
        run(300);
        step("playAd interstitial (PopupBox, \"1\")");
        RMUnityHelper.playAd(activity, "PopupBox", "1", "", "inter1");
        run(300);
        step("getFirstAdEcpm -> " + RMUnityHelper.getFirstAdEcpm(activity)
                + ", getCurrentAdValue -> " + RMUnityHelper.getCurrentAdValue(activity));

        step("reportEvent");
        RMUnityHelper.reportEvent("level_up", "{\"level\":3}", "report1");
        step("reportUserProfile");
        RMUnityHelper.reportUserProfile("{\"vip_level\":2}", "profile1");
        step("reportAFEvent");
        RMUnityHelper.reportAFEvent(activity, "af_level_achieved", "{\"af_level\":3}");
        step("getLanguagesAndCountry");
        RMUnityHelper.getLanguagesAndCountry("lang1");

        step("getVersionCode -> " + RMUnityHelper.getVersionCode(activity));
        RMUnityHelper.copyToClipBoard(activity, "INV42");
        step("copyToClipBoard -> " + ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText());
        step("isInstalled(own package) -> " + RMUnityHelper.isInstalled(activity, activity.getPackageName())
                + ", isInstalled(\"\") -> " + RMUnityHelper.isInstalled(activity, ""));
        RMUnityHelper.openGame(activity, "com.example.game", "com.example.game.Main", "https://example.com/game", "game1");
        // getNextStartedActivity removes the intent it returns, so the next check sees only
        // intents started after this one.
        step("openGame starts " + shadowOf(activity).getNextStartedActivity());
        RMUnityHelper.openLazada(activity, "lazada://item/1", "https://www.example.com/item");
        step("openLazada starts " + shadowOf(activity).getNextStartedActivity());
        RMUnityHelper.composeEmail(activity, "support@example.com", "Feedback", "Hello");
        // The activity started a chooser; the mail intent it wraps sits in EXTRA_INTENT, and its
        // mailto data is decoded for printing.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        step("composeEmail starts a chooser for " + Uri.decode(mail.getDataString()));
        step("showMediationDebugger");
        RMUnityHelper.showMediationDebugger(activity);

        step("initOKSpin");
        RMUnityHelper.initOKSpin(activity.getApplicationContext(), "okspin-app-key", "okspin-placement-1");
        run(300);
        step("isOKSpinReady -> " + RMUnityHelper.isOKSpinReady("okspin-placement-1"));
        step("openOKSpin");
        RMUnityHelper.openOKSpin("okspin-placement-1");
        run(300);
        // OkSpin was initialised with the application context, so the intent it starts is read
        // from the application's shadow rather than the activity's.
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        step("Android starts " + started);
        // Robolectric does not launch started intents itself, so WebActivity is built and set up
        // here from that intent.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, started).setup().get();
        run(5500);
        step("the player taps the close button");
        web.closeButton.performClick();
        run(300);

        step("share");
        RMUnityHelper.share(activity, "{\"OneLinkId_Android\":\"abcd\",\"inviteCode\":\"INV42\","
                + "\"ShareContent\":\"Play with me!\"}", "share1");
        run(300);
        step("done");
        server.stop();
    }
}
