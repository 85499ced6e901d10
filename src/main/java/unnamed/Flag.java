package unnamed;

/**
 * One named configuration flag; get() reads its current value.
 */
public interface Flag<T> {
    /**
     * Returns the value in the flag's own type, such as Boolean.
     */
    T get();
}
