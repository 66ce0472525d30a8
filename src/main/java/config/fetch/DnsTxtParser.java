/*
 * Parses the text of a DNS TXT record as an ampersand-separated list of key=value pairs and merges
 * them into a map supplied by the caller.
 */
package config.fetch;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.dns.DnsResolver;
import com.smaato.sdk.core.dns.TXT;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.TextUtils;
import com.smaato.sdk.ub_common.BuildConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class DnsTxtParser {

    public static final String DNS_HOST_FORMAT = "%s." + BuildConfig.DNS_URL;


    @NonNull
    public final Logger logger;

    @NonNull
    public final DnsResolver resolver;

    public DnsTxtParser(
            @NonNull final Logger logger,
            @NonNull final DnsResolver resolver) {
        this.logger = Objects.requireNonNull(logger);
        this.resolver = Objects.requireNonNull(resolver);
    }

    /**
     * Each pair splits at its first '=': 'a=1&b&c=&k=x=y' yields a=1, b and c mapped to null, and
     * k=x=y. A pair starting with '=' keeps its whole text as the key with a null value. Later
     * duplicates win, and parsed entries overwrite matching keys already in map, which is returned
     * itself. Empty text leaves map unchanged.
     */
    public HashMap parseTxtInto(final TXT txt, final HashMap map) {
        final String query = txt.getText();
        final Map<String, String> params;
        if (TextUtils.isEmpty(query)) {
            params = Collections.emptyMap();
        } else {
            final int keyValueDivider = '=';
            final String querySeparator = "&";
            params = new HashMap<>();
            final String[] pairs = query.split(querySeparator);
            for (final String pair : pairs) {
                String value = null;
                String key;
                final int i = pair.indexOf(keyValueDivider);
                if (i > 0) {
                    key = pair.substring(0, i);
                    if (pair.length() > key.length() + 1) {
                        value = pair.substring(key.length() + 1);
                    }
                } else {
                    key = pair;
                }

                params.put(key, value);
            }
        }
        map.putAll(params);
        return map;
    }

}
