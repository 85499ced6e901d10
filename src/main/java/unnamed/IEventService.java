package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Remote binder interface for sending events, each with an origin, name, parameters and timestamp.
 */
public interface IEventService extends IInterface {
    public abstract void onEvent(String origin, String name, Bundle params, long timestamp)
            throws RemoteException;

    public abstract int getVersion() throws RemoteException;
}
