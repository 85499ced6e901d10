package unnamed;

/**
 * A service host whose processor handles the events it is sent (RemoteTask).
 */
public interface RemoteServiceHost {
    EventProcessor processor();

    /**
     * A static form of processor(), for tasks that hold the host.
     */
    static EventProcessor getProcessor(RemoteServiceHost host) {
        return host.processor();
    }
}
