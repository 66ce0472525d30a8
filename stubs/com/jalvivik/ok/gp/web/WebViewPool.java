/*
 * Stand-in for OkSpin's WebViewPool (interactive ad SDK, not served here): keeps one cached page
 * controller per placement (added when the icon loads, given back on release); acquire hands it
 * out, or null when none is cached.
 */
package com.jalvivik.ok.gp.web;

import java.util.HashMap;
import java.util.Map;

public class WebViewPool {
    private static final WebViewPool INSTANCE = new WebViewPool();

    private final Map<String, WebPageController> cached = new HashMap<>();

    public static WebViewPool getInstance() {
        return INSTANCE;
    }

    public void add(WebPageController controller) {
        cached.put(controller.getPlacementId(), controller);
    }

    public WebPageController acquire(String placementId) {
        return cached.remove(placementId);
    }
}
