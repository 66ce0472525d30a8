/*
 * Stand-in for Smaato's VastVideoPlayerPresenter (ad SDK, not served here): keeps what it is built
 * with and joins itself to the PlayerViewPresenter it is given (its callback becomes a
 * VastVideoPlayerPresenter$b of this presenter).
 */
package com.smaato.sdk.video.vast.vastplayer;

import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.StateMachine;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;

import java.lang.ref.WeakReference;

import app.vast.callbacks.PlayerViewPresenter;
import app.vast.callbacks.PresenterAction;
import app.vast.callbacks.VastPlayerEvent;

public class VastVideoPlayerPresenter {
    public final Logger logger;
    public final VastVideoPlayerModel videoPlayerModel;
    public final VastElementPresenter companionPresenter;
    public final VastElementPresenter iconPresenter;
    public final PlayerViewPresenter videoPlayerPresenter;
    public final StateMachine<VastPlayerEvent, PresenterAction> vastVideoPlayerStateMachine;
    /** The view this presenter shows the ad in, once one is given. */
    public WeakReference<VastVideoAdPlayerView> vastVideoPlayerViewReference = new WeakReference<>(null);

    public VastVideoPlayerPresenter(Logger logger, VastVideoPlayerModel videoPlayerModel,
                                    VastElementPresenter companionPresenter, VastElementPresenter iconPresenter,
                                    PlayerViewPresenter videoPlayerPresenter,
                                    StateMachine<VastPlayerEvent, PresenterAction> vastVideoPlayerStateMachine) {
        this.logger = logger;
        this.videoPlayerModel = videoPlayerModel;
        this.companionPresenter = companionPresenter;
        this.iconPresenter = iconPresenter;
        this.videoPlayerPresenter = videoPlayerPresenter;
        this.vastVideoPlayerStateMachine = vastVideoPlayerStateMachine;
        videoPlayerPresenter.callback = new VastVideoPlayerPresenter$b(this);
    }
}
