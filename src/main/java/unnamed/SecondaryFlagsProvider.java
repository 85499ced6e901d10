/*
 * Forwards get to the given supplier after wrapping it with Suppliers.memoize; both static checks
 * cast the shared INSTANCE's result to SecondaryFlags.
 */
package unnamed;

/**
 * Exposes two boolean flags read from a wrapped supplier.
 */
public final class SecondaryFlagsProvider implements Supplier {
    public static SecondaryFlagsProvider INSTANCE = new SecondaryFlagsProvider();

    public final Supplier<SecondaryFlags> provider;

    public SecondaryFlagsProvider() {
        // One SecondaryFlagsImpl is built when this constructor runs, which for INSTANCE is when
        // the class initializes.
        this(Suppliers.ofInstance(new SecondaryFlagsImpl()));
    }

    public SecondaryFlagsProvider(Supplier<SecondaryFlags> factory) {
        this.provider = Suppliers.memoize(factory);
    }

    public static boolean isEnabled() {
        return ((SecondaryFlags) INSTANCE.get()).isEnabled();
    }

    public static boolean isAllowed() {
        return ((SecondaryFlags) INSTANCE.get()).isAllowed();
    }

    @Override
    public final Object get() {
        return provider.get();
    }

}
