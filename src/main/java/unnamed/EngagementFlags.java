package unnamed;

/**
 * The engagement reporting flags that MeasurementFlags reads.
 */
public interface EngagementFlags {
    /**
     * Two independent switches. Either can be on without the other.
     */
    boolean isRedundantEngagementRemovalEnabled();

    boolean isEfficientEngagementReportingEnabled();
}
