/*
 * Stand-in for Smaato's StateMachine (ad SDK, not served here): records each event it is fed by
 * writing it to android.util.Log under the tag "StateMachine".
 */
package com.smaato.sdk.core.util;

import android.util.Log;

public class StateMachine<Event, State> {

    public void onEvent(Event event) {
        Log.i("StateMachine", "onEvent " + event);
    }
}
