/*
 * Runnable that forwards an OriginNameParams and a name to the processor of a RemoteServiceHost.
 */
package unnamed;

public final class RemoteTask implements Runnable {
    private final RemoteServiceHost owner;
    private final OriginNameParams params;
    private final String name;

    public RemoteTask(RemoteServiceHost owner, OriginNameParams params, String name) {
        this.owner = owner;
        this.params = params;
        this.name = name;
    }

    @Override
    public final void run() {
        // checkReady runs before process, and the processor is fetched again for each of the two
        // calls.
        RemoteServiceHost.getProcessor(this.owner).checkReady();
        RemoteServiceHost.getProcessor(this.owner).process(this.params, this.name);
    }
}
