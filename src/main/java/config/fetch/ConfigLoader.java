/*
 * Loads a publisher's Configuration, preferring the persisted copy and falling back to a remote
 * fetch. load reads the cached configuration through storage. When that copy is missing or
 * expired, load asks lookup for a ConfigMeta and chooses between a Configuration made from the
 * meta timestamp alone, the cached copy, or fetchRemote. fetchRemote hands a RemoteCallback to the
 * shared ConfigFetcher, which later passes the parsed result or a ConfigException to the
 * LoadCallback.
 */
package config.fetch;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.smaato.sdk.core.ub.config.Configuration;
import com.smaato.sdk.core.util.CurrentTimeProvider;
import com.smaato.sdk.core.util.Either;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.NullableFunction;

public final class ConfigLoader {

    public interface LoadCallback {
        @WorkerThread
        void onResult(@NonNull Either<Configuration, ConfigException> result);
    }

    @NonNull
    public final ConfigFetcher fetcher;
    @NonNull
    public final CurrentTimeProvider timeProvider;
    @NonNull
    public final ConfigStorage storage;
    @NonNull
    public final NullableFunction<String, ConfigMeta> lookup;

    public ConfigLoader(
            @NonNull final ConfigFetcher fetcher,
            @NonNull final CurrentTimeProvider timeProvider,
            @NonNull final ConfigStorage configStorage,
            @NonNull final NullableFunction<String, ConfigMeta> lookup) {
        this.fetcher = Objects.requireNonNull(fetcher);
        this.timeProvider = Objects.requireNonNull(timeProvider);
        this.storage = Objects.requireNonNull(configStorage);
        this.lookup = Objects.requireNonNull(lookup);
    }

    /**
     * Every branch either answers callback synchronously or starts fetchRemote, and a null meta
     * always fetches. Example: an expired copy cached at 1000 with a meta timestamp of 900 is
     * returned, while a meta timestamp of 1000 or more fetches instead.
     */
    public void load(@NonNull final String publisherId, @NonNull final LoadCallback callback) {
        Objects.requireNonNull(publisherId);
        Objects.requireNonNull(callback);

        final Configuration cached = Configuration.create(storage.timeProvider, storage.persistence, publisherId);
        if (null != cached && !cached.isExpired()) {
            callback.onResult(Either.left(cached));
        } else {
            final ConfigMeta meta = lookup.apply(publisherId);
            if (null == meta) {
                fetchRemote(publisherId, callback);
            } else {
                // A meta that disallows config skips both the cache and the network.
                if (!meta.allowConfig) {
                    callback.onResult(Either.left(Configuration.create(meta.timestamp)));
                } else {
                    // the cached configuration is newer than the announced one
                    final boolean local = null != cached && meta.timestamp < cached.getCachedAtTimestamp();
                    if (!local) {
                        fetchRemote(publisherId, callback);
                    } else {
                        callback.onResult(Either.left(cached));
                    }
                }
            }
        }
    }

    /**
     * Holding the fetcher's monitor makes the in-flight check, and the setup of retryCount,
     * listener and configName, atomic with sendRequest. When a request is already pending, this
     * call's RemoteCallback is dropped and only the earlier listener gets the result.
     */
    public final void fetchRemote(@NonNull final String publisherId, @NonNull LoadCallback callback) {
        final ConfigFetcher configFetcher = fetcher;
        final RemoteCallback remoteCallback = new RemoteCallback(callback, timeProvider);
        synchronized (configFetcher) {
            // only start a new request when none is in flight
            if (configFetcher.call == null) {
                configFetcher.retryCount.set(0);
                configFetcher.listener = remoteCallback;
                configFetcher.configName = publisherId;
                configFetcher.sendRequest();
            }
        }
    }

    /**
     * Carries the caller's LoadCallback and the loader's time provider through ConfigFetcher,
     * which casts its listener back to this type.
     */
    public final class RemoteCallback implements ConfigFetcher.ResponseListener {

        @NonNull
        public final LoadCallback callback;

        @NonNull
        public final CurrentTimeProvider timeProvider;

        public RemoteCallback(
                final LoadCallback callback,
                @NonNull final CurrentTimeProvider timeProvider) {
            this.timeProvider = Objects.requireNonNull(timeProvider);
            this.callback = Objects.requireNonNull(callback);
        }

    }

}
