/*
 * Stand-in for Smaato's VideoPlayerPreparer (ad SDK, not served here): a type only.
 */
package com.smaato.sdk.video.vast.vastplayer;

public interface VideoPlayerPreparer {
}
