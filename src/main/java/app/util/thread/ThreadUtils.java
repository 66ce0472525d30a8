package app.util.thread;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The SDK's worker thread and its Handler, and the shared main-thread Handler; created lazily by
 * their users.
 */
public class ThreadUtils {

    public static HandlerThread handlerThread;
    public static Handler handler;
    public static Handler mainHandler;
}
