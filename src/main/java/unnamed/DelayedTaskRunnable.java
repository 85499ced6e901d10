package unnamed;

/**
 * Posted by a DelayedTask: runs the task once if it is still scheduled when the delay is up.
 */
public class DelayedTaskRunnable implements Runnable {
    public final DelayedTask task;

    /**
     * The component is the task's own; the runnable needs nothing from it.
     */
    public DelayedTaskRunnable(DelayedTask task, ServiceComponent component) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.isScheduled()) {
            // Cancelled before it runs, so the task no longer counts as scheduled. A repeated post
            // of this runnable then does nothing.
            task.cancel();
            task.run();
        }
    }
}
