package unnamed;

/**
 * An event sent to the remote service, with its origin, name and parameters (IRemoteService).
 */
public class OriginNameParams {
}
