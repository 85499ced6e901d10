package unnamed;

/**
 * Hands out a value each time it is asked.
 */
public interface Supplier<T> {
    /**
     * Each call may return a new value or the same one; Suppliers makes one of each kind.
     */
    T get();
}
