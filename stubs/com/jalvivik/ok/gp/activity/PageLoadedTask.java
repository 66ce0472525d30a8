/*
 * Stand-in for OkSpin's PageLoadedTask (interactive ad SDK, not served here): posted when the page
 * has loaded; lets the activity refresh its close button.
 */
package com.jalvivik.ok.gp.activity;

public class PageLoadedTask implements Runnable {
    private final WebActivity activity;

    public PageLoadedTask(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshCloseButton();
    }
}
