/*
 * Stand-in for Smaato's VastVideoPlayerModel (ad SDK, not served here; field and method names as
 * the obfuscated build has them): keeps the player's tracking state and forwards events to its
 * listeners. Beacons and errors go to android.util.Log under the tag "VastVideoPlayerModel".
 */
package com.smaato.sdk.video.vast.vastplayer;

import android.util.Log;

import com.smaato.sdk.video.ad.VastPlayerListenerEvent;
import com.smaato.sdk.video.vast.model.VastBeaconEvent;
import com.smaato.sdk.video.vast.tracking.VastEventTracker;
import com.smaato.sdk.video.vast.tracking.macro.PlayerState;

import java.lang.ref.WeakReference;

public class VastVideoPlayerModel {
    /** Event tracker. */
    public final VastEventTracker a;
    /** The ad's event listener, held weakly. */
    public final WeakReference<VastVideoPlayer.EventListener> c;
    /** Opens the click-through. */
    public final ClickHandler d;
    /** Whether a click is tracked and opened. */
    public final boolean e;
    /** The last quartile reported. */
    public Quartile f = Quartile.ZERO;
    /** Muted. */
    public boolean g;
    /** Position in ms. */
    public long h;
    /** Click position. */
    public float i;
    public float j;
    /** The player's listener, may be null. */
    public final Listener l;

    public VastVideoPlayerModel(VastEventTracker eventTracker, VastVideoPlayer.EventListener eventListener,
                                Listener listener, ClickHandler clickHandler, boolean clickable) {
        a = eventTracker;
        c = new WeakReference<>(eventListener);
        l = listener;
        d = clickHandler;
        e = clickable;
    }

    public PlayerState a() {
        return new PlayerState.Builder().setOffsetMillis(h).setMuted(g)
                .setClickPositionX(i).setClickPositionY(j).build();
    }

    public static void b(float duration, float volume, VastVideoPlayer.EventListener eventListener) {
        eventListener.onStart(duration, volume);
    }

    public void c(float duration, float volume, Listener listener) {
        listener.onStarted(duration, volume);
    }

    public void d(VastPlayerListenerEvent event) {
        if (l != null) {
            l.onEvent(event);
        }
    }

    public void f(VastBeaconEvent event) {
        Log.i("VastVideoPlayerModel", "beacon " + event + " " + a());
    }

    public void g(int errorCode) {
        Log.i("VastVideoPlayerModel", "error " + errorCode + " " + a());
    }

    public enum Quartile {
        ZERO,
        FIRST,
        MID,
        THIRD
    }

    public interface Listener {
        void onStarted(float duration, float volume);

        void onEvent(VastPlayerListenerEvent event);
    }

    public interface ClickHandler {
        /** Opens url (null: the ad's click-through), then runs onHandled or onNotHandled. */
        void a(String url, Runnable onHandled, Runnable onNotHandled);
    }
}
