package ads.gma.core;

/**
 * Counts pending tasks and runs the callback once the count drops to zero or below.
 */
public class TaskCounter {
    /**
     * This can go negative; every decrement at or below zero runs the callback again.
     */
    public int count = 0;

    public Runnable callback;

    public TaskCounter() {
        count = 0;
    }

    public synchronized void increment() {
        count++;
    }

    public synchronized void decrement() {
        count--;

        if (count <= 0 && callback != null) {
            // The callback runs on the decrementing thread while this object's lock is still held.
            callback.run();
        }
    }
}
