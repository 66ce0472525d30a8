/*
 * Stand-in for Smaato's network Headers (ad SDK, not served here): the name/value pairs put into
 * its builder, in their order.
 */
package com.smaato.sdk.core.network;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Headers {

    final Map<String, String> values;

    private Headers(Map<String, String> values) {
        this.values = values;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        private final Map<String, String> values = new LinkedHashMap<>();

        public Builder put(String name, String value) {
            values.put(name, value);
            return this;
        }

        public Headers build() {
            return new Headers(new LinkedHashMap<>(values));
        }
    }
}
