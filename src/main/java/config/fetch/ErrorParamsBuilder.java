/*
 * Builds the parameter list for an error report. The list holds, in order, the publisher id, the
 * timestamp, the SDK version, the connection type read through the data collector, a fixed sample
 * rate of 100 and the error type.
 */
package config.fetch;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.ub.errorreporter.Param;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.collections.Lists;

import java.util.List;

public final class ErrorParamsBuilder {
    @NonNull
    public final Logger logger;

    @NonNull
    public final com.smaato.sdk.core.datacollector.DataCollector collector;

    public ErrorParamsBuilder(
            @NonNull final Logger logger,
            @NonNull final com.smaato.sdk.core.datacollector.DataCollector collector) {
        this.logger = Objects.requireNonNull(logger);
        this.collector = Objects.requireNonNull(collector);
    }

    /**
     * Creates a new list on each call; the timestamp and error type are passed through unchanged.
     */
    @NonNull
    public final List<Param> buildParams(
            @NonNull final String errorType,
            @NonNull final String publisher,
            final long timestamp) {
        return Lists.of(
                new Param.PublisherId(publisher),
                new Param.Timestamp(timestamp),
                new Param.SdkVersion(),
                new Param.ConnectionType(this.collector),
                new Param.SampleRate(100),
                new Param.ErrorType(errorType));
    }
}
