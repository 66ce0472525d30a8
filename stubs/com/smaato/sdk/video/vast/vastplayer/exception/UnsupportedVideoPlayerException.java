/*
 * Stand-in for Smaato's UnsupportedVideoPlayerException (ad SDK, not served here).
 */
package com.smaato.sdk.video.vast.vastplayer.exception;

public class UnsupportedVideoPlayerException extends VideoPlayerException {
    public UnsupportedVideoPlayerException(String message) {
        super(message);
    }
}
