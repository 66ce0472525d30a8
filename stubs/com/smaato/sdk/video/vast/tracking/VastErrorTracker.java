/*
 * Stand-in for Smaato's VastErrorTracker (ad SDK, not served here): writes each tracked error to
 * android.util.Log under the tag "VastErrorTracker", where a real tracker would call the VAST
 * error URLs.
 */
package com.smaato.sdk.video.vast.tracking;

import android.util.Log;

import com.smaato.sdk.video.vast.tracking.macro.PlayerState;

public class VastErrorTracker {

    public void track(PlayerState playerState) {
        Log.i("VastErrorTracker", "error " + playerState.errorCode);
    }
}
