package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base of a binder proxy: writes the interface token, sends the call and reads back the remote
 * side's exception. Every parcel it is given is recycled.
 */
public class RemoteProxyBase implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public RemoteProxyBase(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public final Parcel obtainAndWriteInterfaceToken() {
        Parcel data = Parcel.obtain();
        // The stub checks this token first, so it must match the descriptor on the remote side.
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /**
     * The caller reads the reply and recycles it.
     */
    public final Parcel transactAndReadException(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            // Rethrows an exception the remote side wrote into the reply.
            reply.readException();
        } catch (RemoteException | RuntimeException e) {
            // On failure the reply is recycled here, since the caller never receives it.
            reply.recycle();
            throw e;
        } finally {
            // data is recycled in every case, so callers must not touch it after this call.
            data.recycle();
        }
        return reply;
    }

    public final void transactAndReadExceptionReturnVoid(int code, Parcel data) throws RemoteException {
        transactAndReadException(code, data).recycle();
    }
}
