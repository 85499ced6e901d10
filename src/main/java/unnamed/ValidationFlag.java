/*
 * Holds one static boolean Flag, created by name with the value true, and reports its current
 * value through isAvailable().
 */
package unnamed;

public final class ValidationFlag implements DeviceAvailability {
    public static final Flag<Boolean> validationFlag =
            new FlagFactory(FlagUris.forPackage("com.google.android.gms.measurement"))
                    .createFlag("measurement.validation.value_and_currency_params",
                            true);

    @Override
    public final boolean isAvailable() {
        return validationFlag.get().booleanValue();
    }
}
