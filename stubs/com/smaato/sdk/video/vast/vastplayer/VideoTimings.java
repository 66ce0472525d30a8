/*
 * Stand-in for Smaato's VideoTimings (ad SDK, not served here): a type only.
 */
package com.smaato.sdk.video.vast.vastplayer;

public class VideoTimings {
}
