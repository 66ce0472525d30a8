/*
 * Abstract base for one ad unit. Subclasses report whether an ad can be shown and show it,
 * reporting events to the public listener as set up by config.
 */
package app.ads.base;

import android.app.Activity;

import app.ads.AdConfig;

public abstract class AdAdapter {

  public enum AdNetwork {
    ApplovinMax,
    IronSource,
    TopOn,
    AdTiming
  }

  public enum AdType {
    Rewarded,
    Interstitial
  }

  public Activity activity;
  public AdConfig config;
  public AdCallback listener;
  public boolean loading;

  public abstract boolean isReady();

  public abstract void showAd(String moduleName);

}
