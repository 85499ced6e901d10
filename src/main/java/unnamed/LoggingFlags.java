package unnamed;

/**
 * The install and upgrade logging flags that MeasurementFlags2 reads.
 */
public interface LoggingFlags {
    boolean isInstallLoggingEnabled();

    boolean isThirdPartyStoreLoggingEnabled();

    boolean isUpgradeLoggingEnabled();
}
