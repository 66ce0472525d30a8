/*
 * The helper's non-ad calls that hand work to Android are covered here: sharing, opening apps or
 * URLs, mail, clipboard, package checks and locale. setUp turns on checkActivities, so an intent
 * that nothing resolves cannot be started; that is why tests register a resolver with resolvable
 * before calls that use implicit intents. unity idles the main looper and returns every Unity log
 * line since setUp cleared the log, and started removes and returns the next intent the activity
 * launched.
 */
package com.unity3d.player.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class RMUnityHelperDeviceTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).checkActivities(true);
        ShadowLog.clear();
    }

    private List<String> unity() {
        shadowOf(Looper.getMainLooper()).idle();
        // The list is cumulative for the test, so later assertions repeat the earlier lines.
        return ShadowLog.getLogsForTag("Unity").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private void resolvable(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.viewer";
        info.activityInfo.name = "com.example.viewer.Main";
        // After this, the package manager resolves intents equal to this one, so checkActivities
        // lets the start go through.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void shareStartsAChooserWithTheInviteLink() {
        resolvable(Intent.createChooser(new Intent(Intent.ACTION_SEND), ""));
        RMUnityHelper.share(activity, "{\"OneLinkId_Android\":\"ab12\",\"inviteCode\":\"INV7\",\"ShareContent\":\"Join me\"}", "s1");
        assertEquals(List.of("SDKGaming|SDKCallBack|s1|1"), unity());
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text is the ShareContent, a newline, and then an https link whose path holds
        // OneLinkId_Android and whose query holds inviteCode.
        assertTrue(text, text.startsWith("Join me\nhttps://") && text.contains("/ab12?") && text.contains("inviteCode=INV7"));

        // Text that is not JSON, and JSON without OneLinkId_Android, each answer 0 and start
        // nothing, so started() finds no queued intent.
        RMUnityHelper.share(activity, "not json", "s2");
        RMUnityHelper.share(activity, "{\"inviteCode\":\"INV7\"}", "s3");
        assertEquals(List.of("SDKGaming|SDKCallBack|s1|1", "SDKGaming|SDKCallBack|s2|0", "SDKGaming|SDKCallBack|s3|0"), unity());
        assertNull(started());
    }

    @Test
    public void deviceHelpersAnswerUnity() {
        // Fixing the default locale makes the answer a predictable en-US.
        Locale.setDefault(Locale.US);
        RMUnityHelper.getLanguagesAndCountry("l1");
        assertEquals(List.of("SDKGaming|SDKCallBack|l1|en-US"), unity());
        assertEquals(1, RMUnityHelper.getVersionCode(activity));

        RMUnityHelper.copyToClipBoard(activity, "INV7");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("INV7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        assertFalse(RMUnityHelper.isInstalled(activity, ""));
        assertFalse(RMUnityHelper.isInstalled(activity, "com.example.absent"));
        assertTrue(RMUnityHelper.isInstalled(activity, activity.getPackageName()));

        RMUnityHelper.showMediationDebugger(activity);
        assertTrue(ShadowLog.getLogsForTag("AppLovin").stream().anyMatch(item -> item.msg.contains("MediationDebugger")));
    }

    @Test
    public void openGameFallsBackToItsUrl() {
        // WebActivity is declared in this app, so the explicit component resolves and the call
        // answers 1.
        ComponentName game = new ComponentName(activity, "com.jalvivik.ok.gp.activity.WebActivity");
        RMUnityHelper.openGame(activity, game.getPackageName(), game.getClassName(), "https://example.com/game", "g1");
        assertEquals(game, started().getComponent());

        resolvable(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/other")));
        // This package is absent, so the call falls back to a VIEW intent for the URL, which
        // resolvable made startable, and answers 0.
        RMUnityHelper.openGame(activity, "com.example.other", "com.example.other.Main", "https://example.com/other", "g2");
        assertEquals(Uri.parse("https://example.com/other"), started().getData());
        assertEquals(List.of("SDKGaming|SDKCallBack|g1|1", "SDKGaming|SDKCallBack|g2|0"), unity());
    }

    @Test
    public void openLazadaFallsBackToTheWebUrl() {
        // Only the web URL resolves; the lazada scheme has no handler, so the start falls back to
        // the browser URL.
        resolvable(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com/item")));
        RMUnityHelper.openLazada(activity, "lazada://item/1", "https://www.example.com/item");
        assertEquals(Uri.parse("https://www.example.com/item"), started().getData());
    }

    @Test
    public void composeEmailCarriesAppVersionAndProductId() {
        resolvable(Intent.createChooser(new Intent(Intent.ACTION_SENDTO), ""));
        RMUnityHelper.composeEmail(activity, "help@example.com", "Hi there", "It broke");
        Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        Uri uri = mail.getData();
        // The subject is percent-encoded, so the space in "Hi there" becomes %20.
        assertTrue(uri.toString(), uri.toString().startsWith("mailto:help@example.com?subject=Hi%20there&body="));
        String body = Uri.decode(uri.toString().substring(uri.toString().indexOf("&body=") + 6));
        // The decoded body begins with a tag line holding the app's version name 1.0 and product
        // id 10001, and it ends with the user's text and CRLF.
        assertTrue(body, body.startsWith("[Unity Game] [1.0] [ID:10001]") && body.endsWith("It broke\r\n"));
    }
}
