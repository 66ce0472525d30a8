package ads.gma.core.model;

import android.app.Activity;

/**
 * A loaded ad; the ad network's wrapper implements it and hands it to the loader.
 */
public interface LoadedAd {

    void show(Activity activity);
}
