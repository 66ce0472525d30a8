/*
 * Stateless shared Consumer that casts its argument to VastVideoAdPlayerView and hides its
 * progress indicator; any other argument type fails with ClassCastException.
 */
package app.vast.callbacks;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;

public final class HideProgressConsumer implements Consumer {

    public static final HideProgressConsumer INSTANCE = new HideProgressConsumer();
    private HideProgressConsumer() {

    }

    @Override
    public final void accept(Object obj) {
        VastVideoAdPlayerView vastVideoAdPlayerView = (VastVideoAdPlayerView) obj;
        vastVideoAdPlayerView.showProgressIndicator(false);
    }
}
