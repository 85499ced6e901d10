package unnamed;

/**
 * SecondaryFlagsProvider's values when nothing sets them: both off.
 */
public class SecondaryFlagsImpl implements SecondaryFlags {
    @Override
    public boolean isEnabled() {
        // Always false, whatever the device or its settings.
        return false;
    }

    @Override
    public boolean isAllowed() {
        return false;
    }
}
