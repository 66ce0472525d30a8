package ads.gma.core;

import android.app.Activity;

/**
 * Shows the current ad of the loader in the given activity.
 */
public class ShowAdRunnable implements Runnable {
    public final BaseScarLoader loader;
    public final Activity activity;

    public ShowAdRunnable(final BaseScarLoader loader, final Activity activity) {
        this.loader = loader;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The loader's current ad is read when this runs, not when it is built. It must be set by
        // then.
        loader.currentAd.show(activity);
    }
}
