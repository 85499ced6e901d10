/*
 * Extends AddOnOld with a map of BasePackage objects keyed by id and makes the type Parcelable.
 * Parceling relies entirely on the superclass.
 */
package rs.solrivan.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

public class Bundle extends AddOnOld implements Parcelable {
    /**
     * Required by Parcelable; createFromParcel hands the Parcel to the Parcel constructor, which
     * reads only superclass state.
     */
    public static final Creator<Bundle> CREATOR = new Creator<Bundle>() {
        @Override
        public Bundle createFromParcel(Parcel in) {
            return new Bundle(in);
        }

        @Override
        public Bundle[] newArray(int size) {
            return new Bundle[size];
        }
    };
    public Map<String, BasePackage> packages;

    public Bundle() {
        super();
    }

    public Bundle(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns null both when the map itself is null and when the id has no entry.
     */
    public BasePackage getPackage(String id) {
        return packages != null ? packages.get(id) : null;
    }

    public Map<String, BasePackage> getPackages() {
        return packages;
    }

    public void setPackages(Map<String, BasePackage> packages) {
        this.packages = packages;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes nothing beyond what the superclass writes, so the packages map is not written by
        // this method.
        super.writeToParcel(dest, flags);
    }
}
