package unnamed;

import android.content.Context;

/**
 * What a DelayedTask needs from the service it belongs to.
 */
public interface ServiceComponent {
    /**
     * Context, clock and logger all come from the owning service; a task holds none of its own.
     */
    Context getContext();

    Clock getClock();

    ServiceLogger getLogger();
}
