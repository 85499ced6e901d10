/*
 * Contract for one feature switch that reports whether it is enabled.
 */
package unnamed;

public interface FeatureFlagProvider {
    boolean isEnabled();
}
