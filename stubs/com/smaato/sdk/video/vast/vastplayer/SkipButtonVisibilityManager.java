/*
 * Stand-in for Smaato's SkipButtonVisibilityManager (ad SDK, not served here): writes each progress
 * it hears of to android.util.Log under the tag "SkipButtonVisibilityManager".
 */
package com.smaato.sdk.video.vast.vastplayer;

import android.util.Log;

public class SkipButtonVisibilityManager {
    public static SkipButtonVisibilityManager create(VideoTimings timings) {
        return new SkipButtonVisibilityManager();
    }

    public void onProgressChange(long positionMillis, VideoPlayerView view) {
        Log.i("SkipButtonVisibilityManager", "progress " + positionMillis);
    }
}
