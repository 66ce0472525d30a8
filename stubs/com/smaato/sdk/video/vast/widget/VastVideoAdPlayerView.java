/*
 * Stand-in for Smaato's VastVideoAdPlayerView (ad SDK, not served here): writes whether its
 * progress indicator is shown to android.util.Log under the tag "VastVideoAdPlayerView".
 */
package com.smaato.sdk.video.vast.widget;

import android.util.Log;

public class VastVideoAdPlayerView {

    public void showProgressIndicator(boolean show) {
        Log.i("VastVideoAdPlayerView", "progress indicator " + show);
    }
}
