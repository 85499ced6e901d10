package unnamed;

/**
 * Makes suppliers: one that always hands out the same instance, and one that asks its delegate
 * once and then keeps the answer.
 */
public final class Suppliers {

    /**
     * The instance may be null; get() then returns null every time.
     */
    public static <T> Supplier<T> ofInstance(final T instance) {
        return new Supplier<T>() {
            @Override
            public T get() {
                return instance;
            }
        };
    }

    public static <T> Supplier<T> memoize(final Supplier<T> delegate) {
        return new Supplier<T>() {
            public boolean initialized;
            public T value;

            @Override
            public synchronized T get() {
                // The initialized flag, not a null check on value, marks the first call, so a null
                // answer is kept too. Because get() is synchronized, the delegate runs once even
                // when several threads ask.
                if (!initialized) {
                    value = delegate.get();
                    initialized = true;
                }
                return value;
            }
        };
    }
}
