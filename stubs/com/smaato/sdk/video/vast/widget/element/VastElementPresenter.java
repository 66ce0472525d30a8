/*
 * Stand-in for Smaato's VastElementPresenter (ad SDK, not served here): a type only.
 */
package com.smaato.sdk.video.vast.widget.element;

public class VastElementPresenter {
}
