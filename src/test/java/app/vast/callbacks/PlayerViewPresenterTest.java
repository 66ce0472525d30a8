/*
 * Wires a PlayerViewPresenter to a scripted TestPlayer and to a real VAST player model and
 * presenter, then checks what reaches the listeners, the event tracker, the model and the state
 * machine. Listener calls are captured into heard by dynamic proxies. Tracker, model,
 * state-machine and view output is read back from Robolectric logs by tag. Playback position is
 * set by hand and the main looper is stepped 100 ms at a time, matching the repeat interval given
 * to RepeatableActionFactory, so each tick runs one poll.
 */
package app.vast.callbacks;

import static app.vast.Logs.of;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.*;

import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.StateMachine;
import com.smaato.sdk.video.vast.tracking.VastEventTracker;
import com.smaato.sdk.video.vast.vastplayer.*;
import com.smaato.sdk.video.vast.vastplayer.exception.VideoPlayerException;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class PlayerViewPresenterTest {
    private final List<String> heard = new ArrayList<>();
    private TestPlayer player;
    private PlayerViewPresenter view;
    private VastVideoPlayer.EventListener listener; // the model holds it weakly

    /**
     * Returns a proxy of the interface that, for every call, appends the method name (plus the
     * argument list when there is one) to heard and returns null.
     */
    private <T> T record(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            heard.add(m.getName() + (args == null ? "" : Arrays.toString(args)));
            return null;
        }));
    }

    /**
     * Builds a fresh 20-second player and presenter chain. Constructing VastVideoPlayerPresenter
     * stores its callback on the view, and that callback is returned so tests can drive clicks
     * directly. The URL opener logs the URL and reports it as handled.
     */
    private VastVideoPlayerPresenter$b join(boolean clickable) {
        player = new TestPlayer(20000);
        view = new PlayerViewPresenter(player, VideoViewResizeManager.create(null), SkipButtonVisibilityManager.create(null),
                new RepeatableActionFactory(new Handler(Looper.getMainLooper()), 100));
        listener = record(VastVideoPlayer.EventListener.class);
        VastVideoPlayerModel model = new VastVideoPlayerModel(new VastEventTracker(), listener,
                record(VastVideoPlayerModel.Listener.class), (url, handled, notHandled) -> {
                    heard.add("open " + url);
                    handled.run();
                }, clickable);
        new VastVideoPlayerPresenter(new Logger(), model, null, null, view, new StateMachine<>());
        return (VastVideoPlayerPresenter$b) view.callback;
    }

    /**
     * Sets the position the next poll will read, then advances the main looper by one 100 ms
     * repeat interval.
     */
    private void tick(long position) {
        player.position = position;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void pollingReportsMovesImpressionAndEachQuartileOnce() {
        join(true);
        player.lifecycle.onStarted(player);
        // Position 0 and the repeated 100 produce no progress entry. The quartiles fall at 5000,
        // 10000 and 15000, which are a quarter, a half and three quarters of 20000.
        for (long position : new long[]{0, 100, 100, 200, 5000, 6000, 10000, 15000}) tick(position);
        player.lifecycle.onPaused(player);
        // This tick comes after the pause and adds no progress entry, which shows that polling has
        // stopped.
        tick(16000);

        // onStart reports the duration 20000 and the player's starting volume 0.5.
        assertEquals(List.of("onStart[20000.0, 0.5]", "onStarted[20000.0, 0.5]",
                "onFirstQuartile", "onEvent[SMAATO_VIDEO_FIRST_QUARTILE]", "onMidPoint", "onEvent[SMAATO_VIDEO_MIDPOINT]",
                "onThirdQuartile", "onEvent[SMAATO_VIDEO_THIRD_QUARTILE]"), heard);
        assertEquals("[progress 100/20000, progress 200/20000, progress 5000/20000, progress 6000/20000, "
                + "progress 10000/20000, progress 15000/20000, PAUSE offset=15000 muted=false click=0.0,0.0]",
                of("VastEventTracker").toString());
        assertTrue(of("VastVideoPlayerModel").get(0).startsWith("beacon SMAATO_IMPRESSION offset=200 "));
    }

    @Test
    public void toggleMuteSwitchesBetweenZeroAndOneAndReports() {
        join(true);
        // From the starting 0.5, the first toggle mutes to 0 and the second restores full volume
        // 1.
        view.toggleMute();
        assertEquals(0f, player.volume, 0);
        view.toggleMute();
        assertEquals(1f, player.volume, 0);

        assertEquals(List.of("onMute", "onEvent[SMAATO_VIDEO_MUTE_CLICKED]", "onUnmute", "onEvent[SMAATO_VIDEO_UNMUTE_CLICKED]"), heard);
        assertTrue(of("VastEventTracker").toString().startsWith("[MUTE offset=0 muted=true click=0.0,0.0, UNMUTE offset=0 muted=false"));
    }

    @Test
    public void clickAlwaysSentButTrackedOnlyWhenClickable() {
        // With a non-clickable model the click still reaches the state machine, but no listener
        // call is made.
        PlayerViewPresenter.handleClick(1, 2, join(false));
        assertTrue(heard.isEmpty());

        VastVideoPlayerPresenter$b callback = join(true);
        VastVideoAdPlayerView adView = new VastVideoAdPlayerView();
        // Gives the presenter a view to update; it can reach the view only through this weak
        // reference.
        callback.this$0.vastVideoPlayerViewReference = new WeakReference<>(adView);
        PlayerViewPresenter.handleClick(3, 4, callback);
        callback.b();
        ProgressIndicatorHider.INSTANCE.accept(adView);

        // One CLICKED event per click, from the non-clickable and the clickable setup alike.
        assertEquals(List.of("onEvent CLICKED", "onEvent CLICKED"), of("StateMachine"));
        assertEquals(List.of("onEvent[SMAATO_VIDEO_CLICKED]", "onAdClick", "open null"), heard);
        assertEquals(List.of("beacon SMAATO_VIDEO_CLICK_TRACKING offset=0 muted=false click=3.0,4.0"),
                of("VastVideoPlayerModel"));
        assertEquals("[progress indicator true, progress indicator false, progress indicator false, "
                + "progress indicator false]", of("VastVideoAdPlayerView").toString());
    }

    @Test
    public void errorStopsPollingAndSends400ThenReleaseStopsAndReleases() {
        join(true);
        player.lifecycle.onStarted(player);
        // The error is expected to stop polling, so the tick(100) that follows adds no progress
        // entry, and the model reports code 400.
        player.lifecycle.onError(player, new VideoPlayerException("broken"));
        tick(100);
        player.lifecycle.onCompleted(player);
        view.release();

        assertTrue(of("VastEventTracker").get(0).startsWith("COMPLETE"));
        assertTrue(of("VastVideoPlayerModel").get(0).startsWith("error 400 "));
        assertEquals(List.of("onEvent ERROR", "onEvent VIDEO_COMPLETED"), of("StateMachine"));
        // Entry 0 under the Smaato tag is not checked; entries 1 and 2 are the error message and
        // the release message.
        assertEquals(List.of("VAST: onVideoError", "VAST: video player released"), of("Smaato").subList(1, 3));
        // Release calls stop on the player before release.
        assertEquals(List.of("stop", "release"), player.calls);
    }
}
