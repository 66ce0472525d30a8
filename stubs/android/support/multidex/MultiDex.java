/*
 * Replacement for android.support.multidex.MultiDex (not served here as a jar). From API 21 the
 * platform loads every dex file itself, so install has nothing to do.
 */
package android.support.multidex;

import android.content.Context;

public final class MultiDex {

    public static void install(Context context) {
    }
}
