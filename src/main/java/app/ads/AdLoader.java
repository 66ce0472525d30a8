package app.ads;

import com.applovin.mediation.MaxAd;

import app.ads.base.AdAdapter;
import app.ads.base.AdCallback;
import app.ads.cache.AdStatsCache;
import app.ads.statistics.StatisticsAdBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One controller's requests: the current request's config, time and session id, and the adapter
 * that loads them. Events reach the callback through AdLoadListener.
 */
public class AdLoader {

    public final AdCallback callback;
    public AdConfig config;
    public long requestTime;
    public String sessionId;
    public AdAdapter adapter;
    public boolean adapterCreated;

    public AdLoader(AdCallback callback) {
        this.callback = callback;
    }

    public JSONObject buildParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("session_id", sessionId);
            params.put("ad_unit_id", config.adUnitId);
            params.put("ad_type", config.adType.name());
            params.put("ad_network", config.network.name());
            params.put("stage", config.stage);
            params.put("request_time", requestTime);
        } catch (JSONException e) {
        }
        return params;
    }

    /**
     * Keeps the loaded ad's revenue for this request's session; eCPM is revenue per thousand.
     */
    public void onAdRevenue(MaxAd ad) {
        StatisticsAdBean bean = new StatisticsAdBean();
        bean.adRevenue = ad.getRevenue();
        bean.ecpm = ad.getRevenue() * 1000;
        bean.sourceId = ad.getNetworkName();
        bean.adFormat = config.adType.name();
        bean.adUnitName = ad.getAdUnitId();
        bean.adPlatform = config.network.name();
        AdStatsCache.getInstance().beans.put(sessionId, bean);
    }
}
