/*
 * Stand-in for Smaato's VastScenario (ad SDK, not served here): the parsed ad's media file part.
 */
package com.smaato.sdk.video.vast.model;

public class VastScenario {
    public final VastMediaFileScenario vastMediaFileScenario;

    public VastScenario(VastMediaFileScenario vastMediaFileScenario) {
        this.vastMediaFileScenario = vastMediaFileScenario;
    }
}
