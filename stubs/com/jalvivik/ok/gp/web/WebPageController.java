/*
 * Stand-in for OkSpin's WebPageController (interactive ad SDK, not served here): wraps one
 * SpinWebView with JsMediationInterface as its JavaScript interface, loads a URL or a placement's
 * link, keeps the flags the activity sets, and tells its listeners when the page has loaded (its
 * script is then ready and the close button may show) or failed (the activity then shows its
 * loading-failed layout). Events reach the page as DOM events on window. Its close is reported
 * to the SpinListener as an offer wall's for a model 1 placement, else as an interactive's.
 */
package com.jalvivik.ok.gp.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvivik.ok.gp.activity.WebActivity;
import com.jalvivik.ok.gp.model.Placement;
import com.jalvivik.ok.gp.utils.DebugLogger;
import com.jalvivik.ok.gp.utils.ShowReporter;

public class WebPageController {
    private final String placementId;
    private final SpinWebView webView;
    private WebListener webListener;
    private WebViewListener webViewListener;
    private boolean newWebView;
    private boolean cached;
    private boolean showing;
    private boolean resumed;
    private boolean foreground;
    private boolean loaded;

    @SuppressLint("SetJavaScriptEnabled")
    public WebPageController(Context context, String placementId) {
        this.placementId = placementId;
        this.webView = new SpinWebView(context, placementId);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsMediationInterface(webView), JsMediationInterface.TAG);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                loaded = true;
                if (webViewListener != null) {
                    webViewListener.onPageLoaded(url);
                }
            }

            // Called for errors of the page itself (not of its sub-resources).
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                loaded = false;
                if (webViewListener != null) {
                    webViewListener.onShowFailed(description);
                }
                if (webListener instanceof WebActivity) {
                    WebActivity.showLoadingFailed((WebActivity) webListener);
                }
            }
        });
    }

    public static void evaluate(WebView webView, String script) {
        DebugLogger.Singleton.post(() -> webView.evaluateJavascript(script, null));
    }

    public String getPlacementId() {
        return placementId;
    }

    public SpinWebView getWebView() {
        return webView;
    }

    public void loadUrl(String url) {
        loaded = false;
        webView.loadUrl(url);
    }

    public void loadPlacement(String id) {
        Placement placement = (Placement) DebugLogger.Singleton.sdkConfig.getPlacementMap().get(id);
        loadUrl(placement.getLink());
    }

    public boolean needsReload() {
        return !loaded;
    }

    public boolean isJsReady() {
        return loaded;
    }

    // Every page the SDK shows gets its close button, offered once the page has loaded.
    public boolean hasCloseButton() {
        return true;
    }

    public boolean isCloseButtonReady() {
        return loaded;
    }

    public void sendEvent(String name) {
        evaluate(webView, "window.dispatchEvent(new Event('" + name + "'))");
    }

    public void evaluateScript(String script) {
        evaluate(webView, script);
    }

    public void setNewWebView(boolean newWebView) {
        this.newWebView = newWebView;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public void setResumed(boolean resumed) {
        this.resumed = resumed;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public void setWebListener(WebListener webListener) {
        this.webListener = webListener;
    }

    public void setWebViewListener(WebViewListener webViewListener) {
        this.webViewListener = webViewListener;
    }

    public void onClosed() {
        showing = false;
        Placement placement = DebugLogger.Singleton.sdkConfig == null ? null
                : (Placement) DebugLogger.Singleton.sdkConfig.getPlacementMap().get(placementId);
        if (placement != null && placement.getModel() == 1) {
            ShowReporter.call(l -> l.onOfferWallClose(placementId));
        } else {
            ShowReporter.call(l -> l.onInteractiveClose(placementId));
        }
    }

    public void destroy() {
        webView.destroy();
    }

    // A pooled page goes back to the pool for the placement's next show.
    public void release() {
        Log.i("OkSpin", "release " + placementId);
        webListener = null;
        webViewListener = null;
        if (!newWebView) {
            cached = true;
            WebViewPool.getInstance().add(this);
        }
    }
}
