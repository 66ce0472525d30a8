package ads.gma.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ads.gma.core.model.LoadedAd;
import ads.gma.core.config.ScarConfig;

/**
 * Base for implementations of {@link ScarAdLoader}, holding the loaded ads
 * and the ad currently shown.
 */
public abstract class BaseScarLoader implements ScarAdLoader {
    public AdErrorHandler errorHandler;

    /**
     * A concurrent map, so ads can be added and read from different threads without extra locking.
     */
    public Map<String, LoadedAd> loadedAds = new ConcurrentHashMap<String, LoadedAd>();
    public ScarConfig config;
    /**
     * The ad that ShowAdRunnable will display.
     */
    public LoadedAd currentAd;

    public BaseScarLoader(final AdErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }
}
