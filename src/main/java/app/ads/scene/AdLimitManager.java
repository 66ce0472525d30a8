package app.ads.scene;

import android.content.Context;
import android.content.SharedPreferences;

import common.utils.AppUtils;

/**
 * The daily rewarded-ad limit: daily_ad_limit, set by Unity, against user_daily_ad_num, the
 * rewarded views completed today.
 */
public class AdLimitManager {

    public static class Storage {
        public final SharedPreferences preferences =
                AppUtils.getContext().getSharedPreferences("ad_limit", Context.MODE_PRIVATE);
    }

    public static AdLimitManager instance;

    public final Storage storage = new Storage();

    public static synchronized AdLimitManager getInstance() {
        if (instance == null) {
            instance = new AdLimitManager();
        }
        return instance;
    }

    /**
     * A limit of 0 or less means none.
     */
    public boolean isLimitReached() {
        int limit = storage.preferences.getInt("daily_ad_limit", 0);
        return limit > 0 && storage.preferences.getInt("user_daily_ad_num", 0) >= limit;
    }
}
