package unnamed;

/**
 * Lazily creates a single FeatureChecker and memoizes it, so every caller shares it.
 */
public final class FeatureCheckerSupplier implements ValueSupplier<FeatureChecker> {

    public static FeatureCheckerSupplier instance = new FeatureCheckerSupplier();

    public final ValueSupplier<FeatureChecker> delegate;

    public FeatureCheckerSupplier() {
        this(ValueSuppliers.ofInstance(new FeatureProvider()));
    }

    public FeatureCheckerSupplier(ValueSupplier<FeatureChecker> delegate) {
        // Memoized, so the delegate runs at most once, whatever it is.
        this.delegate = ValueSuppliers.memoize(delegate);
    }

    public static boolean isEnabled() {
        return instance.get().isEnabled();
    }

    @Override
    public final FeatureChecker get() {
        return delegate.get();
    }
}
