/*
 * Checked exception for configuration loading that carries an Error value along with its message
 * and optional cause. ConfigLoader's LoadCallback receives it as the right side of a load result.
 */
package config.fetch;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Objects;

public class ConfigException extends Exception {
	@NonNull
	public final com.smaato.sdk.core.ub.config.Error error;

	public ConfigException(@NonNull final com.smaato.sdk.core.ub.config.Error error, @NonNull String message) {
		super(message);
		// requireNonNull rejects a null error here, so getError never returns null.
		this.error = Objects.requireNonNull(error);
	}

	public ConfigException(@NonNull final com.smaato.sdk.core.ub.config.Error error,
					@NonNull String message,
					@NonNull Throwable cause
	) {
		super(message, cause);
		this.error = Objects.requireNonNull(error);
	}

	@NonNull
	public com.smaato.sdk.core.ub.config.Error getError() {
		return error;
	}

}
