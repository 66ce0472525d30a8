/*
 * Stand-in for OkSpin's ActivityTracker (interactive ad SDK, not served here): keeps the activity
 * that hosts the SDK's page and writes it to android.util.Log under "OkSpin".
 */
package com.jalvivik.ok.gp.code;

import android.util.Log;

public class ActivityTracker {
    private static final ActivityTracker INSTANCE = new ActivityTracker();

    private ActivityCallback current;

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public void track(ActivityCallback callback) {
        current = callback;
        Log.i("OkSpin", "tracking " + callback.getActivity());
    }
}
