/*
 * Pairs the time provider and key-value persistence that ConfigLoader.load passes to
 * Configuration.create when reading a publisher's cached configuration.
 */
package config.fetch;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.ub.config.KeyValuePersistence;
import com.smaato.sdk.core.util.CurrentTimeProvider;
import com.smaato.sdk.core.util.Objects;

public final class ConfigStorage {
	@NonNull
	public final CurrentTimeProvider timeProvider;
	@NonNull
	public final KeyValuePersistence persistence;

	public ConfigStorage(@NonNull CurrentTimeProvider timeProvider,
						 @NonNull KeyValuePersistence persistence
	) {
		this.timeProvider = Objects.requireNonNull(timeProvider);
		this.persistence = Objects.requireNonNull(persistence);
	}

}
