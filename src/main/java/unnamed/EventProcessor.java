package unnamed;

/**
 * Processes the events a service host is handed (RemoteTask).
 */
public interface EventProcessor {
    void checkReady();

    /**
     * Handles one event with its params and the name of its origin.
     */
    void process(OriginNameParams params, String origin);
}
