/*
 * Stand-in for Smaato's SkipButtonVisibilityManager (ad SDK, not served here): keeps the video's
 * timings and writes each progress it hears of to android.util.Log under the tag
 * "SkipButtonVisibilityManager".
 */
package com.smaato.sdk.video.vast.vastplayer;

import android.util.Log;

public class SkipButtonVisibilityManager {
    private final VideoTimings timings;

    private SkipButtonVisibilityManager(VideoTimings timings) {
        this.timings = timings;
    }

    public static SkipButtonVisibilityManager create(VideoTimings timings) {
        return new SkipButtonVisibilityManager(timings);
    }

    public void onProgressChange(long positionMillis, VideoPlayerView view) {
        Log.i("SkipButtonVisibilityManager", "progress " + positionMillis);
    }
}
