package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Remote binder interface for sending events, each with a category, action, extras and delay.
 */
public interface IEventService extends IInterface {
    public abstract void onEvent(String category, String action, Bundle data, long delay)
            throws RemoteException;

    public abstract int getVersion() throws RemoteException;
}
