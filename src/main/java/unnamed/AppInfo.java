package unnamed;

/**
 * The app a remote service call is made for (IRemoteService).
 */
public class AppInfo {
}
