package unnamed;

/**
 * The three flags that FeatureFlags reads.
 */
public interface FlagValues {
    /**
     * Three independent switches. DefaultFlagValues returns false for all of them.
     */
    boolean isAllowed();

    boolean isEnabled();

    boolean isActive();
}
