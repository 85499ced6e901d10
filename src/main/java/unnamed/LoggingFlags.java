package unnamed;

/**
 * The install and upgrade logging flags that MeasurementLoggingFlags reads.
 */
public interface LoggingFlags {
    /**
     * Each implementation decides where the value comes from; MeasurementLoggingFlags reads it on
     * every call.
     */
    boolean isInstallLoggingEnabled();

    boolean isThirdPartyStoreLoggingEnabled();

    boolean isUpgradeLoggingEnabled();
}
