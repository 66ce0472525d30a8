/*
 * Exercises VideoPlayerPreparation and VastVideoPlayerPresenterFactory against a 30-second
 * media-file scenario. Each prepare call hands a player result to handlePlayerResult and appends
 * the outcome, either a view presenter or an exception, to prepared. Error codes are read from the
 * VastErrorTracker log. The factory test feeds either a failure or a prepared view presenter into
 * createPresenter and records which scenario each of its three component lookups receives.
 */
package app.vast.callbacks;

import static app.vast.Logs.of;
import static org.junit.Assert.*;

import android.os.*;

import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.*;
import com.smaato.sdk.video.vast.model.*;
import com.smaato.sdk.video.vast.tracking.VastErrorTracker;
import com.smaato.sdk.video.vast.vastplayer.*;
import com.smaato.sdk.video.vast.vastplayer.exception.*;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerPreparationTest {
    /**
     * The 30000 ms scenario duration is the reference for the three-second tolerance checked
     * below.
     */
    private final VastMediaFileScenario scenario = new VastMediaFileScenario(new MediaFile(), 30000);
    private final List<Either<PlayerViewPresenter, Exception>> prepared = new ArrayList<>();

    private static VideoPlayerPreparation preparation(boolean muted) {
        return new VideoPlayerPreparation(new VideoPlayerPreparer() {}, new RepeatableActionFactory(new Handler(Looper.getMainLooper()), 100), muted);
    }

    private void prepare(boolean muted, Either<VideoPlayer, Exception> player) {
        preparation(muted).handlePlayerResult(scenario, player, new VastErrorTracker(), prepared::add, new VideoTimings());
    }

    @Test
    public void playerWithinThreeSecondsOfTheDurationGetsAPresenter() {
        // 33000 is exactly 30000 + 3000 and 27000 is exactly 30000 - 3000, and both are accepted.
        // 33001 is one millisecond outside the range and fails with error 202.
        TestPlayer muted = new TestPlayer(33000), loud = new TestPlayer(27000);
        prepare(true, Either.left(muted));
        prepare(false, Either.left(loud));
        prepare(false, Either.left(new TestPlayer(33001)));

        assertSame(muted, prepared.get(0).left().videoPlayer);
        // A muted preparation sets volume 0 and an unmuted one sets 1, replacing TestPlayer's
        // starting 0.5.
        assertEquals(0f, muted.volume, 0);
        assertEquals(1f, loud.volume, 0);
        assertEquals("Video player expecting different duration", prepared.get(2).right().getMessage());
        assertEquals(List.of("error 202"), of("VastErrorTracker"));
    }

    @Test
    public void failedPlayerTracks405ForUnsupportedElse400() {
        Exception other = new IOException("no file");
        // UnsupportedVideoPlayerException maps to 405 and any other failure to 400, and the
        // original exception is passed on unchanged.
        prepare(false, Either.right(new UnsupportedVideoPlayerException("codec")));
        prepare(false, Either.right(other));

        assertEquals(List.of("error 405", "error 400"), of("VastErrorTracker"));
        assertSame(other, prepared.get(1).right());
    }

    @Test
    public void factoryShortCircuitsOnFailureElseBuildsThePresenter() {
        VastElementPresenter icon = new VastElementPresenter(), companion = new VastElementPresenter();
        StateMachine<VastPlayerEvent, PresenterAction> machine = new StateMachine<>();
        List<Object> asked = new ArrayList<>();
        // Each lookup records its argument and then returns its component, because ArrayList.add
        // returns true.
        VastVideoPlayerPresenterFactory factory = new VastVideoPlayerPresenterFactory(preparation(false),
                (logger, s) -> asked.add(s) ? companion : null, (logger, s) -> asked.add(s) ? icon : null,
                s -> asked.add(s) ? machine : null);
        VastScenario vastScenario = new VastScenario(scenario);
        List<Either<VastVideoPlayerPresenter, Exception>> built = new ArrayList<>();
        Exception failure = new IOException();
        // A failed player result is forwarded without calling any lookup.
        factory.createPresenter(new Logger(), vastScenario, null, Either.right(failure), built::add);
        assertEquals(List.of(), asked);

        prepare(false, Either.left(new TestPlayer(30000)));
        factory.createPresenter(new Logger(), vastScenario, null, Either.left(prepared.get(0).left()), built::add);

        assertSame(failure, built.get(0).right());
        VastVideoPlayerPresenter presenter = built.get(1).left();
        // The lookups are asked once with the media-file scenario and twice with the VAST
        // scenario, in that order.
        assertEquals(List.of(scenario, vastScenario, vastScenario), asked);
        assertEquals(List.of(icon, companion, machine),
                List.of(presenter.iconPresenter, presenter.companionPresenter, presenter.vastVideoPlayerStateMachine));
        // Building the presenter points the view presenter's callback back at it.
        assertSame(presenter, ((VastVideoPlayerPresenter$b) prepared.get(0).left().callback).this$0);
    }
}
