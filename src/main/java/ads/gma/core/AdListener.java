/*
 * Callbacks for an ad's load, failure, open, close and click events.
 */
package ads.gma.core;

public interface AdListener {

    void onAdLoaded();

    void onAdFailedToLoad(int errorCode, String message);

    void onAdOpened();

    void onAdClosed();

    void onAdClicked();

}
