/*
 * Callbacks for ad lifecycle events that adapters forward from their network, with a successful
 * load passing the adapter that now holds the ready ad.
 */
package app.ads.base;

public interface AdCallback {

  void onAdClicked();
  void onAdDisplayFailed(int code, String message);
  void onAdDisplayed();

  /**
   * Called right after onAdDisplayed
   */
  void onAdDisplayComplete();

  void onAdHidden();
  void onAdLoadFailed(int code, String message);
  void onAdLoaded(AdAdapter ad);

  void onRewardedVideoStarted();
  void onRewardedVideoCompleted();

  /**
   * ads completed
   */
  void onUserRewarded();

}
