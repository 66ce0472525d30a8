/*
 * A touch listener that feeds each event and its view, together with the held gesture detector, to
 * VastElementView.b.
 */
package app.vast.touch;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.smaato.sdk.video.vast.widget.element.VastElementView;

public final class GestureTouchListener implements View.OnTouchListener {
    public final GestureDetector gestureDetector;


    public GestureTouchListener(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        VastElementView.b(gestureDetector, v, event);
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
