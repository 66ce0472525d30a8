/*
 * Stand-in for OkSpin's ShowReporter (interactive ad SDK, not served here): holds the SDK's
 * SpinListener (OkSpin.setListener) and turns what the SDK's parts report into the listener's
 * callbacks, on the main looper. Each report is written to android.util.Log under "OkSpin".
 */
package com.jalvivik.ok.gp.utils;

import android.util.Log;

import com.jalvivik.ok.gp.OkSpin;

import java.util.function.Consumer;

public class ShowReporter {
    public static OkSpin.SpinListener listener;

    public static void call(Consumer<OkSpin.SpinListener> callback) {
        DebugLogger.Singleton.post(() -> {
            if (listener != null) {
                callback.accept(listener);
            }
        });
    }

    public static void reportInteractiveShown(String placementId) {
        Log.i("OkSpin", "interactive shown " + placementId);
        call(l -> l.onInteractiveOpen(placementId));
    }

    public static void reportOfferWallShown(String placementId) {
        Log.i("OkSpin", "offer wall shown " + placementId);
        call(l -> l.onOfferWallOpen(placementId));
    }

    public static void reportInteractiveShowFailed(String placementId, Error error) {
        Log.i("OkSpin", "interactive show failed " + placementId + " " + error);
        call(l -> l.onInteractiveOpenFailed(placementId, error));
    }

    public static void reportOfferWallShowFailed(String placementId, Error error) {
        Log.i("OkSpin", "offer wall show failed " + placementId + " " + error);
        call(l -> l.onOfferWallOpenFailed(placementId, error));
    }
}
