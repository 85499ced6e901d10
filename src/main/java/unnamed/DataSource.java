package unnamed;

/**
 * Possible sources of loaded data.
 */
public enum DataSource {
    /**
     * Reordering constants changes their ordinal() and compareTo() results.
     */
    LOCAL,
    REMOTE,
    DATA_DISK_CACHE,
    RESOURCE_DISK_CACHE,
    MEMORY_CACHE
}
