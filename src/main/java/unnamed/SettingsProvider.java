/*
 * Gives static access to one shared feature switch: a singleton holds a memoized supplier of the
 * flag provider, by default a fixed FeatureFlagsImpl, and isEnabled reads through it.
 */
package unnamed;

public final class SettingsProvider implements Supplier {
    public static SettingsProvider instance = new SettingsProvider();
    public final Supplier<FeatureFlagProvider> provider;

    public SettingsProvider() {
        this(Suppliers.ofInstance(new FeatureFlagsImpl()));
    }

    public static boolean isEnabled() {
        return ((FeatureFlagProvider) instance.get()).isEnabled();
    }

    public SettingsProvider(Supplier<FeatureFlagProvider> supplier) {
        this.provider = Suppliers.memoize(supplier);
    }

    @Override
    public final Object get() {
        return this.provider.get();
    }

}
