package unnamed;

/**
 * The time, in milliseconds.
 */
public interface Clock {
    /**
     * Returns the current time in milliseconds. The difference of two readings is the elapsed
     * time.
     */
    long now();
}
