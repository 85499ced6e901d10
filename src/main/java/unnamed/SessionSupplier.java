package unnamed;

public final class SessionSupplier implements Supplier {

    public static SessionSupplier instance = new SessionSupplier();
    public final Supplier<FeatureFlags> supplier;

    public SessionSupplier() {
        this(Providers.ofInstance(new FeatureFlagsImpl()));
    }

    public SessionSupplier(Supplier<FeatureFlags> supplier) {
        this.supplier = Providers.memoize(supplier);
    }

    /**
     * Always reads the shared static instance, never one built through the second constructor.
     */
    public static boolean isValid() {
        return ((FeatureFlags) instance.get()).isEnabled();
    }

    @Override
    public final Object get() {
        Supplier<FeatureFlags> supplier = this.supplier;
        return (FeatureFlags) supplier.get();
    }
}
