/*
 * Stand-in for OkSpin's WebViewListener (interactive ad SDK, not served here): the page's load
 * results.
 */
package com.jalvivik.ok.gp.web;

public interface WebViewListener {
    void onPageLoaded(String url);

    void onShowFailed(String message);
}
