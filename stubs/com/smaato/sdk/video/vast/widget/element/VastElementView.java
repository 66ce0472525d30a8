/*
 * Stand-in for Smaato's VastElementView (ad SDK, not served here; b is its obfuscated touch
 * forwarder): writes what it loads and the size it is given to android.util.Log under the tag
 * "VastElementView".
 */
package com.smaato.sdk.video.vast.widget.element;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class VastElementView {

    public void load(String uri) {
        Log.i("VastElementView", "load " + uri);
    }

    public void setSize(int width, int height) {
        Log.i("VastElementView", "size " + width + "x" + height);
    }

    public static void b(GestureDetector gestureDetector, View view, MotionEvent motionEvent) {
        gestureDetector.onTouchEvent(motionEvent);
    }
}
