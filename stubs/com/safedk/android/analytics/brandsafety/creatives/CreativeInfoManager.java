/*
 * Stand-in for SafeDK's CreativeInfoManager (outside code, not served here): it does nothing but
 * log what it is told.
 */
package com.safedk.android.analytics.brandsafety.creatives;

import android.util.Log;

public class CreativeInfoManager {

    public static void onVideoCompleted(String sdkPackage, Object player) {
        Log.d("SafeDK", "onVideoCompleted " + sdkPackage);
    }
}
