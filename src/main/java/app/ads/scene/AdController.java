/*
 * Drives one AppLovin MAX rewarded or interstitial placement. show emits a tracking event, then
 * either shows a ready preloaded ad or requests one and shows it when it arrives. Each load or
 * display outcome returns through the inner callback, which forwards it to the caller's AdCallback
 * and schedules the next preload. The loading and preloading flags, pendingAd, retryCount and the
 * handler timeout are shared between the request path and those callbacks. Each request gets a
 * fresh session id, which keys per-ad statistics in AdStatsCache that are used for the first-eCPM
 * event, the reward value and cleanup when the ad is hidden.
 */
package app.ads.scene;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.alibaba.fastjson.JSON;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.appsflyer.AppsFlyerLib;
import com.cylabex.unityhelper.R;
import com.unity3d.player.utils.RMUnityHelper;

import common.utils.AppUtils;
import app.ads.base.AdAdapter;
import app.ads.base.AdCallback;
import app.ads.AdConfig;
import app.ads.AdLoadListener;
import app.ads.AdLoader;
import app.ads.statistics.StatisticsAdBean;
import app.ads.cache.AdStatsCache;
import app.ads.max.MaxAdapter;
import app.sdk.SceneAdSdk;
import app.util.device.DeviceIdFallback;
import app.util.log.Logger;
import app.lifecycle.ActivityTracker;
import app.ui.GuideAdDialog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps one ad placement. It either preloads an ad into pendingAd or, when show finds nothing
 * ready, loads one to show right away. All flags are plain fields with no locking, so calls are
 * expected on a single thread.
 */
public class AdController {
    /**
     * This is the caller's callback; every outcome from the inner callback is forwarded here,
     * along with the failures reported by the timeout and by show.
     */
    public final AdCallback listener;

    public AdAdapter.AdType adType;

    public final AdConfig adConfig;

    /**
     * True while a request is in flight; requestAd drops any new request until a load callback
     * clears it.
     */
    public boolean loading;
    /**
     * Decides what happens to a loaded ad: true stores it in pendingAd for a later show, false
     * shows it at once.
     */
    public boolean preloading;

    public AdLoader adLoader;

    /**
     * Holds the last preloaded ad; show uses it only if isReady still reports true.
     */
    public AdAdapter pendingAd;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the controller.
     */
    public final Handler handler = new Handler();
    public final Runnable timeoutRunnable;

    public String moduleName;
    //广告位ID
    public String adposId = "";

    /**
     * Counts preload failures; onAdLoadFailed retries while it is at most 4, which gives five
     * retries, and only a successful load resets it.
     */
    public int retryCount = 0;

    public AdController(Activity activity, String adposId, AdAdapter.AdType adType, AdCallback adCallback) {
        listener = adCallback;
        // The network is fixed to ApplovinMax, which is the only network requestAd builds an
        // adapter for.
        adConfig = new AdConfig(activity, adposId, null, adType, AdAdapter.AdNetwork.ApplovinMax, "Pre");
        this.adType = adType;
        this.adposId = adposId;
        // Runs when a rewarded load that a caller is waiting on takes too long: the caller sees a
        // failure and a preload starts so that a later show may find an ad.
        timeoutRunnable = () -> {
            listener.onAdLoadFailed(-1, "");
            load();
        };

    }

    public void load() {
        // Rewarded preloads stop once AdLimitManager reports the limit reached; interstitials skip
        // this check.
        if (adType == AdAdapter.AdType.Rewarded && AdLimitManager.getInstance().isLimitReached()) {
            return;
        }
        preloading = true;
        adConfig.stage = "Pre";
        requestAd(adConfig);
    }

