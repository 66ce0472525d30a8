/*
 * Connects a Unity game to native Android services: Unity calls these static methods, and each
 * result goes back through unityCallBack as one "identifier|payload" string sent to the SDKGaming
 * object's SDKCallBack method. The expected order is init (ad unit ids and product id), then
 * sdkInit, whose successful login reports the user to Unity and runs PreLoadAd to create and load
 * two rewarded controllers and one interstitial controller. playAd then shows ads through those
 * controllers, alternating which rewarded controller is tried first, and all ad events go to the
 * identifier passed most recently. Other methods handle invite sharing, event reporting, daily ad
 * limits, email, clipboard and opening other apps or links.
 */
package com.unity3d.player.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.applovin.sdk.AppLovinSdk;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.CreateOneLinkHttpTask;
import com.appsflyer.share.LinkGenerator;
import com.appsflyer.share.ShareInviteHelper;
import com.google.gson.Gson;
import com.cylabex.sdklib.adcore.network.bean.user.LoginData;
import com.cylabex.unityhelper.R;
import com.jalvivik.ok.gp.OkSpin;
import com.unity3d.player.RMApplication;
import com.unity3d.player.UnityPlayer;

import app.ads.base.AdAdapter;
import app.ads.base.AdCallback;
import app.sdk.SceneAdSdk;
import app.user.UserManager;
import app.ads.scene.AdLimitManager;
import app.ads.scene.OkSpinAdController;
import app.ads.scene.AdController;

