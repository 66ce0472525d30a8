/*
 * Stand-in for Smaato's CompanionPresenterFactory (ad SDK, not served here): builds the companion's
 * presenter for a scenario; the caller hands one in.
 */
package com.smaato.sdk.video.vast.widget.companion;

import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.video.vast.model.VastScenario;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;

public interface CompanionPresenterFactory {
    VastElementPresenter create(Logger logger, VastScenario vastScenario);
}
