/*
 * Stand-in for Google Play services' AdvertisingIdClient (device service, not served here): the
 * advertising id is a random UUID created once per install and kept in SharedPreferences; logged
 * under the tag "GMS" when created.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class AdvertisingIdClient {

    public static class Info {

        private final String id;

        private Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    public static synchronized Info getAdvertisingIdInfo(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("gms_ads", Context.MODE_PRIVATE);
        String id = preferences.getString("advertising_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("advertising_id", id).commit();
            Log.i("GMS", "advertising id " + id);
        }
        return new Info(id);
    }
}
