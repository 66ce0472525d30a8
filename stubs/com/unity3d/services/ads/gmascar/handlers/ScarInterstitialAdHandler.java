/*
 * Stand-in for Unity Ads' ScarInterstitialAdHandler (ad SDK, not served here): the type only, as
 * no caller uses a member.
 */
package com.unity3d.services.ads.gmascar.handlers;

public class ScarInterstitialAdHandler {
}
