/*
 * Builds a VastVideoPlayerPresenter from an earlier PlayerViewPresenter result. create only
 * forwards to createPresenter, with the last two arguments swapped and raw types in place of the
 * generic ones. If the incoming Either carries an exception, it goes to the ready listener
 * unchanged and nothing else is built. Otherwise icon and companion presenters and a state machine
 * are created for the scenario, and the new presenter is delivered as the listener's left value.
 * Each normal return delivers exactly one result.
 */
package app.vast.callbacks;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Either;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.StateMachine;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.VastScenario;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerModel;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerPresenter;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerStateMachineFactory;
import com.smaato.sdk.video.vast.widget.companion.CompanionPresenterFactory;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;
import com.smaato.sdk.video.vast.widget.icon.IconPresenterFactory;

public class VastVideoPlayerPresenterFactory {
    @NonNull
    public final VideoPlayerPreparation playerPreparation;
    @NonNull
    public final CompanionPresenterFactory companionPresenterFactory;
    @NonNull
    public final IconPresenterFactory iconPresenterFactory;
    @NonNull
    public final VastVideoPlayerStateMachineFactory stateMachineFactory;

    public VastVideoPlayerPresenterFactory(
            @NonNull VideoPlayerPreparation playerPreparation,
            @NonNull CompanionPresenterFactory companionPresenterFactory,
            @NonNull IconPresenterFactory iconPresenterFactory,
            @NonNull VastVideoPlayerStateMachineFactory stateMachineFactory
    ) {
        this.playerPreparation = Objects.requireNonNull(playerPreparation);
        this.companionPresenterFactory = Objects.requireNonNull(companionPresenterFactory);
        this.iconPresenterFactory = Objects.requireNonNull(iconPresenterFactory);
        this.stateMachineFactory = Objects.requireNonNull(stateMachineFactory);
    }

    /**
     * Raw-typed entry point; it takes the listener before the result, the reverse of
     * createPresenter's order.
     */
    public  void create(
            Logger logger,
             VastScenario vastScenario,
             VastVideoPlayerModel videoPlayerModel,
             NonNullConsumer vastVideoPlayerPresenterReadyListener,
             Either videoPlayerPresenterResult
    ) {
        createPresenter(
                logger,
                vastScenario,
                videoPlayerModel,
                videoPlayerPresenterResult,
                vastVideoPlayerPresenterReadyListener
        );
    }

    public final void createPresenter(
            @NonNull Logger logger,
            @NonNull VastScenario vastScenario,
            @NonNull VastVideoPlayerModel videoPlayerModel,
            @NonNull Either<PlayerViewPresenter, Exception> videoPlayerPresenterResult,
            @NonNull NonNullConsumer<Either<VastVideoPlayerPresenter, Exception>> vastVideoPlayerPresenterReadyListener
    ) {
        // An exception on the right side short-circuits: the listener gets it back as Either.right
        // and no presenters are created.
        Exception exception = videoPlayerPresenterResult.right();
        if (exception != null) {
            vastVideoPlayerPresenterReadyListener.accept(Either.right(exception));
            return;
        }
        PlayerViewPresenter videoPlayerPresenter = Objects.requireNonNull(videoPlayerPresenterResult.left());
        // The icon presenter sees only the media-file part of the scenario, while the companion
        // presenter and the state machine get the whole scenario.
        VastElementPresenter iconPresenter = iconPresenterFactory.create(logger, vastScenario.vastMediaFileScenario);
        VastElementPresenter companionPresenter = companionPresenterFactory.create(logger, vastScenario);
        StateMachine<VastPlayerEvent, PresenterAction> stateMachine = stateMachineFactory.create(vastScenario);
        // Every piece built here is handed to the new VastVideoPlayerPresenter along with the
        // logger and model.
        vastVideoPlayerPresenterReadyListener.accept(
                Either.left(
                        new VastVideoPlayerPresenter(logger, videoPlayerModel, companionPresenter, iconPresenter, videoPlayerPresenter, stateMachine)
                )
        );
    }

}
