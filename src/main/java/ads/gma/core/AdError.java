package ads.gma.core;

/**
 * Marker for errors reported by the ad adapters.
 *
 * @see BaseAdError
 */
public interface AdError {
}
