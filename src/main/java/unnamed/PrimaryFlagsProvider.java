/*
 * Forwards get to the given supplier after wrapping it with Suppliers.memoize; the static checks
 * cast the result of the shared INSTANCE.
 */
package unnamed;

/**
 * Exposes two boolean flags read from a wrapped supplier.
 */
public final class PrimaryFlagsProvider implements Supplier {
    public static PrimaryFlagsProvider INSTANCE = new PrimaryFlagsProvider();

    public final Supplier<PrimaryFlags> provider;

    public PrimaryFlagsProvider() {
        // One PrimaryFlagsImpl is built when this constructor runs, which for INSTANCE is when the
        // class initializes.
        this(Suppliers.ofInstance(new PrimaryFlagsImpl()));
    }

    public PrimaryFlagsProvider(Supplier<PrimaryFlags> factory) {
        this.provider = Suppliers.memoize(factory);
    }

    public static boolean isEnabled() {
        return ((PrimaryFlags) INSTANCE.get()).isEnabled();
    }

    public static boolean isAllowed() {
        return ((PrimaryFlags) INSTANCE.get()).isAllowed();
    }

    @Override
    public final Object get() {
        return provider.get();
    }

}
