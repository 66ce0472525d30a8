/*
 * Exercises ConfigLoader and its ConfigFetcher end to end against a real HTTP server on the
 * loopback address. The tests steer the server through the shared status, body and gate fields and
 * read the wall clock from the mutable now array. Each test starts a load or fetchRemote, then
 * reads the delivered Either from results and the hits recorded in requests. Success is checked
 * through the cached-at timestamp, and failures through the mapped Error and the number of
 * requests made.
 */
package config.fetch;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.smaato.sdk.core.network.HttpClient;
import com.smaato.sdk.core.network.NetworkStateMonitor;
import com.smaato.sdk.core.ub.config.Configuration;
import com.smaato.sdk.core.ub.config.ConfigurationProvider;
import com.smaato.sdk.core.ub.config.Error;
import com.smaato.sdk.core.ub.config.KeyValuePersistence;
import com.smaato.sdk.core.util.CurrentTimeProvider;
import com.smaato.sdk.core.util.Either;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;

@RunWith(RobolectricTestRunner.class)
public class ConfigFetcherTest {
    private static final long DAY = ConfigFetcher.ONE_DAY_MILLIS;
    /**
     * A one-element array lets tests move the clock forward even though the anonymous provider
     * below can only capture an effectively final variable. The start value of three days plus
     * 5000 ms is deliberately not on a day boundary.
     */
    private final long[] now = {3 * DAY + 5000};
    private final CurrentTimeProvider clock = new CurrentTimeProvider() {
        @Override
        public long currentMillisUtc() {
            return now[0];
        }
    };
    /**
     * Each request the server handles adds one entry in the form "<path> tv=<tv header>", so
     * request counts are also retry counts.
     */
    private final BlockingQueue<String> requests = new LinkedBlockingQueue<>();
    private final BlockingQueue<Either<Configuration, ConfigException>> results = new LinkedBlockingQueue<>();
    /**
     * The server's handler thread reads these three fields, so they are volatile to make a test's
     * changes visible to it; a latch with count zero lets every response through at once.
     */
    private volatile int status = 200;
    private volatile String body = "{\"a\":1}";
    private volatile CountDownLatch gate = new CountDownLatch(0);
    private Context context;
    private KeyValuePersistence persistence;
    private HttpServer server;

