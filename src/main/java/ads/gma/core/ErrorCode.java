package ads.gma.core;

/**
 * Categories of GmaError.
 */
public enum ErrorCode {
    AD_NOT_LOADED_ERROR,
    QUERY_NOT_FOUND_ERROR
}
