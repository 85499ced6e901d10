package unnamed;

/**
 * isEnabled reads through the shared INSTANCE. get returns what the memoized provider yields.
 */
public final class FlagProvider implements Supplier {

    public static FlagProvider INSTANCE = new FlagProvider();
    public final Supplier<FeatureFlags2> provider;

    public FlagProvider() {
        this(Suppliers.ofInstance(new FeatureFlagsModule()));
    }

    public FlagProvider(Supplier<FeatureFlags2> provider) {
        this.provider = Suppliers.memoize(provider);
    }

    public static boolean isEnabled() {
        return ((FeatureFlags2) INSTANCE.get()).isEnabled();
    }

    @Override
    public final Object get() {
        return provider.get();
    }

}
