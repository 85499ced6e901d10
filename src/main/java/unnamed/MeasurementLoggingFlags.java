/*
 * Exposes three boolean measurement logging switches, for installs, third-party store events and
 * upgrades, each read from a flag built once when the class loads.
 */
package unnamed;

public final class MeasurementLoggingFlags implements LoggingFlags {
    public static final Flag<Boolean> logInstalls;
    public static final Flag<Boolean> logThirdPartyStoreEvents;
    public static final Flag<Boolean> logUpgrades;

    static {
        // All three flags share one factory scoped to the measurement package URI, and each is
        // created with false as its default.
        FlagFactory flagFactory = new FlagFactory(FlagUris.forPackage("com.google.android.gms.measurement"));
        logInstalls = flagFactory.createFlag("measurement.log_installs_enabled", false);
        logThirdPartyStoreEvents = flagFactory.createFlag("measurement.log_third_party_store_events_enabled", false);
        logUpgrades = flagFactory.createFlag("measurement.log_upgrades_enabled", false);
    }

    @Override
    public final boolean isInstallLoggingEnabled() {
        // Each getter unboxes the flag's current value on every call.
        return logInstalls.get().booleanValue();
    }

    @Override
    public final boolean isThirdPartyStoreLoggingEnabled() {
        return logThirdPartyStoreEvents.get().booleanValue();
    }

    @Override
    public final boolean isUpgradeLoggingEnabled() {
        return logUpgrades.get().booleanValue();
    }
}
