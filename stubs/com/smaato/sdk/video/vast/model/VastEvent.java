/*
 * Stand-in for Smaato's VastEvent (ad SDK, not served here): the VAST tracking events fired by
 * name.
 */
package com.smaato.sdk.video.vast.model;

public enum VastEvent {
    MUTE,
    UNMUTE,
    PAUSE,
    RESUME,
    COMPLETE
}
