/*
 * Serves one feature flag through a shared static instance. The wrapped supplier is memoized, so
 * its provider is fetched on the first get and then reused; isEnabled reads through INSTANCE.
 */
package unnamed;

public final class FlagProvider implements Supplier {

    public static FlagProvider INSTANCE = new FlagProvider();
    public final Supplier<FeatureFlagProvider> provider;

    public FlagProvider() {
        this(Suppliers.ofInstance(new FeatureFlagsImpl()));
    }

    public FlagProvider(Supplier<FeatureFlagProvider> provider) {
        this.provider = Suppliers.memoize(provider);
    }

    public static boolean isEnabled() {
        return ((FeatureFlagProvider) INSTANCE.get()).isEnabled();
    }

    @Override
    public final Object get() {
        return provider.get();
    }

}
