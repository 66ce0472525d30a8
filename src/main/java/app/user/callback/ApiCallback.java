package app.user.callback;

/**
 * Declares no methods; T is not used here.
 */
public interface ApiCallback<T> {
}
