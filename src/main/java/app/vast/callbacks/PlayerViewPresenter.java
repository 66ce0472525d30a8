/*
 * Links a VideoPlayer, a weakly held VideoPlayerView and an optional PresenterCallback. The
 * constructor registers a PlayerLifecycleListener and a volume listener on the player, and builds
 * a RepeatableAction that polls reportProgress. A poll that sees a new position updates the view's
 * progress bar and skip button and, through trackProgress, the VAST model's position, progress
 * events, impression and quartile reports. Volume changes refresh the mute icon and report mute or
 * unmute. Until attachView is called, every view update is a no-op.
 */
package app.vast.callbacks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.ad.VastPlayerListenerEvent;
import com.smaato.sdk.video.utils.RepeatableAction;
import com.smaato.sdk.video.vast.model.VastBeaconEvent;
import com.smaato.sdk.video.vast.model.VastEvent;
import com.smaato.sdk.video.vast.vastplayer.RepeatableActionFactory;
import com.smaato.sdk.video.vast.vastplayer.SkipButtonVisibilityManager;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayer;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerModel;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerModel$a;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerPresenter$b;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayer;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;
import com.smaato.sdk.video.vast.vastplayer.VideoViewResizeManager;

import java.lang.ref.WeakReference;

public class PlayerViewPresenter {
    @NonNull
    public final VideoPlayer videoPlayer;
    @Nullable
    public PlayerViewPresenter.PresenterCallback callback;
    @NonNull
    public final VideoViewResizeManager resizeManager;
    @NonNull
    public final SkipButtonVisibilityManager skipButtonVisibilityManager;
    @NonNull
    public final RepeatableAction repeatableAction;
    /**
     * Position last passed on by reportProgress. It starts at 0, so a poll at position 0 is
     * skipped.
     */
    public long lastPositionMillis;
    @NonNull
    public WeakReference<VideoPlayerView> videoPlayerViewReference = new WeakReference<>(null);


    public PlayerViewPresenter(@NonNull VideoPlayer videoPlayer, @NonNull VideoViewResizeManager resizeManager, @NonNull SkipButtonVisibilityManager skipButtonVisibilityManager, @NonNull RepeatableActionFactory repeatableActionFactory) {
        this.videoPlayer = Objects.requireNonNull(videoPlayer);
        this.resizeManager = Objects.requireNonNull(resizeManager);
        this.skipButtonVisibilityManager = Objects.requireNonNull(skipButtonVisibilityManager);
        // The action wraps reportProgress, and PlayerLifecycleListener starts and stops it as
        // playback state changes.
        this.repeatableAction = Objects.requireNonNull(repeatableActionFactory.createRepeatableAction(this::reportProgress));
        // Registered in the constructor, so lifecycle events reach this presenter from the moment
        // it is built.
        videoPlayer.setLifecycleListener(new PlayerLifecycleListener(this));
        videoPlayer.setOnVolumeChangeListener(this::onVolumeChanged);
    }

    public final void onVolumeChanged(float volume) {
        // Only a volume of exactly zero counts as muted; any other volume, however small, counts
        // as unmuted.
        final boolean muted = volume == 0.0F;
        Objects.onNotNull(videoPlayerViewReference.get(), view -> view.changeMuteIcon(muted));

        Objects.onNotNull(callback, presenterCallback -> handleMuteToggle(muted, presenterCallback));
    }


    public void attachView(@NonNull VideoPlayerView videoPlayerView) {
        videoPlayerViewReference = new WeakReference<>(videoPlayerView);
        videoPlayerView.setVideoPlayerPresenter(this);
        // Syncs a newly attached view with the player's current volume, which may have been set
        // before any listener existed.
        videoPlayerView.changeMuteIcon(videoPlayer.getCurrentVolume() == 0.0F);
    }

    public void detachView() {
        videoPlayerViewReference.clear();
    }

    public void resizeView(@NonNull VideoPlayerView videoPlayerView, int containerWidth, int containerHeight) {
        resizeManager.resizeToContainerSizes(videoPlayerView, containerWidth, containerHeight);
    }

