/*
 * Stand-in for Smaato's VastEventTrackerCreator (ad SDK, not served here): a type only.
 */
package com.smaato.sdk.video.vast.tracking;

public class VastEventTrackerCreator {
}
