/*
 * Holds one process-wide map of ad statistics beans keyed by string, created on first use.
 */
package app.ads.cache;

import app.ads.statistics.StatisticsAdBean;

import java.util.HashMap;
import java.util.Map;

public class AdStatsCache {

  public static volatile AdStatsCache instance;

  public final Map<String, StatisticsAdBean> beans = new HashMap<>();

  /**
   * Double-checked locking: the volatile field lets the unlocked first read see a fully built
   * instance, and the lock ensures only one is ever created.
   */
  public static AdStatsCache getInstance() {
    AdStatsCache ref = instance;
    if (ref == null) {
      synchronized (AdStatsCache.class) {
        ref = instance;
        if (ref == null) {
          instance = ref = new AdStatsCache();
        }
      }
    }
    return ref;
  }

}