    public void toggleMute() {
        // Any non-zero volume, such as 0.4, becomes 0; only exactly 0 goes back to full volume 1.
        final boolean muted = videoPlayer.getCurrentVolume() == 0.0F;
        videoPlayer.setVolume(muted ? 1.0F : 0.0F);
    }

    public void release() {
        // Tells the callback first, then drops the view and stops the player before releasing it.
        Objects.onNotNull(callback, presenterCallback -> ((VastVideoPlayerPresenter$b) presenterCallback).f());
        videoPlayerViewReference.clear();
        videoPlayer.stop();
        videoPlayer.release();
    }

    public final void reportProgress() {
        final long currentPositionMillis = videoPlayer.getCurrentPositionMillis();
        // Skips polls where the position has not moved, so the same position is never reported
        // twice in a row.
        if (currentPositionMillis != lastPositionMillis) {
            lastPositionMillis = currentPositionMillis;
            final long duration = videoPlayer.getDuration();

            Objects.onNotNull(callback, presenterCallback -> trackProgress(currentPositionMillis, duration, presenterCallback));

            Objects.onNotNull(videoPlayerViewReference.get(), view -> {
                view.updateProgressBar(currentPositionMillis, duration);
                skipButtonVisibilityManager.onProgressChange(currentPositionMillis, view);
            });
        }
    }

    public static void trackProgress(
            long currentPositionMillis,
            long durationMillis,
            PlayerViewPresenter.PresenterCallback presenterCallback
    ) {
        // Stores the position in the model before progress-dependent events fire with the model's
        // a() value and the duration.
        VastVideoPlayerModel videoPlayerModel = ((VastVideoPlayerPresenter$b) presenterCallback).this$0.videoPlayerModel;
        videoPlayerModel.h = currentPositionMillis;
        videoPlayerModel.a.triggerProgressDependentEvent(videoPlayerModel.a(), durationMillis);
        // Float division, so 2500 of 10000 ms gives 0.25. With a duration of 0, a positive
        // position gives Infinity, which selects THIRD, and position 0 gives NaN, which fails
        // every comparison and stays ZERO.
        float progress = (float) currentPositionMillis / durationMillis;
        if (progress >= 0.01F) {
            // Requested on every poll at or past 1%, not only the first.
            videoPlayerModel.f(VastBeaconEvent.SMAATO_IMPRESSION);
        }
        // Example: 0.6 lies in [0.5, 0.75) and gives MID, while anything below 0.25 stays ZERO.
        VastVideoPlayerModel.Quartile quartile = VastVideoPlayerModel.Quartile.ZERO;
        if (progress >= 0.25F && progress < 0.5F) {
            quartile = VastVideoPlayerModel.Quartile.FIRST;
        } else if (progress >= 0.5F && progress < 0.75F) {
            quartile = VastVideoPlayerModel.Quartile.MID;
        } else if (progress >= 0.75F) {
            quartile = VastVideoPlayerModel.Quartile.THIRD;
        }
        // Report each quartile only once, when it is first reached
        if (videoPlayerModel.f != quartile) {
            // Dropping below 0.25 later stores ZERO again, so crossing a boundary a second time
            // reports that quartile again.
            videoPlayerModel.f = quartile;
            VastVideoPlayer.EventListener listener = videoPlayerModel.c.get();
            if (listener != null) {
                // Case numbers come from VastVideoPlayerModel$a's table, indexed by quartile
                // ordinal, not from the ordinals themselves.
                switch (VastVideoPlayerModel$a.$SwitchMap$com$smaato$sdk$video$vast$vastplayer$VastVideoPlayerModel$Quartile[quartile.ordinal()]) {
                    case 1:
                        listener.onFirstQuartile();
                        break;
                    case 2:
                        listener.onMidPoint();
                        break;
                    case 3:
                        listener.onThirdQuartile();
                        break;
                    default:
                        break;
                }
            }
            // Repeats the same mapping for the model's l listener, sending the matching
            // player-listener event.
            if (videoPlayerModel.l != null) {
                switch (VastVideoPlayerModel$a.$SwitchMap$com$smaato$sdk$video$vast$vastplayer$VastVideoPlayerModel$Quartile[quartile.ordinal()]) {
                    case 1:
                        videoPlayerModel.d(VastPlayerListenerEvent.SMAATO_VIDEO_FIRST_QUARTILE);
                        break;
                    case 2:
                        videoPlayerModel.d(VastPlayerListenerEvent.SMAATO_VIDEO_MIDPOINT);
                        break;
                    case 3:
                        videoPlayerModel.d(VastPlayerListenerEvent.SMAATO_VIDEO_THIRD_QUARTILE);
                        break;
                    default:
                        break;
                }
            }
        }
    }


