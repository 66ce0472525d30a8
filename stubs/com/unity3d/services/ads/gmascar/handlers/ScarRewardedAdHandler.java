/*
 * Stand-in for Unity Ads' ScarRewardedAdHandler (ad SDK, not served here): the type only, as no
 * caller uses a member.
 */
package com.unity3d.services.ads.gmascar.handlers;

public class ScarRewardedAdHandler {
}
