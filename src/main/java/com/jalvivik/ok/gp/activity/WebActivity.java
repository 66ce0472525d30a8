/*
 * Shows a placement's web page full screen inside an Android activity. onCreate reads the
 * placement id, URL and the "newWv" flag from the Intent, and looks up the placement's model and
 * back-press setting. onStart then creates a fresh WebPageController or takes one from
 * WebViewPool, and adds an optional close button. It loads the URL or placement, attaches the web
 * view and reports the show. Lifecycle and back events are forwarded to page script through
 * sendEvent once the controller reports JS ready. Show failures are reported through ShowReporter
 * only for pooled views: placement model 1 counts as offer wall with code 402, and anything else
 * as interactive with code 302.
 */
package com.jalvivik.ok.gp.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;

import com.safedk.android.utils.Logger;
import com.jalvivik.ok.gp.R;
import com.jalvivik.ok.gp.code.ActivityCallback;
import com.jalvivik.ok.gp.code.ActivityTracker;
import com.jalvivik.ok.gp.code.CloseButtonView;
import com.jalvivik.ok.gp.model.Placement;
import com.jalvivik.ok.gp.utils.DebugLogger;
import com.jalvivik.ok.gp.utils.ShowReporter;
import com.jalvivik.ok.gp.web.WebListener;
import com.jalvivik.ok.gp.web.WebPageController;
import com.jalvivik.ok.gp.web.WebViewListener;
import com.jalvivik.ok.gp.web.WebViewPool;

public class WebActivity extends Activity implements ActivityCallback, WebListener, WebViewListener {
    /**
     * Set once in onStart and read by nearly every callback. Many of them check it for null,
     * because it stays null when creation fails.
     */
    public WebPageController webWrapper;
    public FrameLayout rootLayout = null;

    public CloseButtonView closeButton = null;

    public String placementId;
    public int placementType;
    /**
     * Gates onBackPressed. It starts from the placement config and can later turn true through
     * showLoadingFailed or updateCloseButtonAndAllowBack.
     */
    public boolean allowBack = false;
    public String url = null;
    /**
     * True means the controller was built for this activity only and is destroyed in onDestroy,
     * rather than taken from and released to the pool.
     */
    public boolean useNewWebView = false;