    /**
     * Always sends CLICKED to the state machine and shows the progress indicator if the outer
     * presenter's view is still alive. Only when the model's e flag is set does it record the
     * coordinates, fire click tracking and the listeners, and hand off to the model's d.a.
     */
    public static void handleClick(
            float x,
            float y,
            PlayerViewPresenter.PresenterCallback presenterCallback
    ) {
        VastVideoPlayerPresenter$b playerPresenterCallback = (VastVideoPlayerPresenter$b) presenterCallback;
        playerPresenterCallback.this$0.vastVideoPlayerStateMachine.onEvent(VastPlayerEvent.CLICKED);
        Objects.onNotNull(playerPresenterCallback.this$0.vastVideoPlayerViewReference.get(), ShowProgressConsumer.INSTANCE);
        VastVideoPlayerModel videoPlayerModel = playerPresenterCallback.this$0.videoPlayerModel;
        // These route the click result to playerPresenterCallback.a on the handled path and
        // playerPresenterCallback.b on the unhandled one.
        Runnable onClickHandled = () -> playerPresenterCallback.a();
        Runnable onClickNotHandled = () -> playerPresenterCallback.b();
        if (videoPlayerModel.e) {
            // Coordinates are stored on the model before the tracking beacon fires.
            videoPlayerModel.i = x;
            videoPlayerModel.j = y;
            videoPlayerModel.f(VastBeaconEvent.SMAATO_VIDEO_CLICK_TRACKING);
            videoPlayerModel.d(VastPlayerListenerEvent.SMAATO_VIDEO_CLICKED);
            Objects.onNotNull(videoPlayerModel.c.get(), VastVideoPlayer.EventListener::onAdClick);
            videoPlayerModel.d.a(null, onClickHandled, onClickNotHandled);
        }
    }


    /**
     * The two branches mirror each other: log, store the mute flag g on the model, trigger the
     * VAST MUTE or UNMUTE event, notify the event listener if present, then send the matching
     * player-listener event.
     */
    public static void handleMuteToggle(
            boolean muted,
            @NonNull PlayerViewPresenter.PresenterCallback presenterCallback
    ) {
        if (muted) {
            VastVideoPlayerPresenter$b playerPresenterCallback = (VastVideoPlayerPresenter$b) presenterCallback;
            playerPresenterCallback.this$0.logger.debug(LogDomain.VAST, "onMuteClicked");
            VastVideoPlayerModel videoPlayerModel = playerPresenterCallback.this$0.videoPlayerModel;
            videoPlayerModel.g = true;
            videoPlayerModel.a.triggerEventByName(VastEvent.MUTE, videoPlayerModel.a());
            Objects.onNotNull(videoPlayerModel.c.get(), VastVideoPlayer.EventListener::onMute);
            videoPlayerModel.d(VastPlayerListenerEvent.SMAATO_VIDEO_MUTE_CLICKED);
        } else {
            VastVideoPlayerPresenter$b playerPresenterCallback = (VastVideoPlayerPresenter$b) presenterCallback;
            playerPresenterCallback.this$0.logger.debug(LogDomain.VAST, "onUnmuteClicked");
            VastVideoPlayerModel videoPlayerModel = playerPresenterCallback.this$0.videoPlayerModel;
            videoPlayerModel.g = false;
            videoPlayerModel.a.triggerEventByName(VastEvent.UNMUTE, videoPlayerModel.a());
            Objects.onNotNull(videoPlayerModel.c.get(), VastVideoPlayer.EventListener::onUnmute);
            videoPlayerModel.d(VastPlayerListenerEvent.SMAATO_VIDEO_UNMUTE_CLICKED);
        }
    }



    /**
     * Has no methods; every helper here casts it to VastVideoPlayerPresenter$b to reach that
     * presenter's state.
     */
    public interface PresenterCallback {}
}
