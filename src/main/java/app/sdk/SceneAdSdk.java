/*
 * Static core of the SDK. It holds process-wide state: the application, params, login data,
 * attribution fields and the current activity. login() acts only in the main process and hands
 * work to one lazily started HandlerThread. dispatchLogin answers at once when login data exists;
 * otherwise it queues the callback and, once AppsFlyer data is stored, sends one login request at
 * a time. Tracking calls are dropped until initialized is true, and ActivityLifecycleTracker keeps
 * a weak reference to the latest activity and turns on auto tracking at the first start.
 */
package app.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import cn.dataeye.android.DataEyeAnalyticsSDK;

import com.alibaba.fastjson.JSON;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.cylabex.sdklib.adcore.base.bean.ILoginCallback;
import com.cylabex.sdklib.adcore.core.MdidInfo;
import com.cylabex.sdklib.adcore.core.SceneAdParams;
import com.cylabex.sdklib.adcore.network.bean.BaseUser;
import com.cylabex.sdklib.adcore.network.bean.user.LoginData;
import com.cylabex.sdklib.adcore.network.bean.user.LoginUser;

import app.analytics.EventType;
import app.analytics.SensorsAnalytics;
import app.analytics.SensorsData;
import app.user.LoginApi;
import app.user.UserManager;
import app.user.net.RetrofitProvider;
import app.net.api.LoginCallback;
import app.net.api.RetrofitHolder;
import app.util.log.Logger;
import app.util.log.printer.LogPrinter;
import app.util.thread.ThreadUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SceneAdSdk {

  public static Application application;
  public static boolean initialized;
  public static SceneAdParams sceneAdParams;
  public static String processName;
  /**
   * Callbacks waiting for login data, added in dispatchLogin and drained by
   * LoginResponseHandler.onLoginFailed. It has no initializer, so it must be assigned before
   * dispatchLogin runs without login data.
   */
  public static List<ILoginCallback> loginCallbacks;
  /**
   * True while a login request is in flight; further dispatches then only queue their callback.
   */
  public static boolean loggingIn;
  public static LoginData loginData;
  public static String mediaSource;
  public static String campaign;
  public static Boolean firstLaunch;
  public static String advertisingId;
  public static MdidInfo mdidInfo = new MdidInfo();
  public static String extraInfo = null;
  public static String channel;
  /**
   * Weak so a finished activity can still be collected; null until the first lifecycle event.
   */
  public static WeakReference<Activity> currentActivity = null;

  /**
   * Calls from any process other than the main one are ignored, so their callback never fires.
   * Dispatches made through this method all run on the single worker thread.
   */
  public static void login(ILoginCallback callback) {
    if (isMainProcess(application)) {
      LoginCallbackRunner runner = new LoginCallbackRunner(callback);
      // lazily start the SDK worker thread
      if (ThreadUtils.handler == null) {
        synchronized (ThreadUtils.class) {
          if (ThreadUtils.handler == null) {
            (ThreadUtils.handlerThread = new HandlerThread("com.fafa.sceneadsdk.thread.ThreadUtils")).start();
            ThreadUtils.handler = new Handler(ThreadUtils.handlerThread.getLooper());
          }
        }
      }
      // Already on the worker thread, the dispatch runs inline instead of being posted behind
      // other queued work.
      if (Looper.myLooper() == ThreadUtils.handler.getLooper()) {
        dispatchLogin(runner.callback);
      } else {
        ThreadUtils.handler.post(runner);
      }
    }
  }

  /**
   * Cached once a non-empty name is found; a null or empty result is looked up again on the next
   * call. It tries Application.getProcessName on API 28 and above, then the running-process list
   * matched by pid.
   */
  public static String getProcessName() {
    if (TextUtils.isEmpty(processName)) {
      String name = null;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        name = Application.getProcessName();
      }
      // If the list is non-null but has no entry for this pid, name stays null and the reflective
      // fallback is not tried.
      if (TextUtils.isEmpty(name)) {
        name = null;
        int myPid = android.os.Process.myPid();
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses =
            ((ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        if (runningAppProcesses != null) {
          for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
            if (info.pid == myPid) {
              name = info.processName;
              break;
            }
          }
        } else {
          // fall back to the hidden ActivityThread.currentProcessName()
          try {
            Method declaredMethod = Class.forName("android.app.ActivityThread", false,
                Application.class.getClassLoader()).getDeclaredMethod("currentProcessName");
            declaredMethod.setAccessible(true);
            Object result = declaredMethod.invoke(null);
            if (result instanceof String) {
              name = (String) result;
            }
          } catch (Throwable ignored) {
          }
        }
      }
      processName = name;
    }
    return processName;
  }

  public static String getPrdid() {
    SceneAdParams params = sceneAdParams;
    if (params != null) {
      return params.getPrdid();
    }
    // Returns an empty string, not null, while params are unset.
    return "";
  }

  public static boolean isMainProcess(Context context) {
    // The main process is the one whose name equals the package name. If the name cannot be found,
    // this is false and login() does nothing.
    return TextUtils.equals(getProcessName(), context.getPackageName());
  }

  public static void dispatchLogin(ILoginCallback callback) {
    // Until sceneAdParams is set, nothing happens, and the callback is neither answered nor
    // queued.
    if (sceneAdParams != null) {
      LoginData data = loginData;
      if (data != null) {
        if (callback != null) {
          callback.loginCallback(data);
        }
      } else {
        // Queued even when null; onLoginFailed skips null entries.
        loginCallbacks.add(callback);
        // login waits until the attribution data has been stored
        String afData = application.getSharedPreferences("scenesdkother", Context.MODE_PRIVATE).getString("key_af_data", "");
        // With no stored data the callback only waits in the queue. AttributionListener stores
        // data and calls login() again, and that later dispatch sends the request for everyone
        // queued.
        if (!TextUtils.isEmpty(afData)) {
          if (loggingIn) {
            Logger.info(null, "\u767b\u5f55\u4e2d,\u7b49\u5f85\u56de\u8c03");
          } else {
            loggingIn = true;
            // The "{}" placeholder parses to an empty map, so source becomes Organic and campaign,
            // firstLaunch and inviteCode are null. An empty media_source string also becomes
            // Organic.
            Map map = JSON.parseObject(afData);
            String source = (String) map.get("media_source");
            if (source == null || TextUtils.isEmpty(source)) {
              source = "Organic";
            }
            mediaSource = source;
            campaign = (String) map.get("campaign");
            firstLaunch = (Boolean) map.get("is_first_launch");
            String inviteCode = (String) map.get("inviteCode");
            // Double-checked creation of the shared Retrofit client. A non-empty customHost, else the
            // debug flag, picks the base URL once, and later changes have no effect.
            if (RetrofitHolder.instance == null) {
              synchronized (RetrofitHolder.class) {
                if (RetrofitHolder.instance == null) {
                  RetrofitHolder.instance = new RetrofitHolder();
                  SceneAdParams params = sceneAdParams;
                  // The Retrofit instance and the LoginApi service created from it are kept in
                  // static fields and reused for every later login.
                  RetrofitHolder.apiService = (RetrofitHolder.retrofit = RetrofitProvider.createRetrofit(
                      (params != null && !TextUtils.isEmpty(params.getCustomHost())) ? params.getCustomHost() :
                      (params != null && params.isDebug())
                          ? "http://testcore.adsdk.example" : "https://core.adsdk.example"))
                      .create(LoginApi.class);
                }
              }
            }
            RetrofitHolder holder = RetrofitHolder.instance;
            LoginResponseHandler handler = new LoginResponseHandler(source);
            // The request body is built from the refreshed user plus the invite code read from the
            // attribution data.
            BaseUser user = UserManager.getInstance().refreshUser();
            LoginUser loginUser = new LoginUser(user);
            loginUser.setFromInviteCode(inviteCode);
            Logger.log("SDK_NET", loginUser.toString());
            // The response arrives asynchronously through LoginCallback with this holder and
            // handler. loggingIn stays true until a result handler clears it.
            RetrofitHolder.apiService.login(loginUser).enqueue(new LoginCallback(holder, handler));
          }
        }
      }
    }
  }

  /**
   * AdvertisingIdClient does a blocking Google Play services lookup and refuses to run on the main
   * thread. Any exception, including a null sceneAdParams, is only printed, and advertisingId
   * keeps its earlier value if the lookup fails.
   */
  public static void initAdvertisingId(Application app) {
    try {
      advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(app).getId();
      // Super properties are rebuilt only after advertisingId has been assigned, and only when
      // inner tracking is enabled.
      if (sceneAdParams.isEnableInnerTrack()) {
        JSONObject properties = SensorsData.buildCommonProperties(application);
        SensorsAnalytics.getInstance().sdk.setSuperProperties(properties);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void setUserProperties(JSONObject properties) {
    if (!initialized) {
      // not initialized yet: nothing is tracked
      LogPrinter.getInstance();
      return;
    }
    // Recorded as a PROFILE_SET event with no event name.
    SensorsData.Holder.INSTANCE.track(EventType.PROFILE_SET, null, properties);
  }

  public static void track(String eventName, JSONObject properties) {
    if (!initialized) {
      // not initialized yet: nothing is tracked
      LogPrinter.getInstance();
      return;
    }
    // Recorded as a TRACK event under the given name.
    SensorsData.Holder.INSTANCE.track(EventType.TRACK, eventName, properties);
  }

  /**
   * Does nothing with the configuration it receives.
   */
  public static void onAppLovinInitialized(AppLovinSdkConfiguration configuration) {
  }

  /**
   * Lifecycle callbacks that follow the current activity and count started activities.
   */
  public static final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Activities started but not yet stopped. It goes from 0 to 1 each time the app comes to the
     * foreground.
     */
    public int startedCount;

    public ActivityLifecycleTracker(AttributionListener listener) {
    }

    /**
     * Clears a stored reference to a different activity, then stores the new one if the slot is
     * empty. Example: with A stored and B resumed, A's reference is cleared and a new one for B is
     * made; resuming B again changes nothing.
     */
    public void updateCurrentActivity(Activity activity) {
      WeakReference<Activity> ref = currentActivity;
      if (ref != null && ref.get() != activity) {
        currentActivity.clear();
      }
      WeakReference<Activity> current = currentActivity;
      if (current == null || current.get() == null) {
        currentActivity = new WeakReference<>(activity);
      }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
      updateCurrentActivity(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
      WeakReference<Activity> ref = currentActivity;
      // Only the destruction of the stored activity clears the reference. Destroying another
      // activity leaves it as it is.
      if (ref != null && ref.get() == activity) {
        currentActivity.clear();
      }
    }

    @Override
    public void onActivityResumed(Activity activity) {
      updateCurrentActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
      updateCurrentActivity(activity);
      // first started activity enables DataEye auto tracking once
      if (++startedCount == 1) {
        // sceneAdParams is read without a null check, so it must be set before the first activity
        // starts.
        if (sceneAdParams.isEnableInnerTrack()) {
          SensorsAnalytics tracker = SensorsAnalytics.getInstance();
          // The flag stops auto tracking from being enabled again when the count later returns
          // from 0 to 1.
          if (!tracker.initialized) {
            tracker.initialized = true;
            ArrayList<DataEyeAnalyticsSDK.AutoTrackEventType> list = new ArrayList<>();
            list.add(DataEyeAnalyticsSDK.AutoTrackEventType.APP_INSTALL);
            list.add(DataEyeAnalyticsSDK.AutoTrackEventType.APP_START);
            list.add(DataEyeAnalyticsSDK.AutoTrackEventType.APP_END);
            list.add(DataEyeAnalyticsSDK.AutoTrackEventType.APP_CRASH);
            tracker.sdk.enableAutoTrack(list);
          }
        }
      }
    }

    @Override
    public void onActivityStopped(Activity activity) {
      // Balances onActivityStarted. At 0 no activity is started, so the next start counts as the
      // first again.
      startedCount--;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }
  }

}
