/*
 * Shares the PrefsManager instance and keeps pausedTime, a pause timestamp, in memory.
 */
package app.analytics.store;

import app.net.util.prefs.PrefsManager;

public class PauseStore {

    public final PrefsManager manager = PrefsManager.getInstance();

    public long pausedTime;
}
