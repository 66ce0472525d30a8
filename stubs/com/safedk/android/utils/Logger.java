/*
 * Stand-in for SafeDK's Logger (outside code, not served here): writes each message to
 * android.util.Log under the tag "SafeDK".
 */
package com.safedk.android.utils;

import android.util.Log;

public class Logger {

    public static int d(String message) {
        return Log.d("SafeDK", message);
    }
}
