/*
 * Stand-in for Smaato's Lists utility (ad SDK, not served here): an unmodifiable list of the
 * given items, in their order.
 */
package com.smaato.sdk.core.util.collections;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Lists {

    @SafeVarargs
    public static <T> List<T> of(T... items) {
        return Collections.unmodifiableList(Arrays.asList(items));
    }
}
