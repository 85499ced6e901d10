/*
 * Holds one free-minutes product for a phone number, with its total, used and remaining amounts as
 * ints, and moves it between Android components as a Parcelable. CREATOR calls the Parcel
 * constructor, which reads the five fields in exactly the order writeToParcel writes them.
 */
package rs.solrivan.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class FreeMinuteInfo implements Parcelable{

    public String phoneNumber;
    public String name;
    public int totalAmount;
    public int usedAmount;
    /**
     * remainingAmount is stored as given; nothing here derives it from totalAmount and usedAmount.
     */
    public int remainingAmount;

    /**
     * This is the only constructor. It reads two strings and then three ints, so any change to the
     * field order here must be matched in writeToParcel, or values shift into the wrong fields.
     */
    public FreeMinuteInfo(Parcel in) {
        phoneNumber = in.readString();
        name = in.readString();
        totalAmount = in.readInt();
        usedAmount = in.readInt();
        remainingAmount = in.readInt();
    }

    public static final Creator<FreeMinuteInfo> CREATOR = new Creator<FreeMinuteInfo>() {
        @Override
        public FreeMinuteInfo createFromParcel(Parcel in) {
            return new FreeMinuteInfo(in);
        }

        @Override
        public FreeMinuteInfo[] newArray(int size) {
            return new FreeMinuteInfo[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getRemainingAmount() {
        return remainingAmount;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public int getUsedAmount() {
        return usedAmount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setRemainingAmount(int remainingAmount) {
        this.remainingAmount = remainingAmount;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setUsedAmount(int usedAmount) {
        this.usedAmount = usedAmount;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings and ints are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phoneNumber);
        dest.writeString(name);
        dest.writeInt(totalAmount);
        dest.writeInt(usedAmount);
        dest.writeInt(remainingAmount);
    }
}
