/*
 * Sizes a VAST companion ad to fit the device display and loads its resource into an element view.
 * prepare converts the scenario's normalized dp size to pixels, and a non-positive dimension falls
 * back to the full display dimension. It then scales the size down to fit the width and then the
 * height, keeping the aspect ratio. The truncated pixel size goes to the resource converter; an
 * empty URI is reported to the exception consumer, and otherwise the view loads the URI and takes
 * that size.
 */
package app.vast.companion;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.Size;
import com.smaato.sdk.core.util.TextUtils;
import com.smaato.sdk.core.util.UIUtils;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.VastCompanionScenario;
import com.smaato.sdk.video.vast.model.VastScenarioResourceData;
import com.smaato.sdk.video.vast.utils.VastScenarioResourceDataConverter;
import com.smaato.sdk.video.vast.widget.element.VastElementException;
import com.smaato.sdk.video.vast.widget.element.VastElementLoadingException;
import com.smaato.sdk.video.vast.widget.element.VastElementPresentationManager;
import com.smaato.sdk.video.vast.widget.element.VastElementView;

public final class CompanionPresentationManager implements VastElementPresentationManager {

    @NonNull
    public final VastCompanionScenario companionScenario;
    @NonNull
    public final VastScenarioResourceDataConverter resourceConverter;


    public CompanionPresentationManager(@NonNull Logger logger,
                                        @NonNull VastCompanionScenario companionScenario,
                                        @NonNull VastScenarioResourceDataConverter resourceConverter) {
        // The logger is checked for null but not stored.
        Objects.requireNonNull(logger);
        this.companionScenario = Objects.requireNonNull(companionScenario);
        this.resourceConverter = Objects.requireNonNull(resourceConverter);
    }

    @Override
    public void prepare(@NonNull final VastElementView elementView, @NonNull final Consumer<VastElementException> elementExceptionConsumer) {
        final VastCompanionScenario scenario = companionScenario;

        // The system Resources give whole-display metrics, not the metrics of the app window.
        final Resources resources = Resources.getSystem();
        final DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        final int maxAppScreenWidth = displayMetrics.widthPixels;
        final int maxAppScreenHeight = displayMetrics.heightPixels;
        final float scale = displayMetrics.density;

        float scenarioWidth = UIUtils.dpToPx(UIUtils.getNormalizedSize(scenario.width), scale);
        float scenarioHeight = UIUtils.dpToPx(UIUtils.getNormalizedSize(scenario.height), scale);

        // A missing or zero width means the full display width is used.
        if (scenarioWidth <= 0.0) {
            scenarioWidth = maxAppScreenWidth;
        }

        if (scenarioHeight <= 0.0) {
            scenarioHeight = maxAppScreenHeight;
        }

        // This keeps the aspect ratio, e.g. 1440x900 px on a 1080 px wide display becomes
        // 1080x675.
        if (scenarioWidth > maxAppScreenWidth) {
            scenarioHeight = scenarioHeight / scenarioWidth * maxAppScreenWidth;
            scenarioWidth = maxAppScreenWidth;
        }

        // This runs after the width fit, so a size that is still too tall shrinks again and ends
        // within both limits.
        if (scenarioHeight > maxAppScreenHeight) {
            scenarioWidth = scenarioWidth / scenarioHeight * maxAppScreenHeight;
            scenarioHeight = maxAppScreenHeight;
        }


        // The int casts drop the fractional pixels.
        final Size elementViewSize = new Size((int) scenarioWidth, (int) scenarioHeight);

        final VastScenarioResourceData resourceData = scenario.resourceData;
        final String uri = resourceConverter.getUriFromResources(resourceData, elementViewSize.width, elementViewSize.height);

        // An empty URI is reported to the consumer, and the method returns without loading the
        // view or setting its size.
        if (TextUtils.isEmpty(uri)) {
            elementExceptionConsumer.accept(new VastElementLoadingException(
                String.format("Error while preparing Companion. Unable to convert Companion resource: %s", resourceData)));
            return;
        }

        elementView.load(uri);
        elementView.setSize(elementViewSize.width, elementViewSize.height);
    }
}
