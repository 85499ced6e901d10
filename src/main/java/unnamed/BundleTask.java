/*
 * Runnable that holds an owner and a Bundle and, when run, passes both to the static
 * BundleReceiver.deliver.
 */
package unnamed;

import android.os.Bundle;

public final class BundleTask implements Runnable {
    private final BundleReceiver owner;
    private final Bundle bundle;

    public BundleTask(BundleReceiver owner, Bundle bundle) {
        this.owner = owner;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        BundleReceiver.deliver(this.owner, this.bundle);
    }
}
