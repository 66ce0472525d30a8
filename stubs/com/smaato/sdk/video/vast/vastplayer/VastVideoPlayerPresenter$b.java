/*
 * Stand-in for Smaato's VastVideoPlayerPresenter$b (ad SDK, not served here; names as the
 * obfuscated build has them): the PlayerViewPresenter's callback into its VastVideoPlayerPresenter
 * (this$0). a/b: the click was handled / not handled (the progress indicator is hidden again);
 * c: the video completed; d: paused; e: resumed; f: the player was released.
 */
package com.smaato.sdk.video.vast.vastplayer;

import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.vast.model.VastEvent;

import app.vast.callbacks.HideProgressConsumer;
import app.vast.callbacks.PlayerViewPresenter;
import app.vast.callbacks.VastPlayerEvent;

public class VastVideoPlayerPresenter$b implements PlayerViewPresenter.PresenterCallback {
    public final VastVideoPlayerPresenter this$0;

    public VastVideoPlayerPresenter$b(VastVideoPlayerPresenter presenter) {
        this$0 = presenter;
    }

    public void a() {
        Objects.onNotNull(this$0.vastVideoPlayerViewReference.get(), HideProgressConsumer.INSTANCE);
    }

    public void b() {
        Objects.onNotNull(this$0.vastVideoPlayerViewReference.get(), HideProgressConsumer.INSTANCE);
    }

    public void c() {
        VastVideoPlayerModel model = this$0.videoPlayerModel;
        model.a.triggerEventByName(VastEvent.COMPLETE, model.a());
        this$0.vastVideoPlayerStateMachine.onEvent(VastPlayerEvent.VIDEO_COMPLETED);
    }

    public void d() {
        VastVideoPlayerModel model = this$0.videoPlayerModel;
        model.a.triggerEventByName(VastEvent.PAUSE, model.a());
    }

    public void e() {
        VastVideoPlayerModel model = this$0.videoPlayerModel;
        model.a.triggerEventByName(VastEvent.RESUME, model.a());
    }

    public void f() {
        this$0.logger.debug(LogDomain.VAST, "video player released");
    }
}
