/*
 * Stand-in for Smaato's RepeatableActionFactory (ad SDK, not served here): makes RepeatableActions
 * on its Handler with its interval.
 */
package com.smaato.sdk.video.vast.vastplayer;

import android.os.Handler;

import com.smaato.sdk.video.utils.RepeatableAction;

public class RepeatableActionFactory {
    private final Handler handler;
    private final long intervalMillis;

    public RepeatableActionFactory(Handler handler, long intervalMillis) {
        this.handler = handler;
        this.intervalMillis = intervalMillis;
    }

    public RepeatableAction createRepeatableAction(Runnable action) {
        return new RepeatableAction(handler, intervalMillis, action);
    }
}
