/*
 * Sends every touch on the view to VideoPlayerView's static e method together with the held
 * GestureDetector, and reports each touch as handled.
 */
package app.vast.callbacks;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;

public final class GestureTouchListener implements View.OnTouchListener {
    public final GestureDetector gestureDetector;

    public GestureTouchListener(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        VideoPlayerView.e(gestureDetector, view, motionEvent);
        // Returning true claims the whole gesture, so the view keeps getting its later events.
        return true;
    }
}
