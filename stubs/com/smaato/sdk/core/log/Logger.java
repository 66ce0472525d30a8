/*
 * Stand-in for Smaato's Logger (ad SDK, not served here): writes each message to android.util.Log
 * under the tag "Smaato", prefixed with its domain. config/fetch only holds one.
 */
package com.smaato.sdk.core.log;

import android.util.Log;

public class Logger {

    public void debug(LogDomain domain, String message) {
        Log.d("Smaato", domain + ": " + message);
    }

    public void info(LogDomain domain, String message) {
        Log.i("Smaato", domain + ": " + message);
    }

    public void error(LogDomain domain, String message) {
        Log.e("Smaato", domain + ": " + message);
    }
}
