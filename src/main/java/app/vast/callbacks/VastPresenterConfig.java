/*
 * Holds what a presenter needs to open links and create VAST event and beacon trackers, plus a
 * boolean enabled flag. All four fields are final and set once in the constructor, so an instance
 * never changes after it is built. Each of the three objects goes through Objects.requireNonNull,
 * and the flag is stored as given.
 */
package app.vast.callbacks;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.linkhandler.LinkHandler;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.vast.tracking.VastBeaconTrackerCreator;
import com.smaato.sdk.video.vast.tracking.VastEventTrackerCreator;

public class VastPresenterConfig {
    @NonNull
    public final LinkHandler linkHandler;
    @NonNull
    public final VastEventTrackerCreator eventTrackerCreator;
    @NonNull
    public final VastBeaconTrackerCreator beaconTrackerCreator;
    public final boolean enabled;

    public VastPresenterConfig(
            @NonNull LinkHandler linkHandler,
            @NonNull VastEventTrackerCreator eventTrackerCreator,
            @NonNull VastBeaconTrackerCreator beaconTrackerCreator,
            boolean enabled
    ) {
        this.linkHandler = Objects.requireNonNull(linkHandler);
        this.eventTrackerCreator = Objects.requireNonNull(eventTrackerCreator);
        this.beaconTrackerCreator = Objects.requireNonNull(beaconTrackerCreator);
        this.enabled = enabled;
    }

}
