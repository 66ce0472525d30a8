package app.util.device;

import android.content.Context;

/**
 * Fills both device ids; posted to the main thread at start.
 */
public class InitRunnable implements Runnable {

    public final Context context;

    public InitRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        DeviceIdFallback.getDeviceId(context);
        DeviceIdFallback.getFallbackId(context);
    }
}
