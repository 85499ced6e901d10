/*
 * Base for work that runs once on the main thread after a delay: subclasses implement run, and
 * schedule posts a DelayedTaskRunnable onto one Handler shared by all instances. schedule always
 * cancels any earlier post first, so a negative delay only cancels. startTime records when the
 * post was made and acts as the scheduled flag.
 */
package unnamed;

import android.os.Handler;
import android.support.v4.util.Preconditions;

/**
 * Runs a task on the main thread after a delay.
 */
public abstract class DelayedTask {
    /**
     * Created lazily with double-checked locking; volatile lets other threads see the Handler once
     * it is set.
     */
    private static volatile Handler handler;
    private final ServiceComponent component;
    private final Runnable task;
    private volatile long startTime;

    public DelayedTask(final ServiceComponent component) {
        Preconditions.checkNotNull(component);
        this.component = component;
        this.task = new DelayedTaskRunnable(this, component);
    }

    public abstract void run();

    public final void cancel() {
        startTime = 0;
        this.getHandler().removeCallbacks(task);
    }

    public final Handler getHandler() {
        if (handler != null) return handler;
        synchronized (DelayedTask.class) {
            if (handler == null) handler = new Handler(component.getContext().getMainLooper());
            return handler;
        }
    }

    public final void schedule(long durationMs) {
        cancel();

        if (durationMs >= 0L) {
            startTime = component.getClock().now();
            if (!getHandler().postDelayed(task, durationMs)) {
                component.getLogger().error().logValue("Failed to schedule delayed post. time", durationMs);
            }
        }
    }

    public final boolean isScheduled() {
        return startTime != 0L;
    }
}
