/*
 * Stand-in for the WebView subclass of OkSpin's WebPageController (interactive ad SDK, not served
 * here): a tap on the page is reported as the user's interaction with the placement; an activity
 * result handed to it is written to android.util.Log under "OkSpin".
 */
package com.jalvivik.ok.gp.web;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.jalvivik.ok.gp.utils.ShowReporter;

public class SpinWebView extends WebView {
    private final String placementId;

    public SpinWebView(Context context, String placementId) {
        super(context);
        this.placementId = placementId;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            ShowReporter.call(l -> l.onUserInteraction(placementId, "click"));
        }
        return super.onTouchEvent(event);
    }

    public void handleActivityResult(int resultCode, Intent data) {
        Log.i("OkSpin", "activity result " + resultCode + " " + data);
    }
}
