/*
 * Stand-in for Smaato's RepeatableAction (ad SDK, not served here): runs its action on the Handler
 * at once and then every interval, from start() until stop().
 */
package com.smaato.sdk.video.utils;

import android.os.Handler;

public class RepeatableAction {
    private final Handler handler;
    private final long intervalMillis;
    private final Runnable action;
    private boolean running;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            action.run();
            handler.postDelayed(this, intervalMillis);
        }
    };

    public RepeatableAction(Handler handler, long intervalMillis, Runnable action) {
        this.handler = handler;
        this.intervalMillis = intervalMillis;
        this.action = action;
    }

    public void start() {
        if (!running) {
            running = true;
            handler.post(tick);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }
}
