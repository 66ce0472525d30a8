/*
 * Stand-in for AppLovin's AppLovinSdk (ad SDK, not served here): one instance per process that
 * logs the user identifier and mediation provider it is given under the tag "AppLovin";
 * initializeSdk calls its listener back on the main looper.
 */
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AppLovinSdk {

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private static AppLovinSdk instance;

    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        Log.i("AppLovin", "initializeSdk");
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public void setUserIdentifier(String userIdentifier) {
        Log.i("AppLovin", "userIdentifier=" + userIdentifier);
    }

    public void setMediationProvider(String mediationProvider) {
        Log.i("AppLovin", "mediationProvider=" + mediationProvider);
    }

    public void showMediationDebugger() {
        Log.i("AppLovin", "showMediationDebugger");
    }
}
