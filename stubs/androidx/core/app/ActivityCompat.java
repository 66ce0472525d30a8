/*
 * Replacement for androidx.core's ActivityCompat (an AAR, not on this build's class path): hands
 * the permission request on to the platform's Activity.requestPermissions.
 */
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
