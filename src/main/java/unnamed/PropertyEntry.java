package unnamed;

/**
 * A property kept by the remote service (IRemoteService).
 */
public class PropertyEntry {
}
