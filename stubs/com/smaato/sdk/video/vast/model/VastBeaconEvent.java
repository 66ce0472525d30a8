/*
 * Stand-in for Smaato's VastBeaconEvent (ad SDK, not served here).
 */
package com.smaato.sdk.video.vast.model;

public enum VastBeaconEvent {
    SMAATO_IMPRESSION,
    SMAATO_VIDEO_CLICK_TRACKING
}
