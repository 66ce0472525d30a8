/*
 * Stand-in for Smaato's functional interface Consumer (ad SDK, not served here).
 */
package com.smaato.sdk.core.util.fi;

public interface Consumer<T> {

    void accept(T t);
}
