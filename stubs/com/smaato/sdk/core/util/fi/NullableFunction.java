/*
 * Stand-in for Smaato's functional interface NullableFunction (ad SDK, not served here): a
 * function whose result may be null.
 */
package com.smaato.sdk.core.util.fi;

public interface NullableFunction<T, R> {

    R apply(T t);
}
