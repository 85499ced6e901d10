package unnamed;

/**
 * The two flags that PrimaryFlagsProvider reads.
 */
public interface PrimaryFlags {
    /**
     * Implementations decide both values; PrimaryFlagsImpl returns false for each.
     */
    boolean isEnabled();

    boolean isAllowed();
}
