package app.util.log;

import android.util.Log;

/**
 * SDK log; debug lines are written only while openLog is set. A null tag means the SDK's own.
 */
public class Logger {

    public static final String TAG = "SceneAdSdk";

    public static boolean openLog;

    public static void log(String tag, String msg) {
        if (openLog) {
            Log.d(tag == null ? TAG : tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        Log.i(tag == null ? TAG : tag, msg);
    }
}
