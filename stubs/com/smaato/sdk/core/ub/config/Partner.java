/*
 * Stand-in for Smaato's Partner (ad SDK, not served here). Partner.b, the obfuscated name the
 * callers use, keeps a partner's entries as text: empty by default, from a JSON object, or from
 * the JSON text stored under a key of a KeyValuePersistence. Equal entries make equal partners.
 */
package com.smaato.sdk.core.ub.config;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Partner {

    public static final class b {

        private final Map<String, String> entries = new HashMap<>();

        public b() {
        }

        public b(JSONObject json) {
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                final String key = keys.next();
                entries.put(key, json.optString(key));
            }
        }

        public b(KeyValuePersistence source, String key) {
            this(parse(source.getString(key, "{}")));
        }

        private static JSONObject parse(String text) {
            try {
                return new JSONObject(text);
            } catch (JSONException e) {
                return new JSONObject();
            }
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof b && entries.equals(((b) other).entries);
        }

        @Override
        public int hashCode() {
            return entries.hashCode();
        }
    }
}
