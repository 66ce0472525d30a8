/*
 * Receives AppsFlyer attribution results and stores the conversion data as JSON in the
 * "scenesdkother" preferences under key_af_data, then starts the SDK login. Login reads that
 * stored value to choose the media source, campaign and invite code. On either success or failure
 * a value ends up stored, so login is never left waiting for attribution data.
 */
package app.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.appsflyer.AppsFlyerConversionListener;

import app.util.log.Logger;

import java.util.Map;

/**
 * AppsFlyer attribution listener
 */
public class AttributionListener implements AppsFlyerConversionListener {

  @Override
  public void onAppOpenAttribution(Map<String, String> attributionData) {
    Logger.log("AF_SDK", "onAppOpenAttribution: " + JSON.toJSONString(attributionData));
  }

  @Override
  public void onAttributionFailure(String errorMessage) {
    Logger.log("AF_SDK", "error onAttributionFailure : " + errorMessage);
  }

  @Override
  public void onConversionDataFail(String errorMessage) {
    Logger.log("AF_SDK", "error getting conversion data: " + errorMessage);
    SharedPreferences preferences = SceneAdSdk.application
        .getSharedPreferences("scenesdkother", Context.MODE_PRIVATE);
    String afData = preferences.getString("key_af_data", "");
    // On failure "{}" is written only when nothing is stored yet. This lets login go ahead without
    // overwriting real data saved earlier.
    if (TextUtils.isEmpty(afData)) {
      SharedPreferences.Editor editor = preferences.edit();
      editor.putString("key_af_data", "{}");
      // commit() saves synchronously, so the value is in place before login() is called on the
      // next line.
      editor.commit();
    }
    SceneAdSdk.login(null);
  }

  @Override
  public void onConversionDataSuccess(Map<String, Object> conversionData) {
    String afData = JSON.toJSONString(conversionData);
    Logger.log("AF_SDK", "onConversionDataSuccess: " + afData);
    SharedPreferences preferences = SceneAdSdk.application
        .getSharedPreferences("scenesdkother", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();
    // Always replaces any earlier value, including a "{}" placeholder.
    editor.putString("key_af_data", afData);
    editor.commit();
    SceneAdSdk.login(null);
  }

}
