package unnamed;

import android.content.Context;

/**
 * Wraps a local object for a remote call; in the app's own process the object itself is passed.
 */
public final class RemoteObjects {

    public static Object wrap(Context context) {
        // Returns the same context, not a copy or a proxy.
        return context;
    }
}
