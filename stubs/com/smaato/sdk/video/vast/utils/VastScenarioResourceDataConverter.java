/*
 * Stand-in for Smaato's VastScenarioResourceDataConverter (ad SDK, not served here): picks the URI
 * of a resource for an element of the given pixel size; the caller hands one in.
 */
package com.smaato.sdk.video.vast.utils;

import com.smaato.sdk.video.vast.model.VastScenarioResourceData;

public interface VastScenarioResourceDataConverter {
    String getUriFromResources(VastScenarioResourceData resourceData, int width, int height);
}
