/*
 * Stand-in for OkSpin's DebugLogger (interactive ad SDK, not served here): the SDK's shared
 * Singleton holds the InitConfig that initSDK sets, writes to android.util.Log under the tag
 * "OkSpin" and posts work to the main looper.
 */
package com.jalvivik.ok.gp.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.jalvivik.ok.gp.model.InitConfig;

public class DebugLogger {
    public static final DebugLogger Singleton = new DebugLogger();

    public InitConfig sdkConfig;

    public void log() {
        Log.d("OkSpin", "log from " + new Throwable().getStackTrace()[1]);
    }

    public void reset() {
        Log.d("OkSpin", "reset");
    }

    public void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
