package ads.gma.core;

/**
 * Handles the errors reported while loading or showing ads.
 *
 * @param <T> Item that extends the {@link AdError}
 */
public interface AdErrorHandler<T extends AdError> {
    /**
     * Called with each error raised during an ad load or show.
     */
    public void handleError(T error);
}