    /**
     * Writes a log line, then starts the intent. A null intent returns without doing anything.
     * Exceptions from startActivity propagate, which lets requestPermission try its fallbacks.
     */
    public static void safedkStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    // Replaces the web view with the loading-failed layout and allows leaving with back
    public static void showLoadingFailed(WebActivity activity) {
        // Back is allowed before the swap, so the user can always leave the failure screen.
        activity.allowBack = true;
        WebPageController controller = activity.webWrapper;
        if (controller != null) {
            FrameLayout layout = activity.rootLayout;
            if (layout != null) {
                layout.removeView(controller.getWebView());
            }
        }
        // Inflates the failure layout directly into rootLayout as a child.
        LayoutInflater.from(activity).inflate(R.layout.okspin_loading_failed_layout, activity.rootLayout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any exception while reading extras or config finishes the activity and reports a
        // failure. placementType may still be 0 at that point, and then the failure is reported as
        // interactive.
        try {
            this.rootLayout = new FrameLayout(this);
            this.setContentView(this.rootLayout);
            ActivityTracker.getInstance().track(this);
            this.placementId = this.getIntent().getStringExtra("PlacementId");
            // With an empty id or no config, the placement type stays 0 and allowBack stays false.
            if (!TextUtils.isEmpty(this.placementId) && DebugLogger.Singleton.sdkConfig != null) {
                Placement placement = (Placement) DebugLogger.Singleton.sdkConfig.getPlacementMap().get(this.placementId);
                this.placementType = placement != null ? placement.getModel() : 0;
                this.allowBack = placement != null && placement.isAllowBack();
            }
            this.url = this.getIntent().getStringExtra("Url");
            this.useNewWebView = this.getIntent().getBooleanExtra("newWv", false);
        } catch (Exception e) {
            this.finish();
            String errorMsg = e.getMessage();
            if (!this.useNewWebView) {
                if (this.placementType == 1) {
                    ShowReporter.reportOfferWallShowFailed(this.placementId, new com.jalvivik.ok.gp.utils.Error(402, String.format("OfferWall %1s show failed ", errorMsg)));
                } else {
                    ShowReporter.reportInteractiveShowFailed(this.placementId, new com.jalvivik.ok.gp.utils.Error(302, String.format("Interactive %1s show failed ", errorMsg)));
                }
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();

        try {
            // The webWrapper null check makes a second onStart, after the activity returns from
            // the background, reuse the existing controller and not acquire another.
            if (this.rootLayout != null && this.webWrapper == null) {
                if (this.useNewWebView) {
                    this.webWrapper = new WebPageController(this.getApplicationContext(), this.placementId);
                    this.webWrapper.setNewWebView(true);
                } else {
                    // The pool may return null. Then the else branch below finishes the activity
                    // and reports that no web view was available.
                    this.webWrapper = WebViewPool.getInstance().acquire(this.placementId);
                }

                if (this.webWrapper != null) {
                    this.webWrapper.setCached(false);
                    this.webWrapper.setWebListener(this);
                }

                if (this.webWrapper != null) {
                    if (this.webWrapper != null && this.webWrapper.hasCloseButton()) {
                        this.closeButton = new CloseButtonView(this);
                        // Converts 36 dp to pixels for the current density. At a density of 3.0
                        // this gives 108 px for each side.
                        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36.0F, this.getResources().getDisplayMetrics());
                        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36.0F, this.getResources().getDisplayMetrics());
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
                        // The button sits in the top end corner. It starts hidden and is checked
                        // again after 5000 ms.
                        layoutParams.gravity = Gravity.TOP | Gravity.END;
                        this.closeButton.setVisibility(View.GONE);
                        this.closeButton.setListener(this);
                        this.addContentView(this.closeButton, layoutParams);
                        // Visibility is decided 5000 ms later from isCloseButtonReady. This check
                        // does not change allowBack.
                        this.closeButton.postDelayed(() -> WebActivity.this.updateCloseButtonVisibility(), 5000L);
                    }
                    this.webWrapper.setWebViewListener(this);
                    if (this.url != null) {
                        this.webWrapper.loadUrl(this.url);
                    } else {
                        // With no explicit URL, the placement is reloaded only when the controller
                        // needs a reload, when the placement's pt is 0, or when the web view shows
                        // about:blank. Otherwise the page already in a pooled view is kept.
                        Placement placement = (Placement) DebugLogger.Singleton.sdkConfig.getPlacementMap().get(this.placementId);
                        if (placement != null && (this.webWrapper.needsReload() || placement.getPt() == 0 || TextUtils.equals(this.webWrapper.getWebView().getUrl(), "about:blank"))) {
                            this.webWrapper.loadPlacement(this.placementId);
                        }
                    }

                    // A View can have only one parent. A pooled web view still attached elsewhere
                    // must be detached first, or addView throws IllegalStateException.
                    if (this.webWrapper.getWebView().getParent() != null) {
                        ((ViewGroup) this.webWrapper.getWebView().getParent()).removeView(this.webWrapper.getWebView());
                    }

                    this.rootLayout.addView(this.webWrapper.getWebView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    this.webWrapper.setShowing(true);
                    // The shown event is reported only for pooled views that have a placement id.
                    // Model 1 reports as offer wall, and every other model reports as interactive.
                    if (!this.useNewWebView && this.placementId != null) {
                        if (this.placementType == 1) {
                            ShowReporter.reportOfferWallShown(this.placementId);
                        } else {
                            ShowReporter.reportInteractiveShown(this.placementId);
                        }
                    }
                } else {
                    this.finish();
                    if (!this.useNewWebView) {
                        if (this.placementType == 1) {
                            ShowReporter.reportOfferWallShowFailed(this.placementId, new com.jalvivik.ok.gp.utils.Error(402, String.format("OfferWall %1s show failed ", "Create webView failed, no webView is available")));
                        } else {
                            ShowReporter.reportInteractiveShowFailed(this.placementId, new com.jalvivik.ok.gp.utils.Error(302, String.format("Interactive %1s show failed ", "Create webView failed, no webView is available")));
                        }
                    }
                }
            }
        } catch (Exception e) {
            this.finish();
            String errorMsg = e.getMessage();
            if (!this.useNewWebView) {
                if (this.placementType == 1) {
                    ShowReporter.reportOfferWallShowFailed(this.placementId, new com.jalvivik.ok.gp.utils.Error(402, String.format("OfferWall %1s show failed ", errorMsg)));
                } else {
                    ShowReporter.reportInteractiveShowFailed(this.placementId, new com.jalvivik.ok.gp.utils.Error(302, String.format("Interactive %1s show failed ", errorMsg)));
                }
            }
        }

    }

    @Override
    public void onPause() {
        // The pause state and event go to the page before super.onPause.
        if (this.webWrapper != null) {
            this.webWrapper.setResumed(false);
            if (this.webWrapper.isJsReady()) {
                this.webWrapper.sendEvent("wv.pause");
            }
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.webWrapper != null) {
            // The controller is marked foreground only when script is ready to receive the resume
            // event.
            this.webWrapper.setResumed(true);
            if (this.webWrapper.isJsReady()) {
                this.webWrapper.sendEvent("wv.resume");
                this.webWrapper.setForeground(true);
            } else {
                this.webWrapper.setForeground(false);
            }
        }

    }

    @Override
    public void onDestroy() {
        if (this.webWrapper != null) {
            // Both kinds of controller are detached and released. Only a controller built for this
            // activity is destroyed first.
            this.rootLayout.removeView(this.webWrapper.getWebView());
            if (this.useNewWebView) {
                this.webWrapper.destroy();
            }

            this.webWrapper.release();
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The page always gets the back event when JS is ready, even if the activity then ignores
        // the press.
        if (this.webWrapper != null && this.webWrapper.isJsReady()) {
            this.webWrapper.sendEvent("wv.onBackPress");
        }

        // Without allowBack the press is swallowed. For pooled views, finish and onClosed run as
        // well as the default back handling.
        if (this.allowBack) {
            super.onBackPressed();
            if (!this.useNewWebView) {
                this.finish();
                if (this.webWrapper != null) {
                    this.webWrapper.onClosed();
                }
            }
        }

    }

    private void updateCloseButtonVisibility() {
        if (this.webWrapper.isCloseButtonReady()) {
            this.closeButton.setVisibility(View.VISIBLE);
        } else {
            this.closeButton.setVisibility(View.GONE);
        }

    }

    // Once the close button may be shown, back navigation is allowed as well
    private void updateCloseButtonAndAllowBack() {
        // This runs later from a posted task, so it must not touch views after the activity is
        // destroyed.
        if (this.isDestroyed()) {
            return;
        }
        // A ready close button also unlocks back navigation. Once it is set to true here,
        // allowBack never turns false again in this class.
        if (this.webWrapper.isCloseButtonReady()) {
            this.allowBack = true;
            this.closeButton.setVisibility(View.VISIBLE);
        } else {
            this.closeButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void closeActivity() {
        this.finish();
        if (this.webWrapper != null) {
            this.webWrapper.onClosed();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void requestPermission(String permission) {
        // The usage-access permission cannot be requested through a runtime dialog, so a settings
        // screen is opened instead. There are three intents: the usage-access action, then a
        // SubSettings component, then a SecuritySettingsActivity component. Each one is tried only
        // if the one before it throws. A failure of the third propagates.
        if (TextUtils.equals(permission, "android.permission.PACKAGE_USAGE_STATS")) {
            Intent usageAccessIntent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
            // From Q, the package URI is attached to the usage-access intent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                usageAccessIntent.setData(Uri.fromParts("package", this.getPackageName(), null));
            }

            usageAccessIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            try {
                safedkStartActivity(this, usageAccessIntent);
            } catch (Throwable e) {
                Intent subSettingsIntent = new Intent();
                subSettingsIntent.setComponent(new ComponentName("com.android.settings", "com.android.settings.SubSettings"));

                subSettingsIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                try {
                    safedkStartActivity(this, subSettingsIntent);
                } catch (Throwable e1) {
                    Intent securitySettingsIntent = new Intent();

                    securitySettingsIntent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$SecuritySettingsActivity"));

                    securitySettingsIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    safedkStartActivity(this, securitySettingsIntent);
                }
            }
        } else {
            // Other permissions use a runtime request with request code 1.
            // onRequestPermissionsResult has an empty body.
            ActivityCompat.requestPermissions(this, new String[]{permission}, 1);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 is passed on to the web view, with its result code and data.
        if (requestCode == 2) {
            this.webWrapper.getWebView().handleActivityResult(resultCode, data);
        }

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void evaluateScript(String script) {
        if (this.webWrapper != null) {
            this.webWrapper.evaluateScript(script);
        }

    }

    @Override
    public void onPageLoaded(String url) {
        // reset is called before PageLoadedTask is posted. No other work follows the load here.
        DebugLogger.Singleton.reset();

        DebugLogger.Singleton.post(new PageLoadedTask(this));

    }

    @Override
    public void onShowFailed(String message) {
        // The message is placed into the report text. "timeout" on model 1 gives "OfferWall
        // timeout show failed " with code 402.
        if (!this.useNewWebView) {
            if (this.placementType == 1) {
                ShowReporter.reportOfferWallShowFailed(this.placementId, new com.jalvivik.ok.gp.utils.Error(402, String.format("OfferWall %1s show failed ", message)));
            } else {
                ShowReporter.reportInteractiveShowFailed(this.placementId, new com.jalvivik.ok.gp.utils.Error(302, String.format("Interactive %1s show failed ", message)));
            }
        }

    }

    @Override
    public void refreshCloseButton() {
        // The update is posted rather than run directly. It needs the controller, a button that
        // the controller says exists, and the button view built in onStart.
        if (this.webWrapper != null && this.webWrapper.hasCloseButton() && this.closeButton != null) {
            DebugLogger.Singleton.post(() -> WebActivity.this.updateCloseButtonAndAllowBack());
        }

    }
}
