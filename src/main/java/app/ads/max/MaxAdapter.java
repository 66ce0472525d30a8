/*
 * Adapts AppLovin MAX rewarded and interstitial ads to the AdAdapter and AdCallback contract.
 * config.adType picks which of the two MAX ad objects each call uses. That object, config,
 * listener and loadCallback must be assigned before loadAd runs or events arrive. MAX callbacks
 * are logged and forwarded to listener. A failed load is retried on a Handler up to three times
 * with growing delays before the failure is reported, and a successful load resets the retry
 * count.
 */
package app.ads.max;

import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;

import app.ads.base.AdAdapter;
import app.util.log.Logger;

import java.util.concurrent.TimeUnit;

public class MaxAdapter extends AdAdapter implements MaxAdListener, MaxRewardedAdListener {

  public interface AdLoadedCallback {

    void onLoaded(MaxAd ad);

  }

  public MaxRewardedAd rewardedAd;
  public MaxInterstitialAd interstitialAd;

  public AdLoadedCallback loadCallback;

  /**
   * Consecutive failed loads since the last successful load; reset to 0 in onAdLoaded.
   */
  public int retryCount;

  /**
   * Built with the no-argument constructor, so it is bound to the Looper of the thread that
   * creates the adapter, and retried loads run on that thread.
   */
  public final Handler retryHandler = new Handler();

  @Override
  public boolean isReady() {
    switch (config.adType) {
      case Rewarded:
        return rewardedAd != null && rewardedAd.isReady();
      case Interstitial:
        return interstitialAd != null && interstitialAd.isReady();
    }
    // Reached only when adType matches neither case; a null adType throws NullPointerException at
    // the switch instead.
    return false;
  }

  @Override
  public void showAd(String moduleName) {
    // Unlike isReady, this does not null-check the ad objects, so the matching one must already be
    // assigned. When it is not ready, the call does nothing and no callback fires.
    switch (config.adType) {
      case Rewarded:
        if (rewardedAd.isReady())
          rewardedAd.showAd();
        break;
      case Interstitial:
        if (interstitialAd.isReady())
          interstitialAd.showAd();
        break;
    }
  }

  public void loadAd() {
    switch (config.adType) {
      case Rewarded:
        rewardedAd.loadAd();
        break;
      case Interstitial:
        interstitialAd.loadAd();
        break;
    }
  }

  /**
   * Max AdListener
   */
  @Override
  public void onAdClicked(MaxAd ad) {
    Logger.log("MaxAd", "onAdClicked: " + ad.getNetworkName());
    listener.onAdClicked();
  }

  @Override
  public void onAdDisplayFailed(MaxAd ad, MaxError error) {
    int errorCode = error.getCode();
    String errorMsg = error.getMessage();
    Logger.log("MaxAd", "onAdDisplayFailed：code: " + errorCode + ", message: " + errorMsg);
    listener.onAdDisplayFailed(errorCode, errorMsg);
  }

  @Override
  public void onAdDisplayed(MaxAd ad) {
    Logger.log("MaxAd", "onAdDisplayed: " + ad.getNetworkName());
    listener.onAdDisplayed();
    // Both callbacks fire from the one MAX display event, in this order.
    listener.onAdDisplayComplete();
  }

  @Override
  public void onAdHidden(MaxAd ad) {
    Logger.log("MaxAd", "onAdHidden: " + ad.getNetworkName());
    listener.onAdHidden();
  }

  @Override
  public void onAdLoadFailed(String adUnitId, final MaxError error) {
    int errorCode = error.getCode();
    String errorMsg = error.getMessage();
    Logger.log("MaxAd", "onAdLoadFailed：code: " + errorCode + ", message: " + errorMsg);
    retryCount++;
    // Example: the first failure makes retryCount 1, so the delay is 2^1 = 2 s, then 4 s and 8 s.
    // The fourth failure (count 4) stops retrying and reports only that last error.
    if (retryCount <= 3) {
      // exponential backoff: 2, 4, 8 seconds
      final long delay = TimeUnit.SECONDS.toMillis((long) Math.pow(2, retryCount));
      retryHandler.postDelayed(this::loadAd, delay);
    } else {
      listener.onAdLoadFailed(errorCode, errorMsg);
    }
  }

  @Override
  public void onAdLoaded(MaxAd ad) {
    boolean available = false;
    AdType adType = config.adType;
    switch (adType) {
      case Rewarded:
        available = rewardedAd.isReady();
        break;
      case Interstitial:
        available = interstitialAd.isReady();
        break;
    }
    // Reset even when the ad turns out not ready, so a later failure starts the backoff from 2 s
    // again.
    retryCount = 0;
    Logger.log("MaxAd", "onAdLoaded：" + adType + ", available: " + available);
    if (available) {
      // loadCallback runs before listener. If the ad object is not ready, neither is called.
      loadCallback.onLoaded(ad);
      listener.onAdLoaded(this);
    }
  }

  /**
   * MaxRewardedAdListener
   */
  @Override
  public void onRewardedVideoCompleted(MaxAd ad) {
    Logger.log("MaxAd", "onRewardedVideoCompleted: " + ad.getNetworkName());
    listener.onRewardedVideoCompleted();
  }

  @Override
  public void onRewardedVideoStarted(MaxAd ad) {
    Logger.log("MaxAd", "onRewardedVideoStarted: " + ad.getNetworkName());
    listener.onRewardedVideoStarted();
  }

  @Override
  public void onUserRewarded(MaxAd ad, MaxReward reward) {
    Logger.log("MaxAd", "onUserRewarded: " + ad.getNetworkName());
    listener.onUserRewarded();
  }
}
