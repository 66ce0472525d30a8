/*
 * Stand-in for OkSpin's WebListener (interactive ad SDK, not served here): what the page's
 * controller asks of the activity that shows it.
 */
package com.jalvivik.ok.gp.web;

public interface WebListener {
    void evaluateScript(String script);

    void refreshCloseButton();
}
