/*
 * Stand-in for Smaato's error-report Param and its kinds (ad SDK, not served here): each kind
 * keeps the value it is given.
 */
package com.smaato.sdk.core.ub.errorreporter;

import com.smaato.sdk.core.datacollector.DataCollector;

public abstract class Param {

    public final Object value;

    Param(Object value) {
        this.value = value;
    }

    public static final class PublisherId extends Param {
        public PublisherId(String publisherId) {
            super(publisherId);
        }
    }

    public static final class Timestamp extends Param {
        public Timestamp(long timestamp) {
            super(timestamp);
        }
    }

    public static final class SdkVersion extends Param {
        public SdkVersion() {
            super(null);
        }
    }

    public static final class ConnectionType extends Param {
        public ConnectionType(DataCollector collector) {
            super(collector);
        }
    }

    public static final class SampleRate extends Param {
        public SampleRate(int sampleRate) {
            super(sampleRate);
        }
    }

    public static final class ErrorType extends Param {
        public ErrorType(String errorType) {
            super(errorType);
        }
    }
}
