/*
 * Stand-in for Smaato's NonNullConsumer (ad SDK, not served here).
 */
package com.smaato.sdk.video.fi;

public interface NonNullConsumer<T> {
    void accept(T t);
}
