/*
 * A stateless singleton consumer that turns off the progress indicator on any VAST player view it
 * receives.
 */
package app.vast.callbacks;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;

public final class ProgressIndicatorHider implements Consumer<VastVideoAdPlayerView> {
    public static final ProgressIndicatorHider INSTANCE = new ProgressIndicatorHider();


    /**
     * The constructor is private, so the class is used only through INSTANCE.
     */
    private ProgressIndicatorHider() {
    }


    @Override
    public void accept(VastVideoAdPlayerView playerView) {
        playerView.showProgressIndicator(false);
    }
}
