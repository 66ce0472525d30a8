/*
 * Stand-in for Smaato's VideoViewResizeManager (ad SDK, not served here): writes each resize to android.util.Log under the tag "VideoViewResizeManager".
 */
package com.smaato.sdk.video.vast.vastplayer;

import android.util.Log;

import com.smaato.sdk.video.vast.model.MediaFile;

public class VideoViewResizeManager {
    public static VideoViewResizeManager create(MediaFile mediaFile) {
        return new VideoViewResizeManager();
    }

    public void resizeToContainerSizes(VideoPlayerView view, int containerWidth, int containerHeight) {
        Log.i("VideoViewResizeManager", "resize " + containerWidth + "x" + containerHeight);
    }
}
