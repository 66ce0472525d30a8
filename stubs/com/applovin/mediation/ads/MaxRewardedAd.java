/*
 * Stand-in for AppLovin MAX's MaxRewardedAd (ad SDK, not served here): one object per unit id.
 * loadAd makes the ad ready and calls onAdLoaded; showAd on a ready ad calls displayed, video
 * started, video completed, user rewarded and hidden, in that order, and the ad is no longer
 * ready. Callbacks run on the main looper; loads and shows are logged under the tag "AppLovin".
 * The ad it hands its listener is a UnitAd, whose revenue a setting gives.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {

    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxRewardedAdListener listener;
    private boolean ready;

    private final MaxAd ad;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
        this.ad = new UnitAd(adUnitId);
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd rewardedAd = instances.get(adUnitId);
        if (rewardedAd == null) {
            rewardedAd = new MaxRewardedAd(adUnitId);
            instances.put(adUnitId, rewardedAd);
        }
        return rewardedAd;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Log.i("AppLovin", "load rewarded " + adUnitId);
        ready = true;
        handler.post(() -> listener.onAdLoaded(ad));
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) {
            Log.i("AppLovin", "show rewarded " + adUnitId + ": not ready");
            return;
        }
        Log.i("AppLovin", "show rewarded " + adUnitId);
        ready = false;
        handler.post(() -> listener.onAdDisplayed(ad));
        handler.post(() -> listener.onRewardedVideoStarted(ad));
        handler.post(() -> listener.onRewardedVideoCompleted(ad));
        handler.post(() -> listener.onUserRewarded(ad, new MaxReward() {
        }));
        handler.post(() -> listener.onAdHidden(ad));
    }
}
