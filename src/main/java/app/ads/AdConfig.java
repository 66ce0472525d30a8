/*
 * Holds one ad request's settings in public fields that the constructor sets. AdLoader reads
 * adUnitId, adType, network and stage from it when it builds its request parameters.
 */
package app.ads;

import android.app.Activity;

import app.ads.base.AdAdapter;

/**
 * One placement's request settings; stage is "Pre" for a preload.
 */
public class AdConfig {

    public Activity context;
    public String adUnitId;
    public String placement;
    /**
     * buildParams calls name() on adType and network and only catches JSONException, so a null
     * here throws.
     */
    public AdAdapter.AdType adType;
    public AdAdapter.AdNetwork network;
    public String stage;

    public AdConfig(Activity context, String adUnitId, String placement, AdAdapter.AdType adType,
                    AdAdapter.AdNetwork network, String stage) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.placement = placement;
        this.adType = adType;
        this.network = network;
        this.stage = stage;
    }
}
