/*
 * Turns VideoPlayer lifecycle callbacks into work on a PlayerViewPresenter. Start and resume start
 * the presenter's repeating progress action, and pause, stop, error, completion and reset stop it.
 * When the presenter has a callback, start, resume, pause, error and completion are also passed on
 * to it. The start and error paths go through static helpers that cast the callback to
 * VastVideoPlayerPresenter$b and use its outer presenter's logger, model and state machine. A null
 * callback only skips those notifications, never the start or stop of the action.
 */
package app.vast.callbacks;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerModel;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerPresenter$b;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayer;
import com.smaato.sdk.video.vast.vastplayer.exception.VideoPlayerException;

public class PlayerLifecycleListener implements VideoPlayer.LifecycleListener {
    public final PlayerViewPresenter presenter;

    public PlayerLifecycleListener(PlayerViewPresenter playerViewPresenter) {
        presenter = playerViewPresenter;
    }

    @Override
    public void onStarted(@NonNull VideoPlayer videoPlayer) {
        // Progress polling starts whether or not a callback is attached.
        presenter.repeatableAction.start();

        Objects.onNotNull(presenter.callback, (presenterCallback) -> {
            handleVideoStarted(videoPlayer, presenterCallback);
        });
    }

    @Override
    public void onResumed(@NonNull VideoPlayer videoPlayer) {
        presenter.repeatableAction.start();

        Objects.onNotNull(presenter.callback, (presenterCallback) -> {
            ((VastVideoPlayerPresenter$b) presenterCallback).e();
        });
    }

    public static void handleVideoStarted(
            @NonNull VideoPlayer videoPlayer,
            @NonNull PlayerViewPresenter.PresenterCallback presenterCallback
    ) {
        // Duration and volume are read once, so both model listeners get the same values.
        long duration = videoPlayer.getDuration();
        float currentVolume = videoPlayer.getCurrentVolume();
        VastVideoPlayerPresenter$b playerPresenterCallback = (VastVideoPlayerPresenter$b) presenterCallback;
        playerPresenterCallback.this$0.logger.info(LogDomain.VAST, "VAST video has started");
        VastVideoPlayerModel videoPlayerModel = playerPresenterCallback.this$0.videoPlayerModel;
        // The model's event listener comes from c.get() and may be null, and l is a second
        // listener; each one gets the start values only if it is present.
        Objects.onNotNull(videoPlayerModel.c.get(),
                listener -> VastVideoPlayerModel.b(duration, currentVolume, listener));
        Objects.onNotNull(videoPlayerModel.l, listener -> videoPlayerModel.c(duration, currentVolume, listener));
    }

    @Override
    public void onPaused(@NonNull VideoPlayer videoPlayer) {
        // The callback is told about the pause before polling stops.
        Objects.onNotNull(presenter.callback, presenterCallback -> ((VastVideoPlayerPresenter$b) presenterCallback).d());

        presenter.repeatableAction.stop();
    }

    @Override
    public void onStopped(@NonNull VideoPlayer videoPlayer) {
        presenter.repeatableAction.stop();
    }

    @Override
    public void onError(@NonNull VideoPlayer videoPlayer, @NonNull VideoPlayerException e) {
        Objects.onNotNull(presenter.callback, PlayerLifecycleListener::handleVideoError);
        presenter.repeatableAction.stop();
    }

    public static void handleVideoError(@NonNull PlayerViewPresenter.PresenterCallback presenterCallback) {
        VastVideoPlayerPresenter$b playerPresenterCallback = (VastVideoPlayerPresenter$b) presenterCallback;
        playerPresenterCallback.this$0.logger.error(LogDomain.VAST, "onVideoError");
        // Reports the failure to the model with code 400 before sending ERROR to the state
        // machine.
        playerPresenterCallback.this$0.videoPlayerModel.g(400);
        playerPresenterCallback.this$0.vastVideoPlayerStateMachine.onEvent(VastPlayerEvent.ERROR);
    }

    @Override
    public void onCompleted(@NonNull VideoPlayer videoPlayer) {
        Objects.onNotNull(presenter.callback, presenterCallback -> ((VastVideoPlayerPresenter$b) presenterCallback).c());
        presenter.repeatableAction.stop();
    }

    /**
     * Nothing to do on seek: the next poll reads the new position while polling runs.
     */
    @Override
    public void onSeekComplete(@NonNull VideoPlayer videoPlayer) {

    }

    @Override
    public void onReset(@NonNull VideoPlayer videoPlayer) {
        presenter.repeatableAction.stop();
    }

    @Override
    public void onReleased(@NonNull VideoPlayer videoPlayer) {
    }
}
