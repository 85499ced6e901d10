/*
 * Client-side binder proxy. Each method writes the interface token and its arguments to a parcel
 * and sends it to the remote object under a fixed transaction code: 1 for onEvent, which returns
 * nothing, and 2 for getVersion, which reads back one int.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class EventHandlerProxy extends RemoteProxyBase implements IEventService {
    public EventHandlerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.measurement.api.internal.IEventHandlerProxy");
    }

    @Override
    public final void onEvent(String origin, String name, Bundle params, long timestamp) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        // The remote side reads a parcel in write order, so these four writes must keep this
        // sequence.
        data.writeString(origin);
        data.writeString(name);
        ParcelUtils.writeParcelable(data, params);
        data.writeLong(timestamp);
        transactAndReadExceptionReturnVoid(1, data);
    }

    @Override
    public final int getVersion() throws RemoteException {
        Parcel reply = transactAndReadException(2, obtainAndWriteInterfaceToken());
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }
}
