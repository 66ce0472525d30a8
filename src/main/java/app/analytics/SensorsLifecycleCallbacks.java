/*
 * Turns activity lifecycle callbacks into AppStart analytics events with a 30-second debounce.
 * Every pause persists its time and caches it in pauseStore. Every start asks isSessionTimeOut
 * whether more than 30 seconds have passed since that pause, and only then records the
 * first-install day, clears the first-start flag and sends AppStart. hasResumed marks whether such
 * a start has already been reported by this instance.
 */
package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import app.analytics.store.FirstDayStore;
import app.analytics.store.PauseStore;
import app.analytics.store.StartStore;
import app.analytics.util.DateUtils;
import app.lifecycle.ActivityTracker;
import app.util.log.Logger;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public FirstDayStore firstDayStore;
    public PauseStore pauseStore;
    public StartStore startStore;

    //Resumed 标记来源于后台的 start
    public boolean hasResumed = false;
    //App 防误触的退出时长 单位：毫秒
    private static final int APP_END_TIME = 30 * 1000;

    //首次安装 日期标志
    private static final String KEY_FIRST_DAY = "KEY_FIRST_DAY";
    //首次启动 标志
    private static final String KEY_FIRST_START = "KEY_FIRST_START";

    public SensorsLifecycleCallbacks() {
        firstDayStore = new FirstDayStore();
        startStore = new StartStore();
        pauseStore = new PauseStore();
    }

    /**
     * Writes today's date as yyyy-MM-dd only when no day is stored yet, so the first recorded day
     * is never overwritten; commit writes synchronously.
     */
    public final void recordFirstDay() {
        if (TextUtils.isEmpty(firstDayStore.manager.prefs.getString(KEY_FIRST_DAY, ""))) {
            String firstDay = DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd");
            SharedPreferences.Editor editor = firstDayStore.manager.prefs.edit();
            editor.putString(KEY_FIRST_DAY, firstDay);
            editor.commit();
        }
    }

    /**
     * 核心统计 App Start 事件
     */
    @Override
    public void onActivityStarted(Activity activity) {
        try {
            if (isSessionTimeOut()) {
                recordFirstDay();
                if (startStore.manager.prefs.getBoolean(KEY_FIRST_START, true)) {
                    SharedPreferences.Editor editor = startStore.manager.prefs.edit();
                    editor.putBoolean(KEY_FIRST_START, false);
                    editor.commit();
                }
                JSONObject properties = new JSONObject();
                // False for the first reported start of this instance and true for every later
                // one, because hasResumed is set right after.
                properties.put("resume_from_background", hasResumed);
                SensorsData.Holder.INSTANCE.track(EventType.TRACK, "AppStart", properties);
                hasResumed = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断距上次暂停是否已超过 Session 超时时长
     */
    public final boolean isSessionTimeOut() {
        // Example with the 30000 ms window: paused at T and started at T+10000 gives a gap of
        // 10000, so no timeout; started at T+40000 re-reads the stored time, gets 40000 and times
        // out. If nothing was stored, the default 0 makes the gap huge, so it times out.
        long newTime = Math.max(System.currentTimeMillis(), 946656000000L);
        // 缓存的暂停时间过旧时，从存储中重新读取
        if (System.currentTimeMillis() - pauseStore.pausedTime > APP_END_TIME) {
            pauseStore.pausedTime = pauseStore.manager.prefs.getLong("app_paused_time", 0L);
        }
        // Because of abs, a stored pause time more than 30 s in the future also counts as a
        // timeout.
        boolean isTimeOut = Math.abs(newTime - pauseStore.pausedTime) > APP_END_TIME;
        Logger.log("SensorsDataLifecycleCallbacks", "SessionTimeOut:" + isTimeOut);
        return isTimeOut;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Held weakly so the tracker does not keep a finished activity alive.
        ActivityTracker.getInstance().currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        long pausedTime = System.currentTimeMillis();
        // Persisted before the in-memory copy is updated, so a later reload in isSessionTimeOut
        // finds the same time.
        SharedPreferences.Editor editor = pauseStore.manager.prefs.edit();
        editor.putLong("app_paused_time", pausedTime);
        editor.commit();
        pauseStore.pausedTime = pausedTime;
    }

    //-- 以下函数为未使用的接口
    //---------------------------------------------------------------------------------------------------------------------
    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
