/*
 * Keeps a process-wide handle to the Application and looks up the Google advertising ID once at
 * startup, exposing both through static getters for code that has no Context of its own.
 */
package com.unity3d.player;

import android.app.Application;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RMApplication extends Application {

    public static volatile String gaId;

    public static Application sApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        // The ID lookup starts before sApplication is assigned, and it happens only when Google
        // Play services reports SUCCESS. Otherwise gaId stays null.
        fetchAdId(this);
        sApplication = this;

    }

    public static Application GetApplication() {
        return sApplication;
    }

    public static String GetAdId() {
        return gaId;
    }

    private void fetchAdId(Application application) {
        int code = GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(application);
        if (code == ConnectionResult.SUCCESS) {
            // The advertising ID call blocks, so it runs on a new single-thread executor, shut down
            // once the task is queued so its thread ends after it. GetAdId returns null until it
            // completes, and stays null if it throws.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(() -> {
                AdvertisingIdClient.Info adInfo = null;
                try {
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(application);
                    gaId = adInfo.getId();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });
            executor.shutdown();
        }
    }
}
