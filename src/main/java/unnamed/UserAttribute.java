package unnamed;

/**
 * A user attribute sent to the remote service (IRemoteService).
 */
public class UserAttribute {
}
