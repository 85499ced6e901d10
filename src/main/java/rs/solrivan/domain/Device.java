package rs.solrivan.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A device of a package, carried with it as a Parcelable; no screen reads a member yet.
 */
public class Device implements Parcelable {

    public static final Creator<Device> CREATOR = new Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel in) {
            // Nothing is written or read, so every Device parcelled this way comes back as a new
            // empty instance.
            return new Device();
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
