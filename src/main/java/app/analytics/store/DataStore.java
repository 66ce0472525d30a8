/*
 * Gives analytics code the process-wide PrefsManager instance through one field.
 */
package app.analytics.store;

import app.net.util.prefs.PrefsManager;

public class DataStore {

    public final PrefsManager prefsStore = PrefsManager.getInstance();
}
