/*
 * Stand-in for Smaato's VastIconScenario (ad SDK, not served here): the icon's declared size in dp
 * (either may be missing) and its resources.
 */
package com.smaato.sdk.video.vast.model;

public class VastIconScenario {
    public final Float width;
    public final Float height;
    public final VastScenarioResourceData resourceData;

    public VastIconScenario(Float width, Float height, VastScenarioResourceData resourceData) {
        this.width = width;
        this.height = height;
        this.resourceData = resourceData;
    }
}
