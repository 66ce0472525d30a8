/*
 * Stand-in for OkSpin's SDK facade (interactive ad SDK, not served here). initSDK marks the SDK
 * initialised by putting an InitConfig in DebugLogger.Singleton.sdkConfig; loadIcon makes a
 * placement ready in that config and caches a controller for its page in WebViewPool;
 * openInteractive starts WebActivity for a ready placement. The listener is called back on the
 * main looper. Failure codes: 101 init, 201 icon load, 301 interactive open.
 */
package com.jalvivik.ok.gp;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.jalvivik.ok.gp.activity.WebActivity;
import com.jalvivik.ok.gp.model.InitConfig;
import com.jalvivik.ok.gp.model.Placement;
import com.jalvivik.ok.gp.utils.DebugLogger;
import com.jalvivik.ok.gp.utils.Error;
import com.jalvivik.ok.gp.utils.ShowReporter;
import com.jalvivik.ok.gp.web.WebPageController;
import com.jalvivik.ok.gp.web.WebViewPool;

import java.util.HashMap;

public class OkSpin {
    private static final String TAG = "OkSpin";

    public interface SpinListener {
        void onInitSuccess();

        void onInitFailed(Error error);

        void onOfferWallOpen(String placementId);

        void onOfferWallClose(String placementId);

        void onOfferWallOpenFailed(String placementId, Error error);

        void onIconReady(String placementId);

        void onIconShowFailed(String placementId, Error error);

        void onIconClick(String placementId);

        void onInteractiveOpen(String placementId);

        void onInteractiveOpenFailed(String placementId, Error error);

        void onInteractiveClose(String placementId);

        void onUserInteraction(String placementId, String type);

        void onIconLoadFailed(String placementId, Error error);
    }

    public static void setListener(SpinListener listener) {
        ShowReporter.listener = listener;
    }

    public static void setUserId(String id) {
        Log.i(TAG, "setUserId " + id);
    }

    public static boolean isInit() {
        return DebugLogger.Singleton.sdkConfig != null;
    }

    public static void initSDK(String key) {
        Log.i(TAG, "initSDK " + key);
        if (TextUtils.isEmpty(key)) {
            ShowReporter.call(l -> l.onInitFailed(new Error(101, "empty key")));
            return;
        }
        if (!isInit()) {
            DebugLogger.Singleton.sdkConfig = new InitConfig().setPlacementMap(new HashMap());
        }
        ShowReporter.call(SpinListener::onInitSuccess);
    }

    public static void loadIcon(String id) {
        Log.i(TAG, "loadIcon " + id);
        if (TextUtils.isEmpty(id) || !isInit()) {
            ShowReporter.call(l -> l.onIconLoadFailed(id, new Error(201, isInit() ? "empty placement id" : "SDK not initialised")));
            return;
        }
        Placement placement = new Placement().setId(id).setReady(true)
                .setLink("data:text/html,<html><body><h1>OkSpin placement " + id + "</h1></body></html>");
        DebugLogger.Singleton.sdkConfig.getPlacementMap().put(id, placement);
        WebPageController controller = new WebPageController(ActivityThread.currentApplication(), id);
        controller.loadPlacement(id);
        WebViewPool.getInstance().add(controller);
        ShowReporter.call(l -> l.onIconReady(id));
    }

    public static boolean isIconReady(String id) {
        InitConfig config = DebugLogger.Singleton.sdkConfig;
        Placement placement = config != null ? (Placement) config.getPlacementMap().get(id) : null;
        return placement != null && placement.isReady();
    }

    public static void openInteractive(String id) {
        Log.i(TAG, "openInteractive " + id);
        if (!isIconReady(id)) {
            ShowReporter.call(l -> l.onInteractiveOpenFailed(id, new Error(301, "placement not ready")));
            return;
        }
        Application app = ActivityThread.currentApplication();
        app.startActivity(new Intent(app, WebActivity.class).putExtra("PlacementId", id)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
