/*
 * Stand-in for Smaato's VastElementLoadingException (ad SDK, not served here).
 */
package com.smaato.sdk.video.vast.widget.element;

public class VastElementLoadingException extends VastElementException {
    public VastElementLoadingException(String message) {
        super(message);
    }
}
