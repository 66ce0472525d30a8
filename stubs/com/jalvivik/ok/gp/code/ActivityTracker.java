/*
 * Stand-in for OkSpin's ActivityTracker (interactive ad SDK, not served here): writes the activity
 * that hosts the SDK's page to android.util.Log under "OkSpin".
 */
package com.jalvivik.ok.gp.code;

import android.util.Log;

public class ActivityTracker {
    private static final ActivityTracker INSTANCE = new ActivityTracker();

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public void track(ActivityCallback callback) {
        Log.i("OkSpin", "tracking " + callback.getActivity());
    }
}
