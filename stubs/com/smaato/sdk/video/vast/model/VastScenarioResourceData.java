/*
 * Stand-in for Smaato's VastScenarioResourceData (ad SDK, not served here): a type only, read by
 * the resource converter.
 */
package com.smaato.sdk.video.vast.model;

public class VastScenarioResourceData {
}
