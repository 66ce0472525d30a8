/*
 * Stand-in for Smaato's IconPresenterFactory (ad SDK, not served here): builds the icon's presenter
 * for a media file scenario; the caller hands one in.
 */
package com.smaato.sdk.video.vast.widget.icon;

import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.video.vast.model.VastMediaFileScenario;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;

public interface IconPresenterFactory {
    VastElementPresenter create(Logger logger, VastMediaFileScenario vastMediaFileScenario);
}
