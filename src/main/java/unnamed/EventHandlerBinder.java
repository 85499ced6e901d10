/*
 * Unpacks incoming binder transactions for an event-handler interface. Code 1 reads two strings, a
 * Bundle and a long and passes them to onEvent, and code 2 replies with the int from getVersion.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class EventHandlerBinder extends RemoteStubBase implements IEventService {

    public EventHandlerBinder() {
        super("com.google.android.gms.measurement.api.internal.IEventHandlerProxy");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            if (code == 2) {
                int version = this.getVersion();

                reply.writeNoException();
                reply.writeInt(version);

                return true;
            }

            // Codes other than 1 and 2 are not handled here and return false.
            return false;
        }

        // Reads must follow the sender's write order: string, string, Bundle, long.
        this.onEvent(data.readString(), data.readString(), ParcelUtils.createParcelable(data, Bundle.CREATOR), data.readLong());

        reply.writeNoException();

        return true;
    }


}
