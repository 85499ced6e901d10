/*
 * Describes one purchase as Gson-mapped fields and carries it between Android components through a
 * Parcel. writeToParcel and the Parcel constructor must agree field by field, since a Parcel holds
 * values without names. Android rebuilds instances through the static CREATOR.
 */
package rs.solrivan.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One video club purchase; date comes as "yyyy-MM-dd HH:mm:ss". Carried to the details screen as a
 * Parcelable.
 */
public class VODItem implements Parcelable {

    /**
     * Android finds this static field by name to unmarshal the class; createFromParcel hands the
     * Parcel to the constructor.
     */
    public static final Creator<VODItem> CREATOR = new Creator<VODItem>() {
        @Override
        public VODItem createFromParcel(Parcel in) {
            return new VODItem(in);
        }

        @Override
        public VODItem[] newArray(int size) {
            // Returns an array of the requested size holding only nulls, for the framework to
            // fill.
            return new VODItem[size];
        }
    };

    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("price")
    @Expose
    public float price;
    @SerializedName("date")
    @Expose
    public String date;
    @SerializedName("purchaseId")
    @Expose
    public String purchaseId;
    @SerializedName("deviceMacAddress")
    @Expose
    public String deviceMacAddress;

    /**
     * Reads in the order writeToParcel writes.
     */
    public VODItem(Parcel in) {
        id = in.readString();
        title = in.readString();
        // price is the only float here. Reading it with another method, or moving it relative to
        // date, would misalign every field read after it.
        price = in.readFloat();
        date = in.readString();
        purchaseId = in.readString();
        deviceMacAddress = in.readString();
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order id, title, price, date, purchaseId, deviceMacAddress is the whole wire format.
        // A new field must sit at the same position here and in the constructor.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeFloat(price);
        dest.writeString(date);
        dest.writeString(purchaseId);
        dest.writeString(deviceMacAddress);
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public float getPrice() {
        return price;
    }

    public String getDate() {
        return date;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public String getDeviceMacAddress() {
        return deviceMacAddress;
    }
}
