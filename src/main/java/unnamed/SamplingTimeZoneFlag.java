/*
 * Exposes a measurement flag that defaults to true as a Condition, satisfied whenever the flag
 * currently reads true.
 */
package unnamed;

/**
 * Reads the measurement.sampling.time_zone_offset_enabled flag.
 */
public final class SamplingTimeZoneFlag implements Condition {

    public static final Flag<Boolean> enabledFlag = new FlagFactory(FlagUris.forPackage("com.google.android.gms.measurement")).createFlag("measurement.sampling.time_zone_offset_enabled", true);

    @Override
    public final boolean isSatisfied() {
        return enabledFlag.get();
    }
}
