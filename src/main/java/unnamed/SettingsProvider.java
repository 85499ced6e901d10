package unnamed;

public final class SettingsProvider implements ValueSupplier {
    public static SettingsProvider instance = new SettingsProvider();
    public final ValueSupplier<FeatureFlags> provider;

    public SettingsProvider() {
        this(SupplierUtils.ofInstance(new FeatureFlagsImpl()));
    }

    /**
     * Always reads through the static instance. A provider built with the second constructor is
     * never consulted here.
     */
    public static boolean isEnabled() {
        return ((FeatureFlags) instance.get()).isEnabled();
    }

    public SettingsProvider(ValueSupplier<FeatureFlags> supplier) {
        this.provider = SupplierUtils.memoize(supplier);
    }

    @Override // unnamed.ValueSupplier
    public final Object get() {
        return this.provider.get();
    }

}
