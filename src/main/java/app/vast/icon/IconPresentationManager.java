/*
 * Sizes a VAST icon by clamping its normalized dp size, converting it to pixels, and loading the
 * converted resource URI into an element view at that size; an empty URI is reported to the
 * exception consumer instead.
 */
package app.vast.icon;

import android.content.res.Resources;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.TextUtils;
import com.smaato.sdk.core.util.UIUtils;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.VastIconScenario;
import com.smaato.sdk.video.vast.model.VastScenarioResourceData;
import com.smaato.sdk.video.vast.utils.VastScenarioResourceDataConverter;
import com.smaato.sdk.video.vast.widget.element.VastElementException;
import com.smaato.sdk.video.vast.widget.element.VastElementLoadingException;
import com.smaato.sdk.video.vast.widget.element.VastElementPresentationManager;
import com.smaato.sdk.video.vast.widget.element.VastElementView;

public final class IconPresentationManager implements VastElementPresentationManager {

	@NonNull
	public final VastIconScenario iconScenario;
	@NonNull
	public final VastScenarioResourceDataConverter resourceConverter;


	public IconPresentationManager(@NonNull Logger logger, @NonNull VastIconScenario iconScenario, @NonNull VastScenarioResourceDataConverter resourceConverter) {
		// The logger is checked for null but not stored.
		Objects.requireNonNull(logger);
		this.iconScenario = Objects.requireNonNull(iconScenario);
		this.resourceConverter = Objects.requireNonNull(resourceConverter);
	}

	@Override
	public void prepare(@NonNull VastElementView elementView, @NonNull Consumer<VastElementException> elementExceptionConsumer) {
		final float scale = Resources.getSystem().getDisplayMetrics().density;

		// For example, a width of 80 gives 50 and a width of 5 gives 12, before the dp-to-px step.
		final float iconWidth = Math.max(Math.min(UIUtils.getNormalizedSize(iconScenario.width), 50f), 12f); // 12dp <= width <= 50dp
		final float iconHeight = Math.max(Math.min(UIUtils.getNormalizedSize(iconScenario.height), 50f), 12f); // 12dp <= height <= 50dp

		final int iconWidthPx = UIUtils.dpToPx(iconWidth, scale);
		final int iconHeightPx = UIUtils.dpToPx(iconHeight, scale);

		final VastScenarioResourceData resourceData = iconScenario.resourceData;
		final String uri = resourceConverter.getUriFromResources(resourceData, iconWidthPx, iconHeightPx);

		// An empty URI is reported as a loading exception, and the view is neither loaded nor
		// resized.
		if (TextUtils.isEmpty(uri)) {
			elementExceptionConsumer.accept(new VastElementLoadingException(
					String.format("Error while preparing Icon. Unable to convert Icon resource: %s", resourceData)));
			return;
		}

		elementView.load(uri);
		elementView.setSize(iconWidthPx, iconHeightPx);
	}
}
