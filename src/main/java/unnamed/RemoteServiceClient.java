package unnamed;

/**
 * A client of the remote service that sends it user attributes (SetUserAttributeTask).
 */
public interface RemoteServiceClient {
    IRemoteService service();

    ServiceLogger getLogger();

    void sendUserAttribute(IRemoteService service, UserAttribute attribute, AppInfo info);

    void markActive();

    /**
     * Static forms of the instance calls, for tasks that hold the client.
     */
    static IRemoteService getService(RemoteServiceClient client) {
        return client.service();
    }

    static void markActive(RemoteServiceClient client) {
        client.markActive();
    }
}
