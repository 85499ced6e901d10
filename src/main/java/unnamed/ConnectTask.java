package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;

/**
 * Task that resolves the service connection and sends the initialize request built from the
 * version values and the extras.
 */
public final class ConnectTask extends ServiceClient.Task {
    public final String packageName;
    public final String featureName;
    public final Context context;
    public final Bundle extras;
    public final ServiceClient owner;

    public ConnectTask(ServiceClient client, String packageName, String featureName, Context context, Bundle bundle) {
        client.super();
        owner = client;
        this.packageName = packageName;
        this.featureName = featureName;
        this.context = context;
        extras = bundle;
    }

    @Override
    public final void a() {
        try {
            ServiceClient.a(owner, new ArrayList());
            String ownerValue = null;
            String selectedFeature = null;
            String selectedPackage = null;
            // Package and feature are passed on only when the check accepts them; otherwise both
            // stay null.
            if (ServiceClient.a(owner, packageName, featureName)) {
                selectedFeature = featureName;
                selectedPackage = packageName;
                ownerValue = ServiceClient.b(owner);
            }
            ServiceClient.g(context);
            // A selected package forces the highest mode, whatever ServiceClient.g() returns.
            boolean useHighest = ServiceClient.g() || selectedPackage != null;
            ServiceClient.a(owner, owner.a(context, useHighest));
            // When no connection is obtained, the task stops here and nothing is initialized.
            if (ServiceClient.c(owner) == null) {
                ServiceClient.b(owner);
                return;
            }
            int primaryVersion = ServiceClient.h(context);
            int secondaryVersion = ServiceClient.i(context);
            // Either the higher of both values, or the first one when it is positive
            int max = Math.max(primaryVersion, secondaryVersion);
            // For example, a primary of 0 and a secondary of 5 gives a max of 5 and a fallback of
            // 5, while 3 and 5 give a max of 5 but a fallback of 3.
            int fallback = primaryVersion > 0 ? primaryVersion : secondaryVersion;
            ServiceClient.c(owner).initialize(RemoteObjects.a(context), new ParcelableRecord(16250L, useHighest ? max : fallback, useHighest ? secondaryVersion < primaryVersion : primaryVersion > 0, ownerValue, selectedPackage, selectedFeature, extras), b);
        } catch (RemoteException e) {
            // A remote failure is passed back to the owner instead of being thrown from the task.
            ServiceClient.a(owner, e, true, false);
        }
    }
}
