/*
 * Holds the timestamp and permission flag that ConfigLoader.load uses to choose between cache,
 * network and a timestamp-only Configuration, and builds one from a header map.
 */
package config.fetch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.util.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class ConfigMeta {

	public final long timestamp;
	public final boolean allowConfig;

	public ConfigMeta(final long timestamp,
			   final boolean allowConfig
	) {
		this.timestamp = timestamp;
		this.allowConfig = allowConfig;
	}

	/**
	 * Returns null when the timestamp header is missing, empty or not in TIMESTAMP_FORMAT.
	 * Otherwise the timestamp is in epoch milliseconds, and allowConfig is false whenever a noconf
	 * key exists, whatever its value.
	 */
	@Nullable
	public static ConfigMeta fromHeaders(@NonNull Map<String, String> headers) {
		final String ts = headers.get("timestamp");
		Long timestamp = null;
		if (!TextUtils.isEmpty(ts)) {
			try {
				timestamp = TIMESTAMP_FORMAT.parse(ts).getTime();
			} catch (ParseException e) {
			}
		}
		ConfigMeta meta = null;
		if (timestamp != null) {
			final boolean allowConfig = !headers.containsKey("noconf");
			meta = new ConfigMeta(timestamp, allowConfig);
		}
		return meta;
	}

	/**
	 * The 'Z' is a literal and the zone is set to UTC, so the time is read as UTC on every device.
	 */
	public static final SimpleDateFormat TIMESTAMP_FORMAT =
			new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

	static { TIMESTAMP_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC")); }

}
