/*
 * Declares the two load entry points, rewarded and interstitial, that ad loaders implement; each
 * takes a context, the placement to load and a handler for that ad type.
 */
package ads.gma.core;

import android.content.Context;

import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import ads.gma.core.model.PlacementInfo;

public interface ScarAdLoader {
    public void loadRewardedAd( final Context context, final PlacementInfo placementInfo, final ScarRewardedAdHandler scarRewardedAdHandler );
    public void loadInterstitialAd( final Context context, final PlacementInfo placementInfo, final ScarInterstitialAdHandler scarInterstitialAdHandler);
}
