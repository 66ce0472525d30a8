/*
 * Stand-in for AppLovin MAX's MaxAd (ad SDK, not served here): the loaded ad as the listeners see it.
 */
package com.applovin.mediation;

public interface MaxAd {

    String getNetworkName();

    double getRevenue();

    String getAdUnitId();
}