    @Before
    public void setUp() throws IOException {
        context = RuntimeEnvironment.getApplication();
        persistence = new KeyValuePersistence(context.getSharedPreferences("config", 0));
        // Port 0 takes a free ephemeral port; loader(maxRetries, meta) reads the port back from
        // server.getAddress().
        server = serve(0);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private HttpServer serve(int port) throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.createContext("/", exchange -> {
            // The request is recorded before the gate wait, so it is counted even while the
            // response is still held back.
            requests.add(exchange.getRequestURI().getPath() + " tv=" + exchange.getRequestHeaders().getFirst("tv"));
            try {
                gate.await();
            } catch (InterruptedException ignored) {
            }
            byte[] bytes = body.getBytes(UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        s.start();
        return s;
    }

    /**
     * A null maxRetries is passed straight to ConfigFetcher and leaves the retry count to its
     * default. The metadata lookup ignores the id and always answers with meta, which may be null.
     */
    private ConfigLoader loader(int port, Integer maxRetries, ConfigMeta meta) {
        ConfigFetcher fetcher = new ConfigFetcher(new HttpClient(), new NetworkStateMonitor(context), clock,
                "http://" + server.getAddress().getHostString() + ":" + port, maxRetries);
        return new ConfigLoader(fetcher, clock, new ConfigStorage(clock, persistence), id -> meta);
    }

    private ConfigLoader loader(Integer maxRetries, ConfigMeta meta) {
        return loader(server.getAddress().getPort(), maxRetries, meta);
    }

    private Either<Configuration, ConfigException> result() throws InterruptedException {
        // Returns null after ten seconds without a result, so a missing callback fails the test
        // with a NullPointerException instead of hanging.
        return results.poll(10, SECONDS);
    }

    @Test
    public void loadFetchesTheNamedConfigurationWithTheDayHeader() throws Exception {
        loader(null, null).load("pub", results::add);

        assertEquals(now[0], result().left().getCachedAtTimestamp());
        // With the clock at 3 days plus 5000 ms, the expected tv header is 3 * 86400 = 259200, so
        // the extra 5000 ms must not show up in it.
        assertEquals("/pub.cfg1 tv=" + 3 * 86400, requests.poll());
    }

    @Test
    public void httpErrorsAreRetriedThenMapped() throws Exception {
        status = 500;
        loader(2, null).load("pub", results::add);
        assertEquals(Error.CONFIG_SERVER_UNAVAILABLE, result().right().getError());
        // Two retries after the first attempt make three requests before the error is delivered.
        assertEquals(3, requests.size());

        status = 404;
        requests.clear();
        loader(null, null).load("pub", results::add);
        assertEquals(Error.CONFIG_BAD_SERVER_SETTINGS, result().right().getError());
        // Six requests with a null maxRetries mean one attempt plus a default of five retries, and
        // a 404 maps to a different error than a 500.
        assertEquals(6, requests.size());
    }

    @Test
    public void unparsableBodyIsNotRetried() throws Exception {
        body = "not json";
        loader(null, null).load("pub", results::add);

        assertEquals(Error.CONFIG_CANNOT_PARSE, result().right().getError());
        // A single request shows that a parse failure ends the load without a retry, unlike an
        // HTTP error status.
        assertEquals(1, requests.size());
    }

    @Test
    public void transportErrorOfflineWaitsForTheNetwork() throws Exception {
        int port;
        // Binding and then closing a socket yields a port that nothing listens on, so the first
        // fetch fails at the transport level.
        try (ServerSocket free = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager shadow = shadowOf(cm);
        shadow.setActiveNetworkInfo(null);
        ConfigLoader loader = loader(port, null, null);
        loader.load("pub", results::add);
        // Polls for up to 200 × 25 ms = 5 s until the fetcher has registered a network callback,
        // which happens asynchronously after the failure.
        for (int i = 0; i < 200 && shadow.getNetworkCallbacks().isEmpty(); i++) {
            Thread.sleep(25);
        }
        assertEquals(1, loader.fetcher.retryCount.get());
        assertTrue(results.isEmpty());

        // The old server is stopped and its field replaced, so tearDown stops the one now
        // listening on the formerly free port.
        server.stop(0);
        server = serve(port);
        // Iterates over a copy because the callback may unregister itself while it is being
        // iterated.
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadow.getNetworkCallbacks())) {
            callback.onAvailable(null);
        }
        assertEquals(now[0], result().left().getCachedAtTimestamp());
        // Once the retry succeeds, the network callback must have been unregistered.
        assertTrue(shadow.getNetworkCallbacks().isEmpty());
    }

    @Test
    public void secondFetchWhileOneIsInFlightStartsNothing() throws Exception {
        // A latch with count one holds the first response open, so the second fetchRemote call
        // runs while the first is still in flight.
        gate = new CountDownLatch(1);
        ConfigLoader loader = loader(null, null);
        List<Object> second = new ArrayList<>();
        loader.fetchRemote("pub", results::add);
        loader.fetchRemote("pub", second::add);
        gate.countDown();

        assertEquals(now[0], result().left().getCachedAtTimestamp());
        assertEquals(1, requests.size());
        // The second callback is never called, not even with the first call's result.
        assertTrue(second.isEmpty());
    }

    @Test
    public void loadPrefersTheStoredCopyThenTheMetadata() throws Exception {
        long saved = now[0];
        // The stored copy gets a cachedAt equal to the current clock, which saved keeps for the
        // comparisons below.
        new ConfigSaveConsumer(new ConfigurationProvider(persistence), "pub")
                .accept(Configuration.create(clock, new JSONObject("{}")));
        loader(null, null).load("pub", results::add);
        // poll() does not wait, so this also checks that a stored copy is delivered before load
        // returns.
        assertEquals(saved, results.poll().left().getCachedAtTimestamp());

        now[0] += 2 * DAY;
        // Metadata with allowConfig false wins over the stored copy, and its timestamp becomes the
        // result's cachedAt.
        loader(null, new ConfigMeta(42L, false)).load("pub", results::add);
        assertEquals(42L, results.poll().left().getCachedAtTimestamp());
        // Metadata one millisecond older than the stored copy keeps the stored copy even two days
        // later.
        loader(null, new ConfigMeta(saved - 1, true)).load("pub", results::add);
        assertEquals(saved, results.poll().left().getCachedAtTimestamp());
        assertTrue(requests.isEmpty());

        // Metadata whose timestamp equals the stored copy's is enough to trigger a network fetch.
        loader(null, new ConfigMeta(saved, true)).load("pub", results::add);
        assertEquals(now[0], result().left().getCachedAtTimestamp());
        assertEquals(1, requests.size());
    }
}
