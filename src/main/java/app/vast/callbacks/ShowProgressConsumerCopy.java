package app.vast.callbacks;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;

/**
 * Behaves the same as ShowProgressConsumer: it turns the progress indicator on and requires a
 * VastVideoAdPlayerView argument.
 */
public final class ShowProgressConsumerCopy implements Consumer {


    public static final ShowProgressConsumerCopy INSTANCE = new ShowProgressConsumerCopy();
    private ShowProgressConsumerCopy() {
    }

    @Override
    public final void accept(Object obj) {
        VastVideoAdPlayerView vastVideoAdPlayerView = (VastVideoAdPlayerView) obj;
        vastVideoAdPlayerView.showProgressIndicator(true);
    }
}
