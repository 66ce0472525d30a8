/*
 * Stand-in for AppLovin's AppLovinSdkSettings (ad SDK, not served here): stores the verbose
 * logging flag and logs it under the tag "AppLovin".
 */
package com.applovin.sdk;

import android.util.Log;

public class AppLovinSdkSettings {

    private boolean verboseLogging;

    public void setVerboseLogging(boolean verboseLogging) {
        this.verboseLogging = verboseLogging;
        Log.i("AppLovin", "verboseLogging=" + verboseLogging);
    }
}
