/*
 * Stand-in for Smaato's VideoViewResizeManager (ad SDK, not served here): keeps the media file and
 * writes each resize to android.util.Log under the tag "VideoViewResizeManager".
 */
package com.smaato.sdk.video.vast.vastplayer;

import android.util.Log;

import com.smaato.sdk.video.vast.model.MediaFile;

public class VideoViewResizeManager {
    private final MediaFile mediaFile;

    private VideoViewResizeManager(MediaFile mediaFile) {
        this.mediaFile = mediaFile;
    }

    public static VideoViewResizeManager create(MediaFile mediaFile) {
        return new VideoViewResizeManager(mediaFile);
    }

    public void resizeToContainerSizes(VideoPlayerView view, int containerWidth, int containerHeight) {
        Log.i("VideoViewResizeManager", "resize " + containerWidth + "x" + containerHeight);
    }
}
