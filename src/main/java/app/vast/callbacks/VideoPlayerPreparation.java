/*
 * Turns the outcome of preparing a VideoPlayer into a PlayerViewPresenter or an error, and reports
 * failures to the VAST error tracker. A prepared player is rejected with code 202 when its
 * duration is more than 3000 ms away from the scenario's. Otherwise a resize manager and a
 * skip-button manager are built, the volume is set from the muted flag, and the presenter is
 * delivered. Preparation exceptions are tracked with 405 for unsupported or malformed players and
 * 400 for any other, then passed on. Each normal return gives the listener one Either.
 */
package app.vast.callbacks;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Either;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.MediaFile;
import com.smaato.sdk.video.vast.model.VastMediaFileScenario;
import com.smaato.sdk.video.vast.tracking.VastErrorTracker;
import com.smaato.sdk.video.vast.tracking.macro.PlayerState;
import com.smaato.sdk.video.vast.vastplayer.RepeatableActionFactory;
import com.smaato.sdk.video.vast.vastplayer.SkipButtonVisibilityManager;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayer;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerPreparer;
import com.smaato.sdk.video.vast.vastplayer.VideoTimings;
import com.smaato.sdk.video.vast.vastplayer.VideoViewResizeManager;
import com.smaato.sdk.video.vast.vastplayer.exception.MalformedVideoPlayerException;
import com.smaato.sdk.video.vast.vastplayer.exception.UnsupportedVideoPlayerException;

public class VideoPlayerPreparation {
    @NonNull
    public final VideoPlayerPreparer videoPlayerPreparer;
    @NonNull
    public final RepeatableActionFactory repeatableActionFactory;
    /**
     * When true, every accepted player starts at volume 0; when false, at full volume 1.
     */
    public final boolean muted;

    public VideoPlayerPreparation(
            @NonNull final VideoPlayerPreparer videoPlayerPreparer,
            @NonNull final RepeatableActionFactory repeatableActionFactory,
            final boolean muted) {
        this.videoPlayerPreparer = Objects.requireNonNull(videoPlayerPreparer);
        this.repeatableActionFactory = Objects.requireNonNull(repeatableActionFactory);
        this.muted = muted;
    }

    /**
     * Raw-typed entry point that forwards to handlePlayerResult, moving the player result from
     * last to second position.
     */
    public void create(
            final VastMediaFileScenario videoScenario,
            final VastErrorTracker errorTracker,
            final NonNullConsumer playerPresenterReadyListener,
            final VideoTimings timings,
            final Either prepareableVideoPlayer
    ) {
        handlePlayerResult(videoScenario, prepareableVideoPlayer, errorTracker, playerPresenterReadyListener, timings);
    }

    public final void handlePlayerResult(
            @NonNull final VastMediaFileScenario videoScenario,
            @NonNull Either<VideoPlayer, Exception> prepareableVideoPlayer,
            @NonNull final VastErrorTracker errorTracker,
            @NonNull NonNullConsumer<Either<PlayerViewPresenter, Exception>> playerPresenterReadyListener,
            @NonNull final VideoTimings timings
    ) {
        MediaFile mediaFile = videoScenario.mediaFile;
        Exception exception = prepareableVideoPlayer.right();
        if (exception == null) {
            VideoPlayer videoPlayer = Objects.requireNonNull(prepareableVideoPlayer.left());
            // Example: an expected 30000 ms against an actual 33500 ms differs by 3500 and fails,
            // while 32900 ms passes; exactly 3000 also passes because the test is strictly
            // greater.
            if (Math.abs(videoPlayer.getDuration() - videoScenario.duration) > 3000L) { // player duration may differ from the expected one by up to 3000 ms
                errorTracker.track(new PlayerState.Builder().setErrorCode(202).build());
                playerPresenterReadyListener.accept(Either.right(new Exception("Video player expecting different duration")));
                return;
            }
            VideoViewResizeManager resizeManager = VideoViewResizeManager.create(mediaFile);
            SkipButtonVisibilityManager skipButtonVisibilityManager = SkipButtonVisibilityManager.create(timings);
            // Volume is set before the presenter registers its volume listener; attachView later
            // reads the level back to set the mute icon.
            videoPlayer.setVolume(muted ? 0.0F : 1.0F);
            playerPresenterReadyListener.accept(Either.left(new PlayerViewPresenter(videoPlayer, resizeManager, skipButtonVisibilityManager, repeatableActionFactory)));
        } else {
            try {
                // Rethrowing lets the catch clauses pick the error code by exception type, while
                // the listener still gets the original exception.
                throw exception;
            } catch (UnsupportedVideoPlayerException | MalformedVideoPlayerException ignored) {
                errorTracker.track(new PlayerState.Builder().setErrorCode(405).build());
            } catch (Exception ignored) {
                errorTracker.track(new PlayerState.Builder().setErrorCode(400).build());
            }
            playerPresenterReadyListener.accept(Either.right(exception));
        }
    }
}
