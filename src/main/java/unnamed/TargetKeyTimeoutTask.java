/*
 * Runnable that holds a target, a key and a time in milliseconds and, when run, passes them to the
 * static KeyTimeoutTarget.handleKeyTimeout.
 */
package unnamed;

public final class TargetKeyTimeoutTask implements Runnable {
    private final KeyTimeoutTarget target;
    private final String key;
    private final long timeMillis;

    public TargetKeyTimeoutTask(KeyTimeoutTarget target, String key, long timeMillis) {
        this.target = target;
        this.key = key;
        this.timeMillis = timeMillis;
    }

    @Override
    public final void run() {
        KeyTimeoutTarget.handleKeyTimeout(target, key, timeMillis);
    }
}
