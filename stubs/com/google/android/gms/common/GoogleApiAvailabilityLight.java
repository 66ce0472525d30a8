/*
 * Stand-in for Google Play services' GoogleApiAvailabilityLight (device service, not served here):
 * the services are always available here.
 */
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailabilityLight {

    private static final GoogleApiAvailabilityLight instance = new GoogleApiAvailabilityLight();

    public static GoogleApiAvailabilityLight getInstance() {
        return instance;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
