/*
 * Stand-in for Smaato's VastElementPresentationManager (ad SDK, not served here).
 */
package com.smaato.sdk.video.vast.widget.element;

import com.smaato.sdk.core.util.fi.Consumer;

public interface VastElementPresentationManager {
    void prepare(VastElementView elementView, Consumer<VastElementException> elementExceptionConsumer);
}
