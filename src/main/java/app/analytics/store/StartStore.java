/*
 * Gives start tracking the process-wide PrefsManager instance through one field.
 */
package app.analytics.store;

import app.net.util.prefs.PrefsManager;

public class StartStore {

    public final PrefsManager manager = PrefsManager.getInstance();
}
