package unnamed;

/**
 * Exposes flag values from a shared supplier through static accessors.
 */
public final class FeatureFlags implements c50 {
    public static FeatureFlags instance = new FeatureFlags();
    public final c50<FlagValues> provider;

    public FeatureFlags() {
        this(b50.a(new DefaultFlagValues()));
    }

    public FeatureFlags(c50<FlagValues> provider) {
        this.provider = b50.a(provider);
    }

    /**
     * Each call reads the provider again instead of caching a value.
     */
    public static boolean isAllowed() {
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
        return (FlagValues) this.provider.get();
    }
}
