/*
 * Builds and refreshes one shared BaseUser that describes the app, device and install. getInstance
 * fills the fixed fields once through initUser. refreshUser then updates the attribution, network
 * and day-count fields on that same object and returns it. Both methods work on static state, so
 * every caller sees the same user.
 */
package app.user;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.cylabex.sdklib.adcore.network.bean.BaseUser;
import com.unity3d.player.utils.RMUnityHelper;

import app.sdk.SceneAdSdk;
import app.net.api.RetrofitHolder;
import app.net.util.prefs.PrefsManager;
import app.util.device.DeviceIdFallback;
import common.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class UserManager {
    /**
     * Volatile, so the unlocked read in getInstance sees a fully built instance.
     */
    public static volatile UserManager instance;
    public static Context context;
    public static BaseUser user;

    /**
     * Double-checked lazy creation. The lock is taken on RetrofitHolder.class, so this also waits
     * on any other code that holds that class's lock.
     */
    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (RetrofitHolder.class) {
                if (instance == null) {
                    context = AppUtils.getContext();
                    user = new BaseUser();
                    // Needs context and user to be set first; initUser reads both.
                    initUser();
                    // Set last, so a caller that finds instance set gets a filled user.
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    /**
     * Fills the fields that do not change while the process runs. It depends on context and user
     * being set and on PrefsManager and SceneAdSdk.mdidInfo being ready.
     */
    public static void initUser() {
        user.setPkgName(context.getPackageName());
        user.setPkgVersion(RMUnityHelper.getVersionCode(context));
        PrefsManager prefsManager = PrefsManager.getInstance();
        // If no first-install code was stored, this falls back to the current version code.
        user.setPkgInstallVersion(prefsManager.prefs.
                getInt("key_first_install_code", RMUnityHelper.getVersionCode(prefsManager.context)));
        // 优先使用SDK提供的设备ID，为空时自行获取
        String deviceId = SceneAdSdk.mdidInfo.getDeviceid();
        user.setDeviceId(TextUtils.isEmpty(deviceId) ? DeviceIdFallback.getDeviceId(context) : deviceId);
        user.setOsNum(Build.VERSION.SDK_INT);  //手机的版本号 如4.2=17
        user.setOsName(Build.VERSION.RELEASE);  //{4.2.2} 信息构成方式{1 4.2}
        user.setPhoneName(Build.MODEL);  //获取机型信息
        // 优先取SIM卡国家，取不到时使用系统地区
        String simCountry = "";
        try {
            simCountry = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso();
        } catch (Exception ignored) {
        }
        String country;
        // Blank or null SIM values use the locale country. With a comma, the first non-blank part
        // wins: "us,gb" gives "us" and ",gb" gives "gb". For ", " both parts are blank, so the
        // locale country is used.
        if (simCountry != null && !simCountry.trim().equals("")) {
            if (simCountry.contains(",")) {
                // The -1 limit keeps trailing empty parts. "us," splits into two parts and gives
                // "us"; without it the split yields one part and the else branch would keep "us,".
                String[] parts = simCountry.split(",", -1);
                if (parts != null && parts.length > 1) {
                    country = parts[0] != null && !parts[0].trim().equals("") ? parts[0].toLowerCase()
                            : parts[1] != null && !parts[1].trim().equals("") ? parts[1].toLowerCase()
                            : Locale.getDefault().getCountry().toLowerCase();
                } else {
                    country = simCountry.toLowerCase();
                }
            } else {
                country = simCountry.toLowerCase();
            }
        } else {
            country = Locale.getDefault().getCountry().toLowerCase();
        }
        user.setCountry(country);
        user.setLanguage(Locale.getDefault().getLanguage().toLowerCase());
        // Formats to second and millisecond precision with a numeric zone offset in the default
        // time zone; Locale.ENGLISH keeps the digits ASCII.
        final SimpleDateFormat sdf =
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                        Locale.ENGLISH);
        user.setFirstDate(sdf.format(new Date(AppUtils.getFirstLaunchTime())));
    }

    /**
     * Meant to be called on the object from getInstance, so that user and context are already set.
     * It returns the same shared BaseUser, not a copy.
     */
    public BaseUser refreshUser() {
        user.setGaid(SceneAdSdk.advertisingId);
        // When there is no campaign, the channel is "Organic", the campaign is empty and
        // firstInstall is false. Otherwise the values come from SceneAdSdk.
        user.setChannel(SceneAdSdk.campaign == null ? "Organic" :
                SceneAdSdk.mediaSource); // 安装来源
        user.setAdCampaign(SceneAdSdk.campaign == null ? "" : SceneAdSdk.campaign); //广告系列
        user.setFirstInstall(SceneAdSdk.campaign == null ? Boolean.FALSE :
                SceneAdSdk.firstLaunch);
        // -1 means no connected network, no context, an error, or any type other than WIFI or
        // MOBILE.
        int netType = -1;
        Context context = UserManager.context;
        if (context != null) {
            try {
                ConnectivityManager manager = (ConnectivityManager) context.
                        getSystemService(Context.CONNECTIVITY_SERVICE);
                if (manager != null) {
                    NetworkInfo info = manager.getActiveNetworkInfo();
                    if (info != null && info.isConnected()) {
                        String typeName = info.getTypeName();
                        if (typeName.equalsIgnoreCase("WIFI")) {
                            netType = 1; // WIFI
                        } else if (typeName.equalsIgnoreCase("MOBILE")) {
                            netType = 2; // 手机上网
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
        user.setUseNet(String.valueOf(netType)); // 手机网络
        // Counts whole 24-hour periods since first launch, plus one: 5 hours after it gives 1, and
        // 30 hours gives 2.
        user.setUsedDay((int) ((System.currentTimeMillis() - AppUtils.getFirstLaunchTime()) /
                DateUtils.DAY_IN_MILLIS) + 1);  // 首次打开后N天（从1开始）

        Calendar calendar = Calendar.getInstance(); //得到日历
        calendar.setTimeInMillis(AppUtils.getFirstLaunchTime());//把首次打开时间赋给日历
        calendar.set(Calendar.HOUR_OF_DAY, 0);  //设置为0时
        calendar.set(Calendar.MINUTE, 0);       //设置为0分
        calendar.set(Calendar.SECOND, 0);       //设置为0秒
        calendar.set(Calendar.MILLISECOND, 0);  //设置为0毫秒

        Calendar curCalendar = Calendar.getInstance(); //得到日历
        curCalendar.setTimeInMillis(System.currentTimeMillis());//把当前时间赋给日历
        curCalendar.set(Calendar.HOUR_OF_DAY, 0);  //设置为0时
        curCalendar.set(Calendar.MINUTE, 0);       //设置为0分
        curCalendar.set(Calendar.SECOND, 0);       //设置为0秒
        curCalendar.set(Calendar.MILLISECOND, 0);  //设置为0毫秒

        // Counts calendar days in the local time zone. A first launch at 23:00 and a call at 01:00
        // the next day gives 2. Rounding keeps a day whose clock change made it 23 hours long.
        user.setUsedNaturalDay((int) Math.round((curCalendar.
                getTimeInMillis() - calendar.getTimeInMillis()) / 86400000.0) + 1);

        return user;
    }
}
