/*
 * Stand-in for Smaato's VastPlayerListenerEvent (ad SDK, not served here): the player events the
 * model hands to its listener.
 */
package com.smaato.sdk.video.ad;

public enum VastPlayerListenerEvent {
    SMAATO_VIDEO_FIRST_QUARTILE,
    SMAATO_VIDEO_MIDPOINT,
    SMAATO_VIDEO_THIRD_QUARTILE,
    SMAATO_VIDEO_CLICKED,
    SMAATO_VIDEO_MUTE_CLICKED,
    SMAATO_VIDEO_UNMUTE_CLICKED
}
