/*
 * Runs on behalf of a ServiceClient to open its connection to a remote service and initialize it
 * with a record of module versions, plus an optional package, feature and owner tag. run first
 * clears the owner's listener list. It then passes the package, feature and tag along only when
 * the owner accepts that package and feature; otherwise all three stay null. The new connection is
 * stored on the owner before it is used, so a null connection ends the task without initializing.
 * A RemoteException is handed to ServiceClient.onError.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;

public final class ConnectTask extends ServiceClient.Task {
    public final String packageName;
    public final String featureName;
    public final Context context;
    public final Bundle extras;
    public final ServiceClient owner;

    public ConnectTask(ServiceClient client, String packageName, String featureName, Context context, Bundle bundle) {
        // client.super() makes the given ServiceClient the enclosing instance of this inner Task.
        client.super();
        owner = client;
        this.packageName = packageName;
        this.featureName = featureName;
        this.context = context;
        extras = bundle;
    }

    @Override
    public final void run() {
        try {
            ServiceClient.setListeners(owner, new ArrayList());
            String ownerValue = null;
            String selectedFeature = null;
            String selectedPackage = null;
            if (ServiceClient.accepts(owner, packageName, featureName)) {
                selectedFeature = featureName;
                selectedPackage = packageName;
                ownerValue = ServiceClient.getTag(owner);
            }
            ServiceClient.lookUpRemoteModule(context);
            // A selected package forces the highest mode, whatever ServiceClient.usesRemoteModule()
            // returns.
            boolean useHighest = ServiceClient.usesRemoteModule() || selectedPackage != null;
            ServiceClient.setConnection(owner, owner.createConnection(context, useHighest));
            if (ServiceClient.getConnection(owner) == null) {
                ServiceClient.getTag(owner);
                return;
            }
            int primaryVersion = ServiceClient.getBundledModuleVersion(context);
            int secondaryVersion = ServiceClient.getInstalledModuleVersion(context);
            // Either the higher of both values, or the first one when it is positive
            int max = Math.max(primaryVersion, secondaryVersion);
            int fallback = primaryVersion > 0 ? primaryVersion : secondaryVersion;
            // Worked example with primary 3 and secondary 5. In highest mode this sends 5 and the
            // flag (5 < 3) = false. Otherwise it sends 3 and the flag true. With primary 0 and
            // secondary 5, the non-highest mode sends 5 and false.
            ServiceClient.getConnection(owner).initialize(RemoteObjects.wrap(context), new ParcelableRecord(16250L, useHighest ? max : fallback, useHighest ? secondaryVersion < primaryVersion : primaryVersion > 0, ownerValue, selectedPackage, selectedFeature, extras), timestamp);
        } catch (RemoteException e) {
            ServiceClient.onError(owner, e, true, false);
        }
    }
}
