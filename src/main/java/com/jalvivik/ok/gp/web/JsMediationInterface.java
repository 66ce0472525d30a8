/*
 * Bridges calls from JavaScript in a WebView to static Java handlers and reports results back as
 * script calls. executeM, exposed to JS, parses a JSON string, reads the method name from data.m
 * and passes the whole message to onDispatchMethod. That method looks up a public static method of
 * this class by that name taking (WebView, JSONObject, String) and invokes it. Handlers answer
 * through invokeSuccess or invokeFailed, which wrap code 0 or -1 in JSON and run callbackId(json)
 * in the page.
 */
package com.jalvivik.ok.gp.web;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.jalvivik.ok.gp.code.WebViewScripts;
import com.jalvivik.ok.gp.utils.DebugLogger;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class JsMediationInterface {
    public static final String TAG = "JsMediationInterface";
    public final WebView mWebView;

    public JsMediationInterface(WebView webView) {
        this.mWebView = webView;
    }

    public static void invokeFailed(WebView webView, String callbackId) {
        if (TextUtils.isEmpty(callbackId)) {
            DebugLogger.Singleton.log();
            return;
        }
        try {
            JSONObject result = new JSONObject();
            result.put("code", -1);
            // For example, a callbackId of cb1 gives the script cb1({"code":-1}).
            String script = String.format("%s(%s)", callbackId, result);
            if (webView != null) {
                WebPageController.evaluate(webView, script);
            } else {
                DebugLogger.Singleton.log();
            }
        } catch (Exception e) {
            DebugLogger.Singleton.log();
            e.printStackTrace();
        }
    }

    public static void invokeJSCallback(WebView webView, String callbackId, String data) {
        // Unlike invokeSuccess and invokeFailed, this method does not check callbackId for
        // emptiness before building the script.
        String script = String.format("%s(%s)", callbackId, data);
        if (webView != null) {
            WebPageController.evaluate(webView, script);
        } else {
            DebugLogger.Singleton.log();
        }
    }

    public static void invokeSuccess(WebView webView, String callbackId, Object data) {
        if (TextUtils.isEmpty(callbackId)) {
            DebugLogger.Singleton.log();
            return;
        }
        try {
            JSONObject result = new JSONObject();
            result.put("code", 0);
            result.put("data", data);
            invokeJSCallback(webView, callbackId, result.toString());
        } catch (Exception e) {
            DebugLogger.Singleton.log();
        }
    }

    public static void onDispatchMethod(WebView webView, String methodName, JSONObject message) {
        String callbackId = null;
        try {
            // optString returns an empty string when "cb" is missing, so a failure report then
            // only logs.
            callbackId = message.optString("cb");
            JSONObject data = message.optJSONObject("data");
            // Looks up a public static handler of this class by the name sent from JS
            Method method = JsMediationInterface.class.getMethod(methodName, WebView.class, JSONObject.class, String.class);
            DebugLogger.Singleton.log();
            // A bad name, a wrong signature or an exception thrown inside the handler all land in
            // the catch, which reports code -1 to the callback.
            method.invoke(null, webView, data, callbackId);
        } catch (Throwable e) {
            e.printStackTrace();
            invokeFailed(webView, callbackId);
        }
    }

    public static void saveFiles(WebView webView, JSONObject data, String callbackId) {
        // A missing "param" or "files" throws NullPointerException. Method.invoke wraps it, and
        // onDispatchMethod then reports failure.
        WebViewScripts.save(data.optJSONObject("param").optJSONArray("files"), files -> {
            if (files == null) {
                invokeFailed(webView, callbackId);
            } else {
                invokeSuccess(webView, callbackId, files);
            }
        });
    }

    @JavascriptInterface
    public void executeM(String params) {
        try {
            DebugLogger.Singleton.log();
            JSONObject object = new JSONObject(params);
            // A message without "data" throws NullPointerException here. The catch only prints it,
            // so no JS callback fires.
            String methodName = object.optJSONObject("data").optString("m");
            DebugLogger.Singleton.log();
            onDispatchMethod(this.mWebView, methodName, object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
