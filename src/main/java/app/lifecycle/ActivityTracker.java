package app.lifecycle;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The last resumed activity, kept by SensorsLifecycleCallbacks and read by AdController.
 */
public class ActivityTracker {

    public static ActivityTracker instance;

    public WeakReference<Activity> currentActivity;

    public static synchronized ActivityTracker getInstance() {
        if (instance == null) {
            instance = new ActivityTracker();
        }
        return instance;
    }
}
