/*
 * Stand-in for Smaato's VideoPlayerView (ad SDK, not served here): writes what it is told to show
 * to android.util.Log under the tag "VideoPlayerView", and hands touches to a gesture detector.
 */
package com.smaato.sdk.video.vast.vastplayer;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.vast.callbacks.PlayerViewPresenter;

public class VideoPlayerView {
    public void setVideoPlayerPresenter(PlayerViewPresenter presenter) {
    }

    public void changeMuteIcon(boolean muted) {
        Log.i("VideoPlayerView", "muted " + muted);
    }

    public void updateProgressBar(long positionMillis, long durationMillis) {
        Log.i("VideoPlayerView", "progress " + positionMillis + "/" + durationMillis);
    }

    public static void e(GestureDetector gestureDetector, View view, MotionEvent motionEvent) {
        gestureDetector.onTouchEvent(motionEvent);
    }
}
