/*
 * Stand-in for AppsFlyer's AppsFlyerLib (attribution SDK, not served here): one instance that keeps
 * the dev key, listener and OneLink id it is given (ShareInviteHelper reads the
 * OneLink id back). start posts the conversion data of an organic install to the listener on the
 * main looper ("is_first_launch" true only the first time on this install), or a failure when no
 * dev key was given. Everything it receives is logged under the tag "AppsFlyer".
 */
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerLib {

    private static AppsFlyerLib instance;

    private String devKey;
    private AppsFlyerConversionListener listener;
    private String oneLinkId;

    public static synchronized AppsFlyerLib getInstance() {
        if (instance == null) {
            instance = new AppsFlyerLib();
        }
        return instance;
    }

    public void setDebugLog(boolean debugLog) {
        Log.i("AppsFlyer", "debugLog=" + debugLog);
    }

    public void init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        this.listener = listener;
        Log.i("AppsFlyer", "init devKey=" + devKey);
    }

    public void setCustomerUserId(String customerUserId) {
        Log.i("AppsFlyer", "customerUserId=" + customerUserId);
    }

    public void start(Context context) {
        Log.i("AppsFlyer", "start");
        final AppsFlyerConversionListener listener = this.listener;
        Handler handler = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(devKey)) {
            handler.post(() -> listener.onConversionDataFail("no dev key"));
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences("appsflyer", Context.MODE_PRIVATE);
        boolean firstLaunch = !preferences.getBoolean("launched", false);
        preferences.edit().putBoolean("launched", true).commit();
        final Map<String, Object> conversionData = new HashMap<>();
        conversionData.put("af_status", "Organic");
        conversionData.put("is_first_launch", firstLaunch);
        handler.post(() -> listener.onConversionDataSuccess(conversionData));
    }

    public void logEvent(Context context, String eventName, Map<String, Object> values) {
        Log.i("AppsFlyer", "event=" + eventName + " values=" + values);
    }

    public void setAppInviteOneLink(String oneLinkId) {
        this.oneLinkId = oneLinkId;
        Log.i("AppsFlyer", "oneLinkId=" + oneLinkId);
    }

    public String getAppInviteOneLink() {
        return oneLinkId;
    }
}
