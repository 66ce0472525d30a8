/*
 * Stand-in for AppLovin MAX's MaxReward (ad SDK, not served here): the reward handed to
 * onUserRewarded; callers read nothing from it.
 */
package com.applovin.mediation;

public interface MaxReward {
}
