/*
 * Lazily opens one private SharedPreferences file through a single shared manager, using the app
 * context from AppUtils.
 */
package app.net.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import common.utils.AppUtils;

/**
 * 管理设置相关的 SharedPreferences
 */
public class PrefsManager {
    public static PrefsManager instance = null;
    public Context context = null;
    public SharedPreferences prefs;

    public PrefsManager() {
        context = AppUtils.getContext();
        prefs = context.getSharedPreferences("sharedpreferences_file_name", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so concurrent first calls create only one manager.
     */
    public static synchronized PrefsManager getInstance() {
        if (instance == null) {
            instance = new PrefsManager();
        }

        return instance;
    }
}
