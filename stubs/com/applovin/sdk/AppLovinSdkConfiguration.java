/*
 * Stand-in for AppLovin's AppLovinSdkConfiguration (ad SDK, not served here): the value handed to
 * the init listener; it carries nothing.
 */
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
