/*
 * Stand-in for AppLovin's AppLovinSdkSettings (ad SDK, not served here): logs the verbose
 * logging flag under the tag "AppLovin".
 */
package com.applovin.sdk;

import android.util.Log;

public class AppLovinSdkSettings {

    public void setVerboseLogging(boolean verboseLogging) {
        Log.i("AppLovin", "verboseLogging=" + verboseLogging);
    }
}
