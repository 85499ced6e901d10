/*
 * Runnable that sends one user attribute for an app to a RemoteServiceClient's remote service and
 * then marks the client active.
 */
package unnamed;

public final class SetUserAttributeTask implements Runnable {
    private final RemoteServiceClient owner;
    private final boolean clear;
    private final UserAttribute attribute;
    private final AppInfo info;

    public SetUserAttributeTask(RemoteServiceClient owner, boolean clear, UserAttribute attribute, AppInfo info) {
        this.owner = owner;
        this.clear = clear;
        this.attribute = attribute;
        this.info = info;
    }

    @Override
    public final void run() {
        IRemoteService service = RemoteServiceClient.getService(this.owner);
        if (service == null) {
            this.owner.getLogger().error().log("Discarding data. Failed to set user attribute");
            return;
        }
        // When clear is set, null is sent in place of the attribute; with no service, the data is
        // logged as discarded and markActive is skipped.
        this.owner.sendUserAttribute(service, this.clear ? null : this.attribute, this.info);
        RemoteServiceClient.markActive(this.owner);
    }
}
