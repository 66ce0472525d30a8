/*
 * Passes every AdCallback event, with its arguments unchanged, to the callback of the AdLoader it
 * was built with. The adapter reports to this listener, and the loader's owner receives the
 * events. The listener keeps no state and filters nothing.
 */
package app.ads;

import app.ads.base.AdAdapter;
import app.ads.base.AdCallback;

/**
 * The adapter's listener: hands each event on to the callback its loader was built with.
 */
public class AdLoadListener implements AdCallback {

    /**
     * This is read on every event, so it must not be null; the loader's callback field is final,
     * so the target never changes once the loader exists.
     */
    public final AdLoader loader;

    public AdLoadListener(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdClicked() {
        loader.callback.onAdClicked();
    }

    @Override
    public void onAdDisplayFailed(int code, String message) {
        loader.callback.onAdDisplayFailed(code, message);
    }

    @Override
    public void onAdDisplayed() {
        loader.callback.onAdDisplayed();
    }

    @Override
    public void onAdDisplayComplete() {
        loader.callback.onAdDisplayComplete();
    }

    @Override
    public void onAdHidden() {
        loader.callback.onAdHidden();
    }

    @Override
    public void onAdLoadFailed(int code, String message) {
        loader.callback.onAdLoadFailed(code, message);
    }

    /**
     * The adapter is passed on as it is; this listener does not write it into loader.adapter.
     */
    @Override
    public void onAdLoaded(AdAdapter ad) {
        loader.callback.onAdLoaded(ad);
    }

    @Override
    public void onRewardedVideoStarted() {
        loader.callback.onRewardedVideoStarted();
    }

    @Override
    public void onRewardedVideoCompleted() {
        loader.callback.onRewardedVideoCompleted();
    }

    @Override
    public void onUserRewarded() {
        loader.callback.onUserRewarded();
    }
}
