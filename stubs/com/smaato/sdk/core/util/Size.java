/*
 * Stand-in for Smaato's Size (ad SDK, not served here): a width and a height.
 */
package com.smaato.sdk.core.util;

public final class Size {
    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
