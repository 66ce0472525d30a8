/*
 * Stand-in for Smaato's VideoPlayerException (ad SDK, not served here).
 */
package com.smaato.sdk.video.vast.vastplayer.exception;

public class VideoPlayerException extends Exception {
    public VideoPlayerException(String message) {
        super(message);
    }
}
