package unnamed;

import android.os.RemoteException;

/**
 * The connection a ServiceClient gets to the measurement service (ConnectTask).
 */
public interface MeasurementConnection {
    /**
     * Throws RemoteException when the call to the service fails.
     */
    void initialize(Object context, ParcelableRecord params, long timestamp) throws RemoteException;
}
