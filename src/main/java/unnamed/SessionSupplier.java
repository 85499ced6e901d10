/*
 * Wraps a FeatureFlagProvider supplier with Suppliers.memoize. The static instance defaults to a
 * FeatureFlagsImpl, and isValid() casts instance.get() to FeatureFlagProvider and returns its
 * isEnabled().
 */
package unnamed;

public final class SessionSupplier implements Supplier {

    public static SessionSupplier instance = new SessionSupplier();
    public final Supplier<FeatureFlagProvider> supplier;

    public SessionSupplier() {
        this(Suppliers.ofInstance(new FeatureFlagsImpl()));
    }

    public SessionSupplier(Supplier<FeatureFlagProvider> supplier) {
        this.supplier = Suppliers.memoize(supplier);
    }

    public static boolean isValid() {
        return ((FeatureFlagProvider) instance.get()).isEnabled();
    }

    @Override
    public final Object get() {
        return this.supplier.get();
    }
}
