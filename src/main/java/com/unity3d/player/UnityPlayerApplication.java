/*
 * Builds the ad SDK configuration from app resources and runs its one-time startup. It records
 * first-launch preferences, then uses the process name to decide whether this process initializes
 * at all. In processes that do, it registers lifecycle tracking, saves analytics super properties,
 * schedules device-ID setup on the main thread, and starts AppLovin MAX and AppsFlyer. State is
 * shared through static fields on SceneAdSdk, AppUtils, DeviceIdFallback and ThreadUtils, so
 * SceneAdSdk.application and sceneAdParams are assigned before the steps that read them.
 * RMUnityHelper is set up on every onCreate, even when SDK startup is skipped.
 */
package com.unity3d.player;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.applovin.sdk.AppLovinSdk;
import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.cylabex.sdklib.adcore.core.SceneAdParams;
import com.safedk.android.internal.DexBridge;
import com.unity3d.player.utils.RMUnityHelper;

import common.utils.AppUtils;
import sdk.common.lib.util.PackageFilter;
import app.ads.base.AdAdapter;
import app.analytics.SensorsData;
import app.analytics.SensorsLifecycleCallbacks;
import app.analytics.SensorsUtils;
import app.sdk.AttributionListener;
import app.sdk.SceneAdSdk;
import app.services.ServiceNames;
import app.net.util.prefs.PrefsManager;
import app.util.device.DeviceIdFallback;
import app.util.device.InitRunnable;
import app.util.log.Logger;
import app.util.thread.ThreadUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityPlayerApplication extends RMApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install belongs in attachBaseContext so that secondary dex classes are loadable
        // before onCreate touches them.
        MultiDex.install(this);


    }


    @Override
    public void onCreate() {
        com.safedk.android.utils.Logger.d("SafeDK|SafeDK: App> Lcom/unity3d/player/UnityPlayerApplication;->onCreate()V");
        // This hook runs before super.onCreate, so it precedes the advertising ID lookup started
        // by RMApplication.
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();

        // Builder fields not set here (activityChannel, appVersion, appVersionCode, appPversionCode,
        // requestHeaderHandler, needRequestIMEI, customHost) reach the SceneAdParams constructor with
        // whatever defaults the builder holds.
        SceneAdParams.SceneAdParamsBuilder builder = SceneAdParams.builder();
        builder.isDebug = getResources().getBoolean(R.bool.isDebug);
        builder.isOpenLog = getResources().getBoolean(R.bool.isOpenLog);
        builder.prdid = getString(R.string.prdid);
        // appsFlyer
        builder.ascribeKey = getString(R.string.ascribeKey);
        builder.appName = getString(R.string.app_name);
        builder.adSource = AdAdapter.AdNetwork.ApplovinMax;
        builder.enableInnerTrack = true;
        SceneAdParams params = new SceneAdParams(builder.isDebug, builder.isOpenLog, builder.prdid,
                builder.activityChannel, builder.appName, builder.appVersion, builder.appVersionCode,
                builder.appPversionCode, builder.ascribeKey, builder.requestHeaderHandler, builder.adSource,
                builder.needRequestIMEI, builder.enableInnerTrack, builder.customHost);

        // initialized is set to true further down, and only on the path where isInit holds. In a
        // process whose name matches ServiceNames it stays false.
        if (!SceneAdSdk.initialized) {
            if (GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
                Executors.newSingleThreadExecutor().execute(() -> SceneAdSdk.initAdvertisingId(this));
            }
            // These are assigned first because later steps read SceneAdSdk.application for
            // lifecycle callbacks, the device-ID runnable and the ad SDKs.
            SceneAdSdk.loginCallbacks = new CopyOnWriteArrayList<>();
            SceneAdSdk.application = this;
            AppUtils.context = this;

            PrefsManager prefsManager = PrefsManager.getInstance();
            // An absent key reads as 0, so the first launch records the installed version code and
            // later launches, after an update too, keep it.
            if (prefsManager.prefs.getInt("key_first_install_code", 0) == 0) {
                int versionCode = RMUnityHelper.getVersionCode(prefsManager.context);
                prefsManager.prefs.edit().putInt("key_first_install_code", versionCode).apply();
            }
            // key_first_open acts as a one-shot flag. The first launch sets it and records the
            // wall-clock time, and later launches leave that time unchanged.
            if (!PrefsManager.getInstance().prefs.getBoolean("key_first_open", false)) {
                PrefsManager.getInstance().prefs.edit().putBoolean("key_first_open", true).apply();
                long firstOpenTime = System.currentTimeMillis();
                PrefsManager.getInstance().prefs.edit().putLong("key_first_open_time", firstOpenTime).apply();
            }

            Logger.openLog = params.isOpenLog();
            SceneAdSdk.sceneAdParams = params;

            // A stored value of 0 or less, including an absent key, means not yet recorded. commit
            // writes synchronously, unlike the apply calls above.
            SharedPreferences sharedPreferences = getSharedPreferences("scenesdkother", MODE_PRIVATE);
            if (sharedPreferences.getLong("key_ad_guide_first_open_app_time", 0L) <= 0L) {
                long firstOpenAppTime = System.currentTimeMillis();
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putLong("key_ad_guide_first_open_app_time", firstOpenAppTime);
                editor.commit();
            }

            // Thread CPU time is used rather than wall time, so the logged duration leaves out
            // time this thread spent blocked.
            long funcStartTime = SystemClock.currentThreadTimeMillis();
            boolean isInit = true;
            try {
                String name = SceneAdSdk.getProcessName();
                if (name != null) {
                    // The greedy regex keeps only the text after the last colon, so "pkg:remote"
                    // becomes "remote". A name with no colon is compared whole. A null name or any
                    // exception falls back to isInit true.
                    name = name.replaceAll(".*:(.*)", "$1");
                    if (ServiceNames.names.contains(name)) {
                        isInit = false;
                    } else {
                        isInit = true;
                    }
                }
            } catch (Exception e) {
                isInit = true;
                e.printStackTrace();
            }

            if (isInit) {
                // On Android P and later, the second block fetches the current ActivityThread and
                // sets its mHiddenApiWarningShown field to true, so the framework treats the
                // hidden-API warning as already shown. Failures in either block are only printed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    try {
                        Class cls = Class.forName("android.content.pm.PackageParser$Package");
                        Constructor declaredConstructor = cls.getDeclaredConstructor(String.class);
                        declaredConstructor.setAccessible(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        Class cls = Class.forName("android.app.ActivityThread");
                        Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
                        declaredMethod.setAccessible(true);
                        Object activityThread = declaredMethod.invoke(null);
                        Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
                        mHiddenApiWarningShown.setAccessible(true);
                        mHiddenApiWarningShown.setBoolean(activityThread, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                // Activity tracking is registered only in the main process.
                boolean isMainProcess = SceneAdSdk.isMainProcess(SceneAdSdk.application);
                if (isMainProcess) {
                    SceneAdSdk.application
                            .registerActivityLifecycleCallbacks(new SceneAdSdk.ActivityLifecycleTracker(null));
                }

                // Inner tracking also needs the main process. The builder above always sets
                // enableInnerTrack to true.
                if (params.isEnableInnerTrack() && isMainProcess) {
                    SceneAdSdk.application.registerActivityLifecycleCallbacks(new SensorsLifecycleCallbacks());

                    SensorsUtils.profileSetDeviceInfo();

                    JSONObject jsonObject=new JSONObject();
                    try {
                        jsonObject.put("p_id", SceneAdSdk.getPrdid());
                        // versionCode stays -1 when PackageFilter excludes the package or its
                        // PackageInfo can't be read.
                        int versionCode=-1;
                        String packageName = AppUtils.getContext().getPackageName();
                        if(!PackageFilter.isExcluded(packageName)) {
                            try {
                                PackageInfo packageInfo = AppUtils.getContext().getPackageManager().getPackageInfo(packageName, 0);
                                if (packageInfo != null) {
                                    versionCode = packageInfo.versionCode;
                                }
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                        }

                        jsonObject.put("app_cversion",versionCode );
                        jsonObject.put("sdk_int", Build.VERSION.SDK_INT);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // 合并并保存公共属性
                    SensorsData sensorsData = SensorsData.Holder.INSTANCE;
                    // The read-merge-write of SUPER_PROPERTIES holds the dataStore lock, so other
                    // code locking the same object can't interleave. An empty or unparseable
                    // stored string starts from an empty object.
                    synchronized (sensorsData.dataStore) {
                        String superProperties = sensorsData.dataStore.prefsStore.prefs.getString("SUPER_PROPERTIES", "");
                        JSONObject properties;
                        if (TextUtils.isEmpty(superProperties)) {
                            properties = new JSONObject();
                        } else {
                            try {
                                properties = new JSONObject(superProperties);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                properties = new JSONObject();
                            }
                        }
                        // Only properties is written back, so the new p_id, app_cversion and
                        // sdk_int values reach storage only through what mergeJson puts into
                        // it.
                        SensorsUtils.mergeJson(jsonObject, properties);
                        PrefsManager prefsStore = sensorsData.dataStore.prefsStore;
                        String propertiesString = properties.toString();
                        SharedPreferences.Editor editor = prefsStore.prefs.edit();
                        editor.putString("SUPER_PROPERTIES", propertiesString);
                        editor.commit();
                    }
                }


                Application context = SceneAdSdk.application;

                // Device-ID setup is scheduled only when neither ID is known yet. Because onCreate
                // already runs on the main thread, the posted InitRunnable executes after onCreate
                // returns.
                if (DeviceIdFallback.deviceId == null &&
                        DeviceIdFallback.fallbackDeviceId == null) {
                    InitRunnable initRunnable = new InitRunnable(context);
                    // Double-checked creation keeps a single main-thread Handler shared through
                    // ThreadUtils.
                    if (ThreadUtils.mainHandler == null) {
                        //主线程handler保证单例
                        synchronized (ThreadUtils.class) {
                            if (ThreadUtils.mainHandler == null) {
                                ThreadUtils.mainHandler = new Handler(Looper.getMainLooper());
                            }
                        }
                    }

                    ThreadUtils.mainHandler.post(initRunnable);
                }


                Logger.info(null, "SceneAd init begin");
                // initialized is set before the channel block, so on this path that block's
                // not-initialized branches are never taken. A pending SceneAdSdk.channel is
                // applied to sceneAdParams and then cleared.
                SceneAdSdk.initialized = true;
                Logger.info(null, "SceneAd init finish");

                if (!TextUtils.isEmpty(SceneAdSdk.channel)) {
                    String channel = SceneAdSdk.channel;
                    boolean initialized = SceneAdSdk.initialized;
                    if (!initialized) {
                        //延迟配置
                        SceneAdSdk.channel = channel;
                    } else {
                        if (!initialized) {
                            throw new RuntimeException("please call the init() method first!");
                        }
                        if (!TextUtils.isEmpty(channel)) {
                            SceneAdParams sceneAdParams = SceneAdSdk.sceneAdParams;
                            if (sceneAdParams != null) {
                                sceneAdParams.setActivityChannel(channel);
                            }
                        }
                    }
                    SceneAdSdk.channel = null;
                }



                // The builder fixes adSource to ApplovinMax, so this branch runs in every
                // initializing process. The user identifier joins prdid and device ID with a
                // hyphen: prdid 123 and device ID abc give "123-abc".
                if (params.getAdSource() == AdAdapter.AdNetwork.ApplovinMax) {
                    Application application = SceneAdSdk.application;
                    AppLovinSdk.getInstance(application).getSettings()
                            .setVerboseLogging(params.isOpenLog());
                    String customerUserId=String.format("%s-%s",SceneAdSdk.sceneAdParams.getPrdid(),DeviceIdFallback.getDeviceId(application));
                    AppLovinSdk.getInstance(application).setUserIdentifier(customerUserId);
                    AppLovinSdk.getInstance(application).setMediationProvider("max");
                    AppLovinSdk.initializeSdk(application, SceneAdSdk::onAppLovinInitialized);
                }


                // AppsFlyer and login start only in the main process, using the same
                // prdid-deviceId format. The customer user ID is set after init and before start,
                // so it is in place when tracking begins.
                if (SceneAdSdk.isMainProcess(SceneAdSdk.application)) {
                    SceneAdSdk.track("SA_Initialize", null);
                    Application application = SceneAdSdk.application;

                    String appsFlyerKey = params.getAscribeKey();
                    AttributionListener conversionListener = new AttributionListener();
                    AppsFlyerLib.getInstance().setDebugLog(SceneAdSdk.sceneAdParams.isOpenLog());
                    AppsFlyerLib.getInstance().init(appsFlyerKey, conversionListener,application);
                   String customerUserId=String.format("%s-%s",SceneAdSdk.sceneAdParams.getPrdid(),DeviceIdFallback.getDeviceId(application));
                   AppsFlyerLib.getInstance().setCustomerUserId(customerUserId);
                    AppsFlyerLib.getInstance().start(application);

                    SceneAdSdk.login(null);
                }






                // Logs the bootstrap's elapsed thread CPU time in milliseconds.
                long funcEndTime = SystemClock.currentThreadTimeMillis();
                Logger.log(null, "初始化时间 ： " + (funcEndTime - funcStartTime));


            }
        }

        // This runs outside the initialized guard, so every process calls it, including service
        // processes that skipped SDK startup. It passes both reward unit IDs, the interstitial
        // unit ID and prdid.
        RMUnityHelper.init(getString(R.string.rewardUnitId),getString(R.string.rewardUnitId2),getString(R.string.interUnitId),getString(R.string.prdid));
    }
}
