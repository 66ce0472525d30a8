/*
 * Fetches a named configuration over HTTP and retries failures before reporting to a
 * ConfigLoader.RemoteCallback. ConfigLoader.fetchRemote sets listener and configName, then
 * sendRequest enqueues a GET whose callback routes to handleResponse or handleError. A 200 body is
 * parsed into a Configuration. Other status codes and transport failures go through retryOrFail,
 * which resends until retryCount reaches its limit and then maps the failure to a ConfigException.
 * The field call marks a request in flight and is cleared only when a result or final error is
 * delivered.
 */
package config.fetch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.network.Call;
import com.smaato.sdk.core.network.Callback;
import com.smaato.sdk.core.network.Headers;
import com.smaato.sdk.core.network.HttpClient;
import com.smaato.sdk.core.network.NetworkStateMonitor;
import com.smaato.sdk.core.network.Request;
import com.smaato.sdk.core.network.Response;
import com.smaato.sdk.core.ub.config.Configuration;
import com.smaato.sdk.core.util.CurrentTimeProvider;
import com.smaato.sdk.core.util.Either;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.TextUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigFetcher {

	/**
	 * Used by sendRequest to truncate the current time to a whole day.
	 */
	public static final long ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1);

	@NonNull
	public final AtomicInteger retryCount = new AtomicInteger();

	@NonNull
	public final NetworkStateMonitor.Callback networkCallback = new NetworkStateMonitor.Callback() {
		@Override
		public void onNetworkStateChanged(final boolean connected) {
			if (connected) {
				networkMonitor.removeCallback(networkCallback);
				sendRequest();
			}
		}
	};

	@NonNull
	public final HttpClient httpClient;

	@NonNull
	public final NetworkStateMonitor networkMonitor;

	public final String baseUrl;

	/**
	 * Null means retryOrFail uses its default limit of 5.
	 */
	public final Integer maxRetries;

	@NonNull
	public CurrentTimeProvider timeProvider;

	@Nullable
	public volatile Call call;

	@Nullable
	public ResponseListener listener;

	@Nullable
	public String configName;

	public ConfigFetcher(
			@NonNull HttpClient httpClient,
			@NonNull NetworkStateMonitor networkMonitor,
			@NonNull CurrentTimeProvider timeProvider,
			@Nullable String baseUrl,
			@Nullable Integer maxRetries
	) {
		this.httpClient = Objects.requireNonNull(httpClient);
		this.networkMonitor = Objects.requireNonNull(networkMonitor);
		this.timeProvider = Objects.requireNonNull(timeProvider);
		this.baseUrl = baseUrl;
		this.maxRetries = maxRetries;
	}

	/**
	 * Only 200 counts as success; any other code, including other 2xx codes, is wrapped in an
	 * HttpStatusException and passed to retryOrFail. An IOException from reading the body reaches
	 * onResponse in sendRequest, which handles it like a transport failure.
	 */
	public static void handleResponse(final ConfigFetcher configFetcher, final Response response) throws IOException {
		final int responseCode = response.responseCode();
		if (responseCode == HttpURLConnection.HTTP_OK) {
			// The listener is read before call is cleared, because a load after that sets its own.
			final ResponseListener responseListener = configFetcher.listener;
			configFetcher.call = null;
			final byte[] bytes = TextUtils.getByteArray(response.body().source());
			Objects.onNotNull(responseListener, listener -> parseConfiguration(bytes, listener));
		} else {
			configFetcher.retryOrFail(
					Either.left(new HttpStatusException("Request failed with responseCode = " + responseCode,
							response)));
		}

	}

	/**
	 * A transport failure becomes a FetchException, the right side of the Either, which
	 * retryOrFail treats as a connectivity problem; a null message becomes an empty string.
	 */
	public static void handleError(final ConfigFetcher configFetcher, final Exception e) {
		configFetcher.retryOrFail(
				Either.right(new FetchException(
						e.getMessage() != null ? e.getMessage() : "")));
	}

	/**
	 * The listener is the RemoteCallback set by ConfigLoader. Its timeProvider builds the
	 * Configuration, and its callback receives either the result or a CONFIG_CANNOT_PARSE
	 * ConfigException when the body is not valid JSON.
	 */
	public static void parseConfiguration(final byte[] bytes, final ResponseListener listener) {
		final String configString = new String(bytes);
		final ConfigLoader.RemoteCallback remoteCallback = (ConfigLoader.RemoteCallback) listener;
		if (remoteCallback == null) {
			throw null;
		}
		try {
			final Configuration configuration = Configuration.create(remoteCallback.timeProvider,
					new JSONObject(configString));
			remoteCallback.callback.onResult(Either.left(configuration));
		} catch (JSONException e) {
			final ConfigException exception = new ConfigException(com.smaato.sdk.core.ub.config.Error.CONFIG_CANNOT_PARSE,
					"Error while loading Configuration. Unable to parse Configuration response", e);
			remoteCallback.callback.onResult(Either.right(exception));
		}
	}

	/**
	 * Maps the final failure to an Error. A status of 500 or above gives
	 * CONFIG_SERVER_UNAVAILABLE, 400 to 499 gives CONFIG_BAD_SERVER_SETTINGS, and anything lower
	 * also gives CONFIG_SERVER_UNAVAILABLE; for example, 404 means bad settings and 503 means
	 * unavailable. A FetchException always becomes CONFIG_SERVER_UNAVAILABLE with a fixed message.
	 */
	public static void deliverError(final Either<HttpStatusException, FetchException> either, final ResponseListener listener) {
		final ConfigLoader.RemoteCallback remoteCallback = (ConfigLoader.RemoteCallback) listener;
		if (remoteCallback == null) {
			throw null;
		}
		final HttpStatusException exception = either.left();
		if (null != exception) {
			final int responseCode = exception.getResponse().responseCode();
			com.smaato.sdk.core.ub.config.Error error;
			if (responseCode >= 500) {
				error = com.smaato.sdk.core.ub.config.Error.CONFIG_SERVER_UNAVAILABLE;
			} else if (responseCode >= 400) {
				error = com.smaato.sdk.core.ub.config.Error.CONFIG_BAD_SERVER_SETTINGS;
			} else {
				error = com.smaato.sdk.core.ub.config.Error.CONFIG_SERVER_UNAVAILABLE;
			}
			final ConfigException configException = new ConfigException(error,
					(exception.getMessage() != null ? exception.getMessage() : ""));
			remoteCallback.callback.onResult(Either.right(configException));
		} else {
			final ConfigException configException = new ConfigException(com.smaato.sdk.core.ub.config.Error.CONFIG_SERVER_UNAVAILABLE,
					"Failed to fetch a Configuration: problems with connection to the server");
			remoteCallback.callback.onResult(Either.right(configException));
		}

	}

	public final void retryOrFail(@NonNull Either<HttpStatusException, FetchException> either) {
		// With the default limit of 5 and a count reset to 0, failures one to five raise the count
		// to 5 and resend, and the sixth failure is delivered, so at most six requests go out per
		// fetch.
		if (retryCount.get() >= (maxRetries == null ? 5 : maxRetries)) {
			final ResponseListener responseListener = listener;
			// Clearing call before delivery means a fetchRemote made from inside the callback is
			// not skipped as already in flight.
			call = null;
			Objects.onNotNull(responseListener, listener -> deliverError(either, listener));
		} else {
			retryCount.incrementAndGet();
			// A transport failure waits for connectivity before resending, while an HTTP status
			// failure resends at once.
			if (either.right() != null) {
				if (networkMonitor.isOnline()) {
					sendRequest();
				} else {
					networkMonitor.addCallback(networkCallback);
				}
			} else {
				sendRequest();
			}
		}
	}

	/**
	 * Synchronized on the fetcher, the same monitor fetchRemote takes, so a resend and a new fetch
	 * setup do not interleave. Example for tv: at 90,000,000 ms, dividing by 86,400,000 gives 1,
	 * multiplying back gives 86,400,000, and dividing by 1000 sends 86400.
	 */
	public final synchronized void sendRequest() {
		// current time rounded down to the day, in seconds
		final Headers headers = Headers.builder().put("tv", String.valueOf(
				timeProvider.currentMillisUtc() / ONE_DAY_MILLIS * ONE_DAY_MILLIS / 1000L)).build();
		// configName comes from the last fetchRemote; the path is baseUrl, a slash, that name and
		// .cfg1.
		final Request request = Request.get(String.format("%s/%s.cfg1", baseUrl, configName)).buildUpon().headers(headers).build();
		(call = httpClient.newCall(request)).enqueue(new Callback() {
			@Override
			public void onFailure(@NonNull final Call c, @NonNull final Exception e) {
				handleError(ConfigFetcher.this, e);
			}

			@Override
			public void onResponse(@NonNull final Call c, @NonNull final Response response) {
				try {
					handleResponse(ConfigFetcher.this, response);
				} catch (Exception e) {
					handleError(ConfigFetcher.this, e);
				}
			}
		});
	}

	/**
	 * Marker type; parseConfiguration and deliverError cast it back to
	 * ConfigLoader.RemoteCallback.
	 */
	public interface ResponseListener {

	}

	public static final class FetchException extends Exception {

		public FetchException(final String message) {
			super(message);
		}
	}

	/**
	 * Keeps the response so that deliverError can read its status code.
	 */
	public static final class HttpStatusException extends Exception {
		@NonNull
		public final Response response;

		public HttpStatusException(final String message, final Response response) {
			super(message);
			this.response = response;
		}

		@NonNull
		public Response getResponse() {
			return response;
		}
	}

}
