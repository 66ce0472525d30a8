/*
 * Before anything is cleared, it waits for OkHttp calls that are still running on the shared
 * Retrofit client and drains the main looper. It then walks every declared static field of each
 * listed class by reflection. Maps are emptied in place, and other non-final fields are set back
 * to their type's default. Finally, two fields are given fresh values, because the reset would
 * otherwise leave one null and the other at its empty default.
 */
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

import app.user.net.RetrofitProvider;

/**
 * Robolectric keeps static fields from one test to the next; this clears the SDK's and the
 * stand-ins' before each test's application is created, as a new process would have them.
 */
public class StaticStateReset implements TestEnvironmentLifecyclePlugin {

    /**
     * Each entry is loaded with Class.forName, so every name must resolve on the test classpath; a
     * missing one throws ClassNotFoundException, which is rethrown below as IllegalStateException
     * and fails setup.
     */
    private static final String[] CLASSES = {
            "app.sdk.SceneAdSdk", "app.util.log.printer.LogPrinter", "app.util.thread.ThreadUtils",
            "app.util.device.DeviceIdFallback", "app.net.util.prefs.PrefsManager", "app.net.api.RetrofitHolder",
            "app.user.UserManager", "app.user.net.RetrofitProvider", "app.lifecycle.ActivityTracker",
            "app.ads.cache.AdStatsCache", "app.ads.scene.AdLimitManager", "app.analytics.SensorsAnalytics",
            "com.unity3d.player.RMApplication", "com.unity3d.player.utils.RMUnityHelper", "common.utils.AppUtils",
            "com.unity3d.player.UnityPlayer", "cn.dataeye.android.DataEyeAnalyticsSDK",
            "com.applovin.mediation.ads.MaxRewardedAd", "com.applovin.sdk.AppLovinSdk", "com.appsflyer.AppsFlyerLib",
            "com.jalvivik.ok.gp.OkSpin", "com.jalvivik.ok.gp.utils.ShowReporter"};

    @Override
    public void onSetupApplicationState() {
        try {
            // a login still in flight answers into the test that sent it, before its state is cleared
            if (RetrofitProvider.retrofit != null) {
                // The cast holds only while the Retrofit instance is built on an OkHttpClient,
                // because its dispatcher is what reports the running calls.
                Dispatcher dispatcher = ((OkHttpClient) RetrofitProvider.retrofit.callFactory()).dispatcher();
                // Waits at most 400 × 50 ms = 20 s, then goes on even if calls are still running.
                for (int i = 0; i < 400 && dispatcher.runningCallsCount() > 0; i++) {
                    Thread.sleep(50);
                }
                // Runs whatever those calls posted to the main thread, so their answers land
                // before the fields they touch are reset.
                shadowOf(Looper.getMainLooper()).idle();
            }
            for (String name : CLASSES) {
                for (Field field : Class.forName(name).getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    // Instance fields and synthetic statics are left alone; only the class's own
                    // static state is reset.
                    if (!Modifier.isStatic(modifiers) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    Object value = field.get(null);
                    // A map is cleared even when its field is final, so holders of the same map
                    // object see it empty; final fields that are not maps are never touched.
                    if (value instanceof Map) {
                        ((Map<?, ?>) value).clear();
                    } else if (!Modifier.isFinal(modifiers)) {
                        Class<?> type = field.getType();
                        // A one-element array of a primitive type holds that type's default, for
                        // example 0 for int or false for boolean; Array.get boxes it and set
                        // unboxes it, while reference types get null.
                        field.set(null, type.isPrimitive() ? Array.get(Array.newInstance(type, 1), 0) : null);
                    }
                }
            }
            // SceneAdSdk is in the list, so its non-final mdidInfo field was just set to null; a
            // new instance takes its place.
            app.sdk.SceneAdSdk.mdidInfo = new com.cylabex.sdklib.adcore.core.MdidInfo();
            com.unity3d.player.utils.RMUnityHelper.adCallIdentifier = "";
        } catch (ReflectiveOperationException | InterruptedException e) {
            // This method declares no checked exceptions, so reflection and sleep failures are
            // wrapped and abort the test's setup.
            throw new IllegalStateException(e);
        }
    }
}
