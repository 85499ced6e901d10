package unnamed;

import java.util.concurrent.Executor;

import retrofit2.CallAdapter;

/**
 * The adapter for platforms without a callback executor: callbacks run on the thread that
 * delivers the reply.
 */
public final class DefaultCallAdapterFactory {

    public static final CallAdapter.Factory INSTANCE = new ExecutorCallAdapterFactory(new Executor() {
        @Override public void execute(Runnable command) {
            // Runs each callback inline on the delivering thread, with no switch to the main
            // thread.
            command.run();
        }
    });
}
