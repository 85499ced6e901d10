package unnamed;

/**
 * A single yes or no that ValidationFlag reports.
 */
public interface DeviceAvailability {
    /**
     * Takes no arguments, so an implementation decides from its own state alone.
     */
    boolean isAvailable();
}
