/*
 * Stateless shared Consumer that casts its argument to VastVideoAdPlayerView and shows its
 * progress indicator; any other argument type fails with ClassCastException.
 */
package app.vast.callbacks;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;

public final class ShowProgressConsumer implements Consumer {


    public static final ShowProgressConsumer INSTANCE = new ShowProgressConsumer();
    private ShowProgressConsumer() {
    }

    @Override
    public final void accept(Object obj) {
        VastVideoAdPlayerView vastVideoAdPlayerView = (VastVideoAdPlayerView) obj;
        vastVideoAdPlayerView.showProgressIndicator(true);
    }
}
