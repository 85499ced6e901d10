package unnamed;

/**
 * Told when a key's time runs out (TargetKeyTimeoutTask).
 */
public interface KeyTimeoutTarget {
    void onKeyTimeout(String key, long timeMillis);

    /**
     * A static form of onKeyTimeout, for callers that hold the target.
     */
    static void handleKeyTimeout(KeyTimeoutTarget target, String key, long timeMillis) {
        target.onKeyTimeout(key, timeMillis);
    }
}
