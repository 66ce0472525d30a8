/*
 * Stand-in for Smaato's VAST event tracker (ad SDK, not served here; the type of
 * VastVideoPlayerModel.a): writes each event it fires to android.util.Log under the tag
 * "VastEventTracker", where a real tracker would call the event's URLs.
 */
package com.smaato.sdk.video.vast.tracking;

import android.util.Log;

import com.smaato.sdk.video.vast.model.VastEvent;
import com.smaato.sdk.video.vast.tracking.macro.PlayerState;

public class VastEventTracker {

    public void triggerProgressDependentEvent(PlayerState playerState, long durationMillis) {
        Log.i("VastEventTracker", "progress " + playerState.offsetMillis + "/" + durationMillis);
    }

    public void triggerEventByName(VastEvent event, PlayerState playerState) {
        Log.i("VastEventTracker", event + " " + playerState);
    }
}
