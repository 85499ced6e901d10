package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes and reads an optional parcelable: a 0 for null, or a 1 and the object.
 */
public final class ParcelUtils {

    /**
     * The reader expects the same order: the int flag first, then the object's own fields.
     */
    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }

    public static <T extends Parcelable> T createParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        // There is no size before the object, so the creator must read exactly what writeToParcel
        // wrote.
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }
}
