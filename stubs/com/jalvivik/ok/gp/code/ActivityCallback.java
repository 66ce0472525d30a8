/*
 * Stand-in for OkSpin's ActivityCallback (interactive ad SDK, not served here): what the SDK asks
 * of the activity that hosts its page.
 */
package com.jalvivik.ok.gp.code;

import android.app.Activity;

public interface ActivityCallback {
    Activity getActivity();

    void closeActivity();

    void requestPermission(String permission);
}
