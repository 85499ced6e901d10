package unnamed;

/**
 * The switch that the flag suppliers hand out when nothing sets it: off.
 */
public class FeatureFlagsImpl implements FeatureFlagProvider {
    @Override
    public boolean isEnabled() {
        // Always false, so any feature behind this switch stays off.
        return false;
    }
}
