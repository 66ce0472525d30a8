/*
 * Stand-in for AppLovin MAX's MaxInterstitialAd (ad SDK, not served here): loadAd makes the ad
 * ready and calls onAdLoaded; showAd on a ready ad calls displayed, then hidden, and the ad is no
 * longer ready. Callbacks run on the main looper; loads and shows are logged under the tag
 * "AppLovin". The ad it hands its listener is a UnitAd, whose revenue a setting gives.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {

    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxAdListener listener;
    private boolean ready;

    private final MaxAd ad;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.ad = new UnitAd(adUnitId);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Log.i("AppLovin", "load interstitial " + adUnitId);
        ready = true;
        handler.post(() -> listener.onAdLoaded(ad));
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) {
            Log.i("AppLovin", "show interstitial " + adUnitId + ": not ready");
            return;
        }
        Log.i("AppLovin", "show interstitial " + adUnitId);
        ready = false;
        handler.post(() -> listener.onAdDisplayed(ad));
        handler.post(() -> listener.onAdHidden(ad));
    }
}
