/*
 * Each static flag check reads the FlagValues that the shared instance's get returns from its
 * provider. Reassigning the public instance changes what every check sees.
 */
package unnamed;

/**
 * Exposes flag values from a shared supplier through static accessors.
 */
public final class FeatureFlags implements Supplier {
    public static FeatureFlags instance = new FeatureFlags();
    public final Supplier<FlagValues> provider;

    public FeatureFlags() {
        this(Suppliers.ofInstance(new DefaultFlagValues()));
    }

    public FeatureFlags(Supplier<FlagValues> provider) {
        this.provider = Suppliers.memoize(provider);
    }

    public static boolean isAllowed() {
        // get returns Object because the class implements the raw Supplier type, which is why the
        // value is cast to FlagValues.
        return ((FlagValues) instance.get()).isAllowed();
    }

    public static boolean isEnabled() {
        return ((FlagValues) instance.get()).isEnabled();
    }

    public static boolean isActive() {
        return ((FlagValues) instance.get()).isActive();
    }

    @Override
    public final Object get() {
        return this.provider.get();
    }
}
