package unnamed;

/**
 * FeatureFlags' values when nothing sets them: all off.
 */
public class DefaultFlagValues implements FlagValues {
    @Override
    public boolean isAllowed() {
        // All three flags read false, so whatever they gate stays off.
        return false;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean isActive() {
        return false;
    }
}
