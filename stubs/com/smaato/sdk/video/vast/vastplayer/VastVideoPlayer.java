/*
 * Stand-in for Smaato's VastVideoPlayer (ad SDK, not served here): holds the listener type the
 * player reports the ad's events to.
 */
package com.smaato.sdk.video.vast.vastplayer;

public class VastVideoPlayer {

    public interface EventListener {
        void onStart(float duration, float volume);

        void onFirstQuartile();

        void onMidPoint();

        void onThirdQuartile();

        void onAdClick();

        void onMute();

        void onUnmute();
    }
}
