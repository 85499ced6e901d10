/*
 * Holds one speed dial entry as a number and a label, and lets Android pass it between components
 * as a Parcelable: writeToParcel flattens the two strings, and CREATOR rebuilds the item through
 * the Parcel constructor.
 */
package rs.solrivan.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class SpeedDialItem implements Parcelable {
    public String number;
    public String label;

    public SpeedDialItem() {
    }

    public SpeedDialItem(String number, String label) {
        this.number = number;
        this.label = label;
    }

    /**
     * Reads number before label because writeToParcel writes them in that order; a Parcel has no
     * field names, so swapping either side would silently swap the two values.
     */
    public SpeedDialItem(Parcel in) {
        number = in.readString();
        label = in.readString();
    }

    public static final Creator<SpeedDialItem> CREATOR = new Creator<SpeedDialItem>() {
        @Override
        public SpeedDialItem createFromParcel(Parcel in) {
            return new SpeedDialItem(in);
        }

        @Override
        public SpeedDialItem[] newArray(int size) {
            return new SpeedDialItem[size];
        }
    };

    public String getLabel() {
        return label;
    }

    public String getNumber() {
        return number;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(number);
        dest.writeString(label);
    }
}
