package unnamed;

import android.os.Bundle;

/**
 * Takes a bundle that a task delivers (BundleTask).
 */
public interface BundleReceiver {
    void receive(Bundle bundle);

    /**
     * Hands the bundle straight to the receiver, with nothing done before or after.
     */
    static void deliver(BundleReceiver receiver, Bundle bundle) {
        receiver.receive(bundle);
    }
}
