/*
 * Stand-in for Smaato's VastElementException (ad SDK, not served here).
 */
package com.smaato.sdk.video.vast.widget.element;

public class VastElementException extends Exception {
    public VastElementException(String message) {
        super(message);
    }
}
