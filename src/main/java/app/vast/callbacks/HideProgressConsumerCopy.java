package app.vast.callbacks;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;

/**
 * Behaves the same as HideProgressConsumer: it turns the progress indicator off and requires a
 * VastVideoAdPlayerView argument.
 */
public final class HideProgressConsumerCopy implements Consumer {

    public static final HideProgressConsumerCopy INSTANCE = new HideProgressConsumerCopy();
    private HideProgressConsumerCopy() {

    }

    @Override
    public final void accept(Object obj) {
        VastVideoAdPlayerView vastVideoAdPlayerView = (VastVideoAdPlayerView) obj;
        vastVideoAdPlayerView.showProgressIndicator(false);
    }
}
