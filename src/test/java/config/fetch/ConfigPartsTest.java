/*
 * Unit tests for the small helpers of config loading, one case each: ConfigMeta built from
 * response headers, DnsTxtParser merging a TXT record into a map, ErrorParamsBuilder's parameter
 * list, and PartnerList read from a JSON array or from key-value storage under a key prefix.
 */
package config.fetch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.smaato.sdk.core.datacollector.DataCollector;
import com.smaato.sdk.core.dns.DnsResolver;
import com.smaato.sdk.core.dns.TXT;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.ub.config.KeyValuePersistence;
import com.smaato.sdk.core.ub.config.Partner;
import com.smaato.sdk.core.ub.errorreporter.Param;

import android.content.SharedPreferences;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigPartsTest {

    @Test
    public void metaFromHeaders() {
        assertNull(ConfigMeta.fromHeaders(Map.of()));
        // A date with no time or zone part is rejected with null, the same as a missing timestamp
        // header.
        assertNull(ConfigMeta.fromHeaders(Map.of("timestamp", "2024-01-02")));

        ConfigMeta meta = ConfigMeta.fromHeaders(Map.of("timestamp", "2024-01-02T03:04:05.678Z"));
        assertEquals(Instant.parse("2024-01-02T03:04:05.678Z").toEpochMilli(), meta.timestamp);
        assertTrue(meta.allowConfig);
        // A "noconf" header with value "0" turns allowConfig off; only its absence leaves it on.
        assertFalse(ConfigMeta.fromHeaders(Map.of("timestamp", "2024-01-02T03:04:05.678Z", "noconf", "0")).allowConfig);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void dnsTxtPairsMergeIntoTheMap() {
        DnsTxtParser parser = new DnsTxtParser(new Logger(), new DnsResolver());
        HashMap<String, String> map = new HashMap<>(Map.of("a", "0", "z", "9"));
        // The TXT pairs are written into the given map and that same map is returned; keys already
        // present are overwritten ("a" becomes "1") and others are kept ("z").
        assertSame(map, parser.parseTxtInto(new TXT("a=1&b&=x&c="), map));
        Map<String, String> expected = new HashMap<>(Map.of("a", "1", "z", "9"));
        expected.put("b", null);
        // A pair without "=" ("b"), one with an empty key ("=x", kept whole as the key) and one
        // with an empty value ("c=") each end up as a key mapped to null.
        expected.put("=x", null);
        expected.put("c", null);
        assertEquals(expected, map);
    }

    @Test
    public void errorParamsInOrder() {
        DataCollector collector = new DataCollector();
        List<Param> params = new ErrorParamsBuilder(new Logger(), collector).buildParams("type", "pub", 7L);
        List<Object> kinds = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        for (Param param : params) {
            kinds.add(param.getClass());
            values.add(param.value);
        }
        assertEquals(Arrays.asList(Param.PublisherId.class, Param.Timestamp.class, Param.SdkVersion.class,
                Param.ConnectionType.class, Param.SampleRate.class, Param.ErrorType.class), kinds);
        // The sdk version value is null, the connection type value is the DataCollector itself,
        // and the sample rate is 100.
        assertEquals(Arrays.asList("pub", 7L, null, collector, 100, "type"), values);
    }

    @Test
    public void partnersFromArrayAndStoredPrefix() throws Exception {
        Partner.b x = new Partner.b(new JSONObject("{\"n\":\"x\"}"));
        Partner.b y = new Partner.b(new JSONObject("{\"n\":\"y\"}"));
        // The non-object elements 1, "s" and null are skipped, and the repeated {"n":"x"} is
        // collapsed into the set's one entry.
        PartnerList fromArray = new PartnerList(new JSONArray("[{\"n\":\"x\"},1,\"s\",null,{\"n\":\"y\"},{\"n\":\"x\"}]"));
        assertEquals(Set.of(x, y), fromArray.partners);

        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("partners", 0);
        // Stored form: the prefix key holds the count, and entries sit under "<prefix>.0",
        // "<prefix>.1" and so on.
        prefs.edit().putInt("p", 2).putString("p.0", "{\"n\":\"y\"}").putString("p.1", "{\"n\":\"x\"}").commit();
        KeyValuePersistence persistence = new KeyValuePersistence(prefs);
        assertEquals(Set.of(x, y), new PartnerList(persistence, "p").partners);
        // A prefix with nothing stored under it yields an empty set rather than an error.
        assertTrue(new PartnerList(persistence, "q").partners.isEmpty());
    }
}
