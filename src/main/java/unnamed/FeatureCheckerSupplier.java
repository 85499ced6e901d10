/*
 * Shares one FeatureFlagProvider through the static instance, and isEnabled asks that provider.
 * The no-argument constructor builds a FeatureFlagsImpl at once, and each delegate is wrapped by
 * Suppliers.memoize before get forwards to it.
 */
package unnamed;

/**
 * Lazily creates a single FeatureFlagProvider and memoizes it, so every caller shares it.
 */
public final class FeatureCheckerSupplier implements Supplier<FeatureFlagProvider> {

    public static FeatureCheckerSupplier instance = new FeatureCheckerSupplier();

    public final Supplier<FeatureFlagProvider> delegate;

    public FeatureCheckerSupplier() {
        this(Suppliers.ofInstance(new FeatureFlagsImpl()));
    }

    public FeatureCheckerSupplier(Supplier<FeatureFlagProvider> delegate) {
        this.delegate = Suppliers.memoize(delegate);
    }

    public static boolean isEnabled() {
        return instance.get().isEnabled();
    }

    @Override
    public final FeatureFlagProvider get() {
        return delegate.get();
    }
}
