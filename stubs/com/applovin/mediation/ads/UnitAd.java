/*
 * Part of the AppLovin MAX stand-in (ad SDK, not served here): the ad that MaxRewardedAd and
 * MaxInterstitialAd hand their listeners. No network runs here: its revenue is the system property
 * max.revenue.<unit id> (set by the host side), or 0.0 when none is given.
 */
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;

class UnitAd implements MaxAd {

    private final String adUnitId;

    UnitAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getNetworkName() {
        return "AppLovin";
    }

    public double getRevenue() {
        return Double.parseDouble(System.getProperty("max.revenue." + adUnitId, "0"));
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