    public final void requestAd(AdConfig config) {
        // Only one request runs at a time; a call made during an in-flight load is dropped, not
        // queued.
        if (loading) {
            return;
        }
        if (TextUtils.isEmpty(config.adUnitId.trim())) {
            return;
        }

        // The loader and its callback are built once, so the callback keeps the config from the
        // first request.
        if (adLoader == null) {
            adLoader = new AdLoader(new AdCallbackImpl(config));
        }
        loading = true;
        AdLoader loader = adLoader;
        loader.config = config;
        loader.requestTime = System.currentTimeMillis();
        String deviceId = "";
        try {
            // Any failure reading the device id falls back to an empty string instead of stopping
            // the request.
            deviceId = DeviceIdFallback.getDeviceId(AppUtils.getContext());
        } catch (Exception e) {
        }
        // Each request gets a new session id; it keys this ad's statistics in AdStatsCache, which
        // logEcpmEvent, onAdDisplayed and onAdHidden read later.
        loader.sessionId = AppUtils.hash(deviceId + UUID.randomUUID().toString() + System.currentTimeMillis()
                + SystemClock.elapsedRealtimeNanos());
        Logger.log("dev", "new ad request, sessionId : " + loader.sessionId);
        // The loader's request params are converted into a fastjson map for the AppsFlyer
        // ad_request event.
        com.alibaba.fastjson.JSONObject requestParams = JSON.parseObject(loader.buildParams().toString());
        AppsFlyerLib.getInstance().logEvent(loader.config.context, "ad_request", requestParams);
        // The adapter is created on the first request and reused afterwards.
        if (loader.adapter == null) {
            AdAdapter.AdNetwork network = config.network;
            loader.adapterCreated = true;
            if (network == AdAdapter.AdNetwork.ApplovinMax) {
                MaxAdapter newAdapter = new MaxAdapter();
                loader.adapter = newAdapter;
                newAdapter.loadCallback = ad -> loader.onAdRevenue(ad);
            }
            loader.adapter.listener = new AdLoadListener(loader);
        }
        AdAdapter adapter = loader.adapter;
        adapter.loading = true;
        // The cast assumes the Max adapter built above.
        MaxAdapter maxAdapter = (MaxAdapter) adapter;
        maxAdapter.config = config;
        maxAdapter.activity = config.context;
        if (config.adType == AdAdapter.AdType.Rewarded) {
            // MaxRewardedAd.getInstance returns a shared instance per ad unit, while interstitials
            // get a new MaxInterstitialAd on every request.
            maxAdapter.rewardedAd = MaxRewardedAd.getInstance(maxAdapter.config.adUnitId, maxAdapter.activity);
            maxAdapter.rewardedAd.setListener(maxAdapter);
            maxAdapter.rewardedAd.loadAd();
        } else if (config.adType == AdAdapter.AdType.Interstitial) {
            maxAdapter.interstitialAd = new MaxInterstitialAd(maxAdapter.config.adUnitId, maxAdapter.activity);
            maxAdapter.interstitialAd.setListener(maxAdapter);
            maxAdapter.interstitialAd.loadAd();
        }
    }

    /**
     * Scene广告展示
     *
     * @param moduleName 模块名称
     */

    public void show(String moduleName) {
        this.moduleName = moduleName;
        // Known scene names are renamed for tracking, for example Turntable becomes spin; unknown
        // names are kept as given.
        switch (moduleName) {
            case "SignIn":
                this.moduleName = "check-in";
                break;
            case "Turntable":
                this.moduleName = "spin";
                break;
            case "Slot":
                this.moduleName = "slot";
                break;
            case "ScratchCard":
                this.moduleName = "scratchcard";
                break;
            case "PopupBox":
                this.moduleName = "popbox";
                break;
            case "FloatBox":
                this.moduleName = "floatbox";
                break;
            case "OfflineBox":
                this.moduleName = "offlinebox";
                break;
            case "BubbleBox":
                this.moduleName = "bubblebox";
                break;
            default:
                break;
        }

        JSONObject json = new JSONObject();//创建json对象
        try {
            // The defaults match the rewarded case; ad_pos_type is 6 for rewarded and 3 for
            // interstitial.
            int adPosType = 0;
            String adTypeString = "rewarded_video";
            switch (adType) {
                case Rewarded:
                    adPosType = 6;
                    adTypeString = "rewarded_video";
                    break;
                case Interstitial: {
                    adPosType = 3;
                    adTypeString = "interstitial";
                }
                break;
            }
            String mediation;
            switch (adConfig.network){
                case IronSource:
                    mediation = "IronSource";
                    break;
                case TopOn:
                    mediation = "TopOn";
                    break;
                case AdTiming:
                    mediation = "AdTiming";
                    break;
                default:
                    mediation = "Applovin";
            }
            json.put("mediation",mediation);//广告集合
            /*mediation_id     广告Id*/
            json.put("mediation_id",adposId);
            /*ad_type          广告类型*/
            json.put("ad_type",adConfig.adType.ordinal() + 1);
            /*ad_pos_type      广告位置类型*/
            json.put("ad_pos_type",adPosType);
            /*ad_type_name     广告类型*/
            json.put("ad_type_name",adTypeString);
            /*ad_module_name   场景名称*/
            json.put("ad_module_name",this.moduleName);
            json.put("adpos_id",adposId);
            json.put("adpos_name",adposId);
            json.put("stg_type", "-1");
            json.put("unit_request_type","0");
            /*ad_mode           广告生效模式*/
            json.put("ad_mode","SDK广告");
            json.put("impression_type","1");
            json.put("impression_order",0);
        } catch (JSONException e) {
        }
        // A JSONException is swallowed, so the click event is still tracked with whatever fields
        // were set before it.
        SceneAdSdk.track
                (
                        "Mustang_ad_play_click",
                        json

                );
        // A ready preloaded ad is shown directly; the next preload starts from onAdHidden.
        if (pendingAd != null && pendingAd.isReady()) {
            pendingAd.showAd(this.moduleName);
        } else {
            // With no ready interstitial, the caller gets an immediate failure while a preload
            // starts for the next show.
            if(adType == AdAdapter.AdType.Interstitial){
                load();
                listener.onAdLoadFailed(-1, "");
            }else {
                // Clearing preloading makes the next loaded ad show at once; if a preload is
                // already in flight, requestAd returns early, but that ad will now be shown when
                // it arrives.
                preloading = false;
                requestAd(adConfig);

                // Removing the old callback first keeps a single pending timeout; onAdLoaded and
                // onAdLoadFailed cancel it.
                handler.removeCallbacks(timeoutRunnable);
                handler.postDelayed(timeoutRunnable, 15 * 1000);
            }
        }
    }

