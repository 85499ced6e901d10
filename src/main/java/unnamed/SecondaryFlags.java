package unnamed;

/**
 * The two flags that SecondaryFlagsProvider reads.
 */
public interface SecondaryFlags {
    /**
     * Implementations decide both values; SecondaryFlagsImpl returns false for each.
     */
    boolean isEnabled();

    boolean isAllowed();
}
