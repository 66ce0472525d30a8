/*
 * Stands in for the SDK video player: tests set the duration and position directly and read back
 * the volume and the recorded calls. The presenter registers its lifecycle and volume listeners
 * here, and tests then invoke them to simulate playback events.
 */
package app.vast.callbacks;

import com.smaato.sdk.video.vast.vastplayer.VideoPlayer;

import java.util.*;

// A VideoPlayer as the SDK would hand one in.
class TestPlayer implements VideoPlayer {
    final List<String> calls = new ArrayList<>();
    final long duration;
    long position;
    float volume = 0.5f;
    LifecycleListener lifecycle;
    OnVolumeChangeListener volumeListener;

    TestPlayer(long duration) {
        this.duration = duration;
    }

    public long getDuration() { return duration; }
    public long getCurrentPositionMillis() { return position; }
    public float getCurrentVolume() { return volume; }
    /**
     * Notifies the registered volume listener, so mute toggles reach the presenter as volume
     * changes.
     */
    public void setVolume(float volume) {
        this.volume = volume;
        if (volumeListener != null) volumeListener.onVolumeChanged(volume);
    }

    public void setLifecycleListener(LifecycleListener listener) { lifecycle = listener; }
    public void setOnVolumeChangeListener(OnVolumeChangeListener listener) { volumeListener = listener; }
    public void stop() { calls.add("stop"); }
    public void release() { calls.add("release"); }
}