    /**
     * Logs an AppsFlyer event that buckets the first positive eCPM of a rewarded ad; once
     * key_first_ad_ecpm holds a value above zero, later calls return early.
     */
    public static void logEcpmEvent(AdController controller, Context context) {
        if (controller.adType != AdAdapter.AdType.Rewarded) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("scenesdkother", Activity.MODE_PRIVATE);
        float firstAdEcpm = sharedPreferences.getFloat("key_first_ad_ecpm", 0.0f);
        String eventName = "";
        if (firstAdEcpm > 0) {
            return;
        }

        AdStatsCache cache = AdStatsCache.getInstance();
        String sessionId = controller.adLoader.sessionId;
        final StatisticsAdBean adBean;
        if (TextUtils.isEmpty(sessionId)) {
            adBean = null;
        } else {
            // If there is no bean for the session, or its ecpm is zero, nothing is logged and the
            // stored value stays unset, so a later call can try again.
            adBean = cache.beans.get(sessionId);
        }
        if (adBean != null) {
            double ecpm = adBean.ecpm;
            if (ecpm > 0) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putFloat("key_first_ad_ecpm", (float) ecpm);
                editor.commit();
                // bucket the first eCPM: steps of 0.5 below 5, steps of 1 below 10, steps of 5 above
                if (ecpm < 5) {
                    // Example: ecpm 1.2 first falls below 1.5 at i = 3, which gives ad_ecpm_1.0.
                    for (int i = 1; i <= 10; i++) {
                        float value = i * 0.5f;
                        if (ecpm < value) {
                            eventName = "ad_ecpm_" + (value - 0.5f);
                            break;
                        }
                    }
                } else if (ecpm < 10) {
                    // Example: ecpm 7.3 first falls below 8 at i = 3, which gives ad_ecpm_7.0.
                    for (int i = 1; i <= 10; i++) {
                        float value = 5 + i * 1f;
                        if (ecpm < value) {
                            eventName = "ad_ecpm_" + (value - 1);
                            break;
                        }
                    }
                } else {
                    // Example: ecpm 23 gives (int) 4.6 = 4, times 5, so the event is ad_ecpm_20.
                    eventName = "ad_ecpm_" + ((int) (ecpm / 5)) * 5;
                }
                AppsFlyerLib.getInstance().logEvent(context, eventName, new HashMap<>());
            }
        }
    }

    /**
     * Receives the load and display outcomes for this controller's loader, updates the shared
     * flags and forwards each event to listener.
     */
    private class AdCallbackImpl implements AdCallback {
        private final AdConfig config;

        private AdCallbackImpl(AdConfig config) {
            this.config = config;
        }

        @Override
        public void onAdLoaded(AdAdapter ad) {
            // Clears the guard and cancels the show timeout before deciding what to do with the
            // ad.
            loading = false;
            handler.removeCallbacks(timeoutRunnable);
            ad.loading = false;
            // When preloading, the ad is kept for show. Otherwise a caller is waiting, so it is
            // shown immediately.
            if (preloading) {
                pendingAd = ad;
            } else {
                ad.showAd(moduleName);
                listener.onAdLoaded(ad);
            }
            // A success resets the retry count, so later preload failures can retry again.
            retryCount = 0;
            // This is called again on display; once an event has been logged, the stored first
            // eCPM makes the second call do nothing.
            logEcpmEvent(AdController.this, config.context);
        }

        @Override
        public void onAdLoadFailed(int code, String message) {
            loading = false;
            handler.removeCallbacks(timeoutRunnable);
            // Only preloads retry, reusing the same config; a failure while a caller is waiting is
            // forwarded instead.
            if (preloading) {
                if (retryCount <= 4) {
                    retryCount++;
                    requestAd(config);
                }
            } else {
                listener.onAdLoadFailed(code, message);
            }
        }

        @Override
        public void onAdDisplayFailed(int errorCode, String message) {
            listener.onAdDisplayFailed(errorCode, message);
            // Starts a fresh preload so the next show has an ad to use.
            load();
        }

        @Override
        public void onAdDisplayed() {
            // For rewarded ads, publishes the session's ad revenue as the current ad value.
            if (adType == AdAdapter.AdType.Rewarded) {
                AdStatsCache cache = AdStatsCache.getInstance();
                String sessionId = adLoader.sessionId;
                final StatisticsAdBean adBean;
                if (TextUtils.isEmpty(sessionId)) {
                    adBean = null;
                } else {
                    adBean = cache.beans.get(sessionId);
                }
                if (adBean != null) {
                    RMUnityHelper.currentAdValue = adBean.adRevenue;
                }
            }

            logEcpmEvent(AdController.this, config.context);
            listener.onAdDisplayed();

            Context context = config.context;
            SharedPreferences sharedPreferences = context.getSharedPreferences("scenesdkother", Activity.MODE_PRIVATE);
            // A lifetime impression count, kept in preferences across sessions.
            int showCount = sharedPreferences.getInt("key_ad_show", 0) + 1;
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("key_ad_show", showCount);
            editor.commit();
            // A missing key gives 0, so the elapsed time exceeds a day and no ad_impr event is
            // logged; for example, the 15th impression within a day logs ad_impr_15.
            long firstOpenTime = sharedPreferences.getLong("key_ad_guide_first_open_app_time", 0L);
            // within a day of the first open, report every fifth impression up to the fortieth
            if (System.currentTimeMillis() - firstOpenTime < DateUtils.DAY_IN_MILLIS && showCount % 5 == 0 && showCount <= 40) {
                AppsFlyerLib.getInstance().logEvent(context, "ad_impr_" + showCount, new HashMap<>());
            }
        }

        @Override
        public void onAdClicked() {
            listener.onAdClicked();
        }

        @Override
        public void onUserRewarded() {
            listener.onUserRewarded();
        }

        @Override
        public void onAdHidden() {
            listener.onAdHidden();
            AdStatsCache cache = AdStatsCache.getInstance();
            String sessionId = adLoader.sessionId;
            // Drops this session's statistics bean before load below starts a request with a new
            // session id.
            cache.beans.remove(sessionId);
            load();
        }

        @Override
        public void onAdDisplayComplete() {
            listener.onAdDisplayComplete();

            if (adType == AdAdapter.AdType.Rewarded) {
                AdLimitManager limitManager = AdLimitManager.getInstance();
                // Each completed rewarded ad increments the daily count in AdLimitManager's
                // preferences.
                int dailyCount = limitManager.storage.preferences.getInt("user_daily_ad_num", 0) + 1;
                SharedPreferences.Editor editor = limitManager.storage.preferences.edit();
                editor.putInt("user_daily_ad_num", dailyCount);
                editor.commit();

                String ad_tips = RMUnityHelper.adTips;
                if (!TextUtils.isEmpty(ad_tips)) {
                    // The guide dialog shows only if tips are set and the tracked activity can
                    // still be reached through the weak reference.
                    WeakReference<Activity> activityRef = ActivityTracker.getInstance().currentActivity;
                    Activity act;
                    if (activityRef != null) {
                        act = activityRef.get();
                    } else {
                        act = null;
                    }
                    if (null != act) {
                        GuideAdDialog dialog = new GuideAdDialog(act, R.style.style_guide_ad, ad_tips);
                        dialog.show();
                    }
                }
            }
        }

        @Override
        public void onRewardedVideoStarted() {
            listener.onRewardedVideoStarted();
        }

        @Override
        public void onRewardedVideoCompleted() {
            listener.onRewardedVideoCompleted();
        }
    }
}
