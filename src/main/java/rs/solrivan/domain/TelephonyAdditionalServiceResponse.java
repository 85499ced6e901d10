/*
 * Holds a telephony additional-service reply. Gson fills the public fields from JSON through the
 * @SerializedName keys, and the object can also travel between Android components as a Parcelable.
 * The parcel carries only status, statusMessage and number, in that order, so the Parcel
 * constructor and writeToParcel must stay in step. The service list is not written to the parcel,
 * so an object rebuilt through CREATOR has telephonyAdditionalServices null.
 */
package rs.solrivan.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TelephonyAdditionalServiceResponse implements Parcelable {

    /**
     * Reads the three strings in the exact order writeToParcel writes them, so a new parceled
     * field must go at the same position in both methods.
     */
    public TelephonyAdditionalServiceResponse(Parcel in) {
        status = in.readString();
        statusMessage = in.readString();
        number = in.readString();
    }

    public static final Creator<TelephonyAdditionalServiceResponse> CREATOR = new Creator<TelephonyAdditionalServiceResponse>() {
        @Override
        public TelephonyAdditionalServiceResponse createFromParcel(Parcel in) {
            return new TelephonyAdditionalServiceResponse(in);
        }

        @Override
        public TelephonyAdditionalServiceResponse[] newArray(int size) {
            return new TelephonyAdditionalServiceResponse[size];
        }
    };

    @Expose
    @SerializedName("status")
    public String status;
    @Expose
    @SerializedName("statusMessage")
    public String statusMessage;
    @Expose
    @SerializedName("number")
    public String number;
    /**
     * Unlike the other keys, this JSON key starts with a capital letter, and Gson matches it
     * case-sensitively when it fills this list.
     */
    @Expose
    @SerializedName("TelephonyAdditionalServices")
    public List<TelephonyAdditionalService> telephonyAdditionalServices = null;

    public String getNumber() {
        return number;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public List<TelephonyAdditionalService> getTelephonyAdditionalServices() {
        return telephonyAdditionalServices;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public void setTelephonyAdditionalServices(List<TelephonyAdditionalService> telephonyAdditionalServices) {
        this.telephonyAdditionalServices = telephonyAdditionalServices;
    }

    @Override
    public String toString() {
        return "TelephonyAdditionalServiceResponse{" +
                "status='" + status + '\'' +
                ", statusMessage='" + statusMessage + '\'' +
                ", number='" + number + '\'' +
                ", telephonyAdditionalServices=" + telephonyAdditionalServices +
                '}';
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(status);
        parcel.writeString(statusMessage);
        parcel.writeString(number);
    }
}
