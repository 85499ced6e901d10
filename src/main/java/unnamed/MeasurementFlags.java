/*
 * Exposes two boolean engagement flags, each defaulting to false, created once in the static
 * initializer from a FlagFactory scoped to a measurement package URI; each getter reads the flag's
 * current value through get().
 */
package unnamed;

public final class MeasurementFlags implements EngagementFlags {
    public static final Flag<Boolean> efficientEngagementFlag;
    public static final Flag<Boolean> redundantRemovalFlag;

    static {
        FlagFactory flagFactory = new FlagFactory(FlagUris.forPackage("com.google.android.gms.measurement"));

        efficientEngagementFlag = flagFactory.createFlag("measurement.collection.efficient_engagement_reporting_enabled",
                false);
        redundantRemovalFlag = flagFactory.createFlag("measurement.collection.redundant_engagement_removal_enabled", false);
    }

    @Override
    public final boolean isRedundantEngagementRemovalEnabled() {
        return redundantRemovalFlag.get().booleanValue();
    }

    @Override
    public final boolean isEfficientEngagementReportingEnabled() {
        return efficientEngagementFlag.get().booleanValue();
    }
}
