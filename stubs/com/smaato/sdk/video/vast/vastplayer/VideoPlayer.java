/*
 * Stand-in for Smaato's VideoPlayer (ad SDK, not served here): the player the SDK prepares and
 * hands in (its system player, or any other).
 */
package com.smaato.sdk.video.vast.vastplayer;

import com.smaato.sdk.video.vast.vastplayer.exception.VideoPlayerException;

public interface VideoPlayer {
    long getDuration();

    long getCurrentPositionMillis();

    float getCurrentVolume();

    void setVolume(float volume);

    void setLifecycleListener(LifecycleListener lifecycleListener);

    void setOnVolumeChangeListener(OnVolumeChangeListener volumeChangeListener);

    void stop();

    void release();

    interface LifecycleListener {
        void onStarted(VideoPlayer videoPlayer);

        void onResumed(VideoPlayer videoPlayer);

        void onPaused(VideoPlayer videoPlayer);

        void onStopped(VideoPlayer videoPlayer);

        void onError(VideoPlayer videoPlayer, VideoPlayerException e);

        void onCompleted(VideoPlayer videoPlayer);

        void onSeekComplete(VideoPlayer videoPlayer);

        void onReset(VideoPlayer videoPlayer);

        void onReleased(VideoPlayer videoPlayer);
    }

    interface OnVolumeChangeListener {
        void onVolumeChanged(float volume);
    }
}
