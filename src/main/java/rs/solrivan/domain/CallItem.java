/*
 * Holds one call record. Gson fills it from JSON, with some JSON keys mapped onto fields of
 * different names. It is also Parcelable, so it can be passed between Android components. The
 * Parcel constructor and writeToParcel must stay in step: seven strings in the same order, then a
 * float, then a byte for the flag.
 */
package rs.solrivan.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CallItem implements Parcelable {

    public static final Creator<CallItem> CREATOR = new Creator<CallItem>() {
        @Override
        public CallItem createFromParcel(Parcel in) {
            return new CallItem(in);
        }

        @Override
        public CallItem[] newArray(int size) {
            return new CallItem[size];
        }
    };

    /**
     * The JSON key callTime fills callStart.
     */
    @SerializedName("callTime")
    @Expose
    public String callStart;
    public String callEnd;
    public String duration;
    /**
     * The keys cross over: JSON calledNumber goes to phoneNumber, and JSON phoneNumber goes to
     * callerPhoneNumber. Renaming either field must keep these annotations.
     */
    @SerializedName("calledNumber")
    @Expose
    public String phoneNumber;
    @SerializedName("phoneNumber")
    @Expose
    public String callerPhoneNumber;
    public String country;
    public String destination;

    /**
     * JSON totalPrice fills price as a float.
     */
    @SerializedName("totalPrice")
    @Expose
    public float price;
    public boolean incoming;

    /**
     * Reads in exactly the order writeToParcel writes. Reordering either side alone shifts every
     * later value into the wrong field.
     */
    public CallItem(Parcel in) {
        callStart = in.readString();
        callEnd = in.readString();
        duration = in.readString();
        phoneNumber = in.readString();
        callerPhoneNumber = in.readString();
        country = in.readString();
        destination = in.readString();
        price = in.readFloat();
        // The flag comes back from a byte: any nonzero value is true, and writeToParcel only ever
        // writes 1 or 0.
        incoming = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCallEnd() {
        return callEnd;
    }

    public String getCallStart() {
        return callStart;
    }

    public String getCallerPhoneNumber() {
        return callerPhoneNumber;
    }

    public String getCountry() {
        return country;
    }

    public String getDestination() {
        return destination;
    }

    public String getDuration() {
        return duration;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public float getPrice() {
        return price;
    }

    public boolean isIncoming() {
        return incoming;
    }

    public void setCallEnd(String callEnd) {
        this.callEnd = callEnd;
    }

    public void setCallStart(String callStart) {
        this.callStart = callStart;
    }

    public void setCallerPhoneNumber(String callerPhoneNumber) {
        this.callerPhoneNumber = callerPhoneNumber;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setIncoming(boolean incoming) {
        this.incoming = incoming;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    @Override
    public String toString() {
        // Lists every field, including both phone numbers and the price.
        return "CallItem{" +
                "callStart='" + callStart + '\'' +
                ", callEnd='" + callEnd + '\'' +
                ", duration='" + duration + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", callerPhoneNumber='" + callerPhoneNumber + '\'' +
                ", country='" + country + '\'' +
                ", destination='" + destination + '\'' +
                ", price=" + price +
                ", incoming=" + incoming +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(callStart);
        dest.writeString(callEnd);
        dest.writeString(duration);
        dest.writeString(phoneNumber);
        dest.writeString(callerPhoneNumber);
        dest.writeString(country);
        dest.writeString(destination);
        dest.writeFloat(price);
        dest.writeByte((byte) (incoming ? 1 : 0));
    }
}
