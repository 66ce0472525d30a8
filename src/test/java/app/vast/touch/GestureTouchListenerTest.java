/*
 * Compares two GestureTouchListener classes from different packages that are given the same
 * detector. Both pass the down event on, so the detector records it twice, but only the listener
 * in the callbacks package returns true to consume the touch.
 */
package app.vast.touch;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class GestureTouchListenerTest {

    @Test
    public void touchesReachTheDetectorAndOnlyThePlayersAreConsumed() {
        Context context = RuntimeEnvironment.getApplication();
        List<MotionEvent> downs = new ArrayList<>();
        GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            public boolean onDown(MotionEvent e) {
                return downs.add(e);
            }
        });
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0);
        assertFalse(new GestureTouchListener(detector).onTouch(new View(context), down));
        assertTrue(new app.vast.callbacks.GestureTouchListener(detector).onTouch(new View(context), down));
        assertEquals(List.of(down, down), downs);
    }
}
