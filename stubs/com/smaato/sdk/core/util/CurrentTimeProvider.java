/*
 * Stand-in for Smaato's CurrentTimeProvider (ad SDK, not served here): the system clock.
 */
package com.smaato.sdk.core.util;

public class CurrentTimeProvider {

    public long currentMillisUtc() {
        return System.currentTimeMillis();
    }
}
