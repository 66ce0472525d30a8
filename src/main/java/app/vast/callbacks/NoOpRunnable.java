/*
 * Shared stateless Runnable whose run does nothing, for use where a callback is required.
 */
package app.vast.callbacks;

public final class NoOpRunnable implements Runnable {

    public static final NoOpRunnable INSTANCE = new NoOpRunnable();

    private NoOpRunnable() {}

    @Override
    public final void run() {}
}
