/*
 * Stand-in for SafeDK's DexBridge (outside code, not served here): the app-start hook does nothing
 * but log.
 */
package com.safedk.android.internal;

import android.app.Application;
import android.util.Log;

public class DexBridge {

    public static void appClassOnCreateBefore(Application application) {
        Log.d("SafeDK", "appClassOnCreateBefore " + application.getClass().getName());
    }
}