import java.util.Calendar;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class RMUnityHelper {

    /**
     * Read when PreLoadAd builds its controllers, so init has to run before login completes.
     */
    public static String rewardUnitId;
    public static String rewardUnitId2;
    public static String interUnitId;
    /**
     * Used by initOKSpin and as the ID tag in composeEmail, which does nothing while this is null
     * or empty.
     */
    public static String prdid;
    /**
     * The three controllers stay null until PreLoadAd runs after a successful login, and playAd
     * uses them directly.
     */
    public static AdController rewardedAds;
    public static AdController rewardedAds2;
    public static AdController interstitialAds;
    /**
     * Starts at 0 or 1 at random; playAd adds one per rewarded request, so the preferred rewarded
     * controller alternates. Example: starting at 1, the first request tries rewardedAds2 and the
     * next (2) tries rewardedAds.
     */
    public static int showTime = new Random().nextInt(2);
    /**
     * All three controllers share one callback that reads this field when an event fires, so a
     * newer playAd call redirects events from an ad that is still showing.
     */
    public static String adCallIdentifier = "";
    /**
     * Only stored by setAdTips; nothing in this class reads it.
     */
    public static String adTips;

    /**
     * Returned by getCurrentAdValue but never assigned in this class, so it holds 0.0 unless
     * something else sets it.
     */
    public static double currentAdValue;

    /**
     * Stores the values as given, with no checks; null ids are accepted.
     */
    public static void init(String adRewardUnitId, String adRewardUnitId2, String adInterUnitId, String productId) {
        rewardUnitId = adRewardUnitId;
        rewardUnitId2 = adRewardUnitId2;
        interUnitId = adInterUnitId;
        prdid = productId;
    }

    public static OkSpinAdController okSpinHelper;

    public static void initOKSpin(Context context, String gameId, String... iconIds) {
        if (okSpinHelper == null) {
            // Created only once. Later calls ignore a new game id and icon ids. prdid comes from
            // init, so init should run first.
            okSpinHelper = new OkSpinAdController(context, prdid, gameId, iconIds);
        }
    }

    /**
     * Opens only when the placement is already ready. If it is not, isOKSpinReady may start SDK
     * initialization and return false, so the first call may only trigger init.
     */
    public static void openOKSpin(String placementId) {
        if (isOKSpinReady(placementId) && okSpinHelper.isAdReady(placementId)) {
            OkSpin.openInteractive(placementId);
        }
    }

    /**
     * Example: identifier "adCb" and payload "close" send "adCb|close". loginSuccess puts its own
     * "|" inside the payload, so Unity receives "cb|1|{...}".
     */
    public static void unityCallBack(String identifier, String payload) {
        UnityPlayer.UnitySendMessage("SDKGaming", "SDKCallBack",
                String.format("%s|%s", identifier, payload));
    }

    /**
     * Returns true only when the placement is ready. Otherwise it starts SDK initialization once,
     * on the first call where the SDK is not initialized and no request was made, and then returns
     * false. Later calls return false without retrying. With no helper, it returns false.
     */
    public static boolean isOKSpinReady(String placementId) {
        if (okSpinHelper != null) {
            if (okSpinHelper.isAdReady(placementId)) {
                return true;
            }

            if (OkSpin.isInit() || okSpinHelper.initRequested) {
                return false;
            }
            okSpinHelper.initRequested = true;
            OkSpin.initSDK(okSpinHelper.appId);
        }
        return false;
    }

    /**
     * Runs on every successful login and replaces any existing controllers with new ones. Each ad
     * event is turned into a fixed status string for Unity.
     */
    public static void PreLoadAd() {
        AdCallback callback = new AdCallback() {
            @Override
            public void onAdLoadFailed(int errorCode, String errorMsg) {
                // Error 203 sends "adLimit" first and then still falls through to "loadFail", so
                // Unity gets two messages in that case.
                if (errorCode == 203) {
                    RMUnityHelper.unityCallBack(adCallIdentifier, "adLimit");
                }
                RMUnityHelper.unityCallBack(adCallIdentifier, "loadFail");
            }

            @Override
            public void onAdDisplayFailed(int errorCode, String errorMsg) {
                RMUnityHelper.unityCallBack(adCallIdentifier, "willShowFail");
            }

            @Override
            public void onAdLoaded(AdAdapter ad) {
                // A finished load is reported to Unity as "loadShow".
                RMUnityHelper.unityCallBack(adCallIdentifier, "loadShow");
            }

            @Override
            public void onAdClicked() {
                RMUnityHelper.unityCallBack(adCallIdentifier, "click");
            }

            @Override
            public void onAdDisplayed() {
                RMUnityHelper.unityCallBack(adCallIdentifier, "willShow");
            }

            // Display-complete and video-started events send nothing to Unity.
            @Override
            public void onAdDisplayComplete() {
            }

            @Override
            public void onAdHidden() {
                RMUnityHelper.unityCallBack(adCallIdentifier, "close");
            }

            @Override
            public void onRewardedVideoStarted() {
            }

            @Override
            public void onRewardedVideoCompleted() {
                RMUnityHelper.unityCallBack(adCallIdentifier, "playFinish");
            }

            @Override
            public void onUserRewarded() {
                RMUnityHelper.unityCallBack(adCallIdentifier, "rewardFinish");
            }
        };

        // All three controllers are bound to the activity that is current at login time.
        rewardedAds = new AdController(UnityPlayer.currentActivity, rewardUnitId,
                AdAdapter.AdType.Rewarded, callback);
        rewardedAds2 = new AdController(UnityPlayer.currentActivity, rewardUnitId2,
                AdAdapter.AdType.Rewarded, callback);
        interstitialAds = new AdController(UnityPlayer.currentActivity, interUnitId,
                AdAdapter.AdType.Interstitial, callback);

        // Loading starts at once, so an ad can be ready before the first playAd.
        rewardedAds.load();
        rewardedAds2.load();
        interstitialAds.load();
    }


    public static void getLanguagesAndCountry(String callback) {
        // Every underscore becomes a hyphen, so "en_US" is sent as "en-US".
        String locale = Locale.getDefault().toString().replace('_', '-');
        unityCallBack(callback, locale);
    }


    /**
     * Reads from the private "scenesdkother" preferences and returns 0.0 when no value was ever
     * stored.
     */
    public static float getFirstAdEcpm(Context context) {
        SharedPreferences sp = context.getSharedPreferences("scenesdkother", Context.MODE_PRIVATE);
        return sp.getFloat("key_first_ad_ecpm", 0.0f);
    }


    /**
     * Missing keys become empty strings through optString. Link generation is asynchronous, so the
     * callback arrives later: "1" after the share chooser opens and the invite is logged, and "0"
     * on a link error or invalid JSON.
     */
    public static void share(final Activity activity, String shareConfigFromUnity, final String callback) {
        try {
            JSONObject jsonObject = new JSONObject(shareConfigFromUnity);
            final String oneLinkId = jsonObject.optString("OneLinkId_Android");
            String inviteCode = jsonObject.optString("inviteCode");
            final String shareContent = jsonObject.optString("ShareContent");

            AppsFlyerLib.getInstance().setAppInviteOneLink(oneLinkId);
            LinkGenerator linkGenerator = ShareInviteHelper.generateInviteUrl(activity);

            linkGenerator.setChannel("invite");
            linkGenerator.addParameter("inviteCode", inviteCode);
            linkGenerator.generateLink(activity, new CreateOneLinkHttpTask.ResponseListener() {
                @Override
                public void onResponse(String link) {
                    // The content is on the first line and the generated link on the second.
                    String shareText = String.format("%s\n%s", shareContent, link);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, shareText);
                    activity.startActivity(Intent.createChooser(intent, ""));
                    ShareInviteHelper.logInvite(activity, "invite", null);
                    unityCallBack(callback, "1");
                }

                @Override
                public void onResponseError(String error) {
                    unityCallBack(callback, "0");
                }
            });
        } catch (JSONException e) {
            unityCallBack(callback, "0");
        }
    }


    public static void reportAFEvent(Context context, String event, String jString) {
        // The fastjson object is a Map, so its keys and values become the event's parameters
        // without conversion.
        com.alibaba.fastjson.JSONObject params = JSON.parseObject(jString);
        AppsFlyerLib.getInstance().logEvent(context, event, params);
    }

    public static void reportEvent(String eventName, String reportParams, String cb) {
        try {
            JSONObject jsonObject = new JSONObject(reportParams);
            SceneAdSdk.track(eventName, jsonObject);
            // "1" is sent only after the JSON parses and track returns, and "0" is sent on a
            // parse failure.
            unityCallBack(cb, "1");
        } catch (JSONException e) {
            unityCallBack(cb, "0");
        }
    }

    /**
     * Works like reportEvent: "1" after the properties are set, "0" when the JSON does not parse.
     */
    public static void reportUserProfile(String userFeatureParams, String cb) {
        try {
            JSONObject jsonObject = new JSONObject(userFeatureParams);
            SceneAdSdk.setUserProperties(jsonObject);
            unityCallBack(cb, "1");
        } catch (JSONException e) {
            unityCallBack(cb, "0");
        }
    }

    public static void setAdLimitConfig(long ts, int dailyAdLimit, int dailyAdNum) {
        AdLimitManager limitManager = AdLimitManager.getInstance();
        // The day is taken in GMT from ts in milliseconds. Example: ts 0 is 1 January 1970, day 1.
        // DAY_OF_YEAR runs from 1 to 366, so the stored default of 0 makes the first call always
        // count as a new day.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        calendar.setTimeInMillis(ts);
        int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        // On a new day, remember the day and reset the user's daily ad count
        if (dayOfYear != limitManager.storage.preferences.getInt("set_ad_limit_config_day_of_year", 0)) {
            SharedPreferences.Editor dayEditor = limitManager.storage.preferences.edit();
            dayEditor.putInt("set_ad_limit_config_day_of_year", dayOfYear);
            // commit writes synchronously. Each value is saved by its own editor and commit.
            dayEditor.commit();
            SharedPreferences.Editor countEditor = limitManager.storage.preferences.edit();
            // On a new day, the user's count is set to the caller's dailyAdNum. The count is not
            // reset to zero.
            countEditor.putInt("user_daily_ad_num", dailyAdNum);
            countEditor.commit();
        }
        // The limit is overwritten on every call, new day or not.
        SharedPreferences.Editor limitEditor = limitManager.storage.preferences.edit();
        limitEditor.putInt("daily_ad_limit", dailyAdLimit);
        limitEditor.commit();
    }

    /**
     * Returns 0 when the package lookup throws.
     */
    public static int getVersionCode(Context context) {
        String packageName = context.getPackageName();
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getBaseUser() {
        // Gson turns a null result into the string "null".
        return new Gson().toJson(UserManager.getInstance().refreshUser());
    }

    public static void loginSuccess(LoginData user, String callbackFullStr) {
        // Unity receives "cb|1|<user json>". The ad preload runs only after that message is sent.
        unityCallBack(callbackFullStr, String.format("1|%s", new Gson().toJson(user)));
        PreLoadAd();
    }

    /**
     * adjustAppToken is ignored. Initialization here is only a login.
     */
    public static void sdkInit(String adjustAppToken, String cb) {
        loginAgain(cb);

    }

    public static void setAdTips(String tips) {
        adTips = tips;
    }

    public static void composeEmail(Context context, String addresses, String subject, String text) {
        String project = prdid;
        // Returns without opening anything when no product id was set by init.
        if(TextUtils.isEmpty(project))return;
        // The body starts with a header (app name, version name, product ID), then a separator
        // line, then the user's text, with CRLF line breaks.
        text = String.format("[%s] [%s] [ID:%s] \r\n%s\r\n %s\r\n", context.getString(R.string.app_name), getVersionName(context), project, "______________________", text);
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // The subject and body are URI-encoded, but the addresses are put into the mailto URI as
        // given.
        intent.setData(Uri.parse("mailto:" + addresses + "?subject=" + Uri.encode(subject)
                + "&body=" + Uri.encode(text)));
        context.startActivity(Intent.createChooser(intent, ""));
    }

    public static void copyToClipBoard(Context context, String value) {
        ClipboardManager clipboard = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the value matters to the paste. The label is a fixed placeholder.
        ClipData clip = ClipData.newPlainText("Label", value);
        clipboard.setPrimaryClip(clip);
    }

    public static String getAdId() {
        return RMApplication.GetAdId();
    }

    /**
     * adType "0" and "2" are rewarded, "1" is interstitial, and any other value fails with
     * "loadFail". If the SDK is not initialized, only "loadFail" is sent.
     */
    public static void playAd(Activity currentActivity, String placementId, String adType, String ext, String callbackFullString) {

        if (!SceneAdSdk.initialized) {
            unityCallBack(callbackFullString, "loadFail");
            return;
        }

        // The daily limit applies only to rewarded types. When it is hit, adCallIdentifier is left
        // unchanged and Unity gets "loadFail" and then "adLimit".
        if ((adType.equals("0") || adType.equals("2")) && AdLimitManager.getInstance().isLimitReached()) {
            unityCallBack(callbackFullString, "loadFail");
            unityCallBack(callbackFullString, "adLimit");
        } else {
            // Set before showing so that events from this show reach this caller's identifier.
            adCallIdentifier = callbackFullString;
            if (adType.equals("0") || adType.equals("2")) {
                if (showTime % 2 == 0) {
                    showRewardAdInTurn(placementId, rewardedAds, rewardedAds2);
                } else {
                    showRewardAdInTurn(placementId, rewardedAds2, rewardedAds);
                }
                // Counts every rewarded request, whether or not an ad was ready.
                showTime++;

            } else if (adType.equals("1")) {
                // Interstitials skip the limit check and have no second controller to fall back
                // on.
                interstitialAds.show(placementId);
            } else {
                unityCallBack(callbackFullString, "loadFail");
            }
        }
    }


    /**
     * Shows the first controller's pending ad if it is ready, otherwise the second's. If neither
     * is ready, it still calls show on the first and asks the second to load, so a later request
     * may find it ready.
     */
    public static void showRewardAdInTurn(String placementId, AdController firstController, AdController secondController) {
        AdAdapter firstAd = firstController.pendingAd;
        AdAdapter secondAd = secondController.pendingAd;
        if (firstAd != null && firstAd.isReady()) {
            firstController.show(placementId);
        } else if (secondAd != null && secondAd.isReady()) {
            secondController.show(placementId);
        } else {
            //都不可用，默认播放第一个
            firstController.show(placementId);
            secondController.load();
        }
    }


    public static void loginAgain(String cb) {
        // A null user sends "0". Any other user goes through loginSuccess, which sends the user
        // and preloads ads.
        SceneAdSdk.login((LoginData user) -> {
            if (user != null) {
                loginSuccess(user, cb);

            } else {
                unityCallBack(cb, "0");
            }
        });
    }

    /**
     * Starts the given component in a new task and sends "1". If that throws for any reason, such
     * as the app not being installed, it opens url in a viewer and sends "0".
     */
    public static void openGame(Activity activity, String pkg, String activityName, String url, String callbackFullStr) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cn = new ComponentName(pkg, activityName);
            intent.setComponent(cn);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);

            unityCallBack(callbackFullStr, "1");
        } catch (Exception e) {

            Uri link = Uri.parse(url);
            activity.startActivity(new Intent(Intent.ACTION_VIEW, link));
            unityCallBack(callbackFullStr, "0");
        }
    }

    /**
     * Tries the first URL and opens the web URL only if starting the first throws. No result is
     * sent back to Unity.
     */
    public static void openLazada(Activity activity, String lazadaUrl, String cloudWebUrl) {

        Uri link = Uri.parse(lazadaUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, link);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            Uri webLink = Uri.parse(cloudWebUrl);
            activity.startActivity(new Intent(Intent.ACTION_VIEW, webLink));
        }

    }

    public static boolean isInstalled(Context context, String pkg) {
        // A null or empty package name returns false without asking the package manager.
        if (pkg == null || pkg.isEmpty()) {
            return false;
        }
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }

        return packageInfo != null;
    }

    public static void showMediationDebugger(Context context) {
        AppLovinSdk.getInstance(context).showMediationDebugger();
    }

    /**
     * The context is not used. The method returns the static field.
     */
    public static double getCurrentAdValue(Context context) {
        return currentAdValue;
    }

    /**
     * Has no body, and neither do initApplovinMax, showBanner and hideBanner below. Calling any of
     * them has no effect.
     */
    public static void openRateGuide() {

    }

    public static void initApplovinMax(Context context) {
    }

    public static void showBanner() {

    }

    public static void hideBanner() {

    }


    //获取应用版本名称
    private static String getVersionName(Context context) {
        // Returns an empty string when the package lookup throws.
        String versionName = "";
        String packageName = context.getPackageName();

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

}
