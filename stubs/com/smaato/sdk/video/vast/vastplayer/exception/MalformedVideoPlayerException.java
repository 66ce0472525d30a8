/*
 * Stand-in for Smaato's MalformedVideoPlayerException (ad SDK, not served here).
 */
package com.smaato.sdk.video.vast.vastplayer.exception;

public class MalformedVideoPlayerException extends VideoPlayerException {
    public MalformedVideoPlayerException(String message) {
        super(message);
    }
}
