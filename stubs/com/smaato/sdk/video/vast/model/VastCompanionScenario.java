/*
 * Stand-in for Smaato's VastCompanionScenario (ad SDK, not served here): the companion's declared
 * size in dp (either may be missing) and its resources.
 */
package com.smaato.sdk.video.vast.model;

public class VastCompanionScenario {
    public final Float width;
    public final Float height;
    public final VastScenarioResourceData resourceData;

    public VastCompanionScenario(Float width, Float height, VastScenarioResourceData resourceData) {
        this.width = width;
        this.height = height;
        this.resourceData = resourceData;
    }
}
