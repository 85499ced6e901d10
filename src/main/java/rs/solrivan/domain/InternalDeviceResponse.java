/*
 * Wrapper for the device-list response. Gson fills status, statusMessage and internalDevicesList
 * (from the "devices" key), while netDevices, videoDevices and telDevices are set through their
 * setters. As a Parcelable, it writes and reads the two strings and then the four lists in the
 * same order, each list going through InternalDevice.CREATOR. equals, hashCode and toString look
 * only at status, statusMessage and internalDevicesList, so two responses with different category
 * lists can still be equal.
 */
package rs.solrivan.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 *
 * Response holding the list of {@link InternalDevice}s
 */
public class InternalDeviceResponse implements Parcelable{

    /**
     * Reads in the same order writeToParcel writes. A list written as null by writeTypedList comes
     * back as null here, not as an empty list.
     */
    public InternalDeviceResponse(Parcel in) {
        status = in.readString();
        statusMessage = in.readString();
        internalDevicesList = in.createTypedArrayList(InternalDevice.CREATOR);
        netDevices = in.createTypedArrayList(InternalDevice.CREATOR);
        videoDevices = in.createTypedArrayList(InternalDevice.CREATOR);
        telDevices = in.createTypedArrayList(InternalDevice.CREATOR);
    }

    public static final Creator<InternalDeviceResponse> CREATOR = new Creator<InternalDeviceResponse>() {
        @Override
        public InternalDeviceResponse createFromParcel(Parcel in) {
            return new InternalDeviceResponse(in);
        }

        @Override
        public InternalDeviceResponse[] newArray(int size) {
            return new InternalDeviceResponse[size];
        }
    };

    /**
     * Leaves every field null; without it, the Parcel constructor would be the only way to build
     * an instance.
     */
    public InternalDeviceResponse() { }

    @Expose
    @SerializedName("status")
    public String status;

    @Expose
    @SerializedName("statusMessage")
    public String statusMessage;

    /**
     * Starts as null and stays null if the JSON has no "devices" key.
     */
    @Expose
    @SerializedName("devices")
    public List<InternalDevice> internalDevicesList = null;

    public List<InternalDevice> netDevices;

    public List<InternalDevice> videoDevices;

    public List<InternalDevice> telDevices;


    public List<InternalDevice> getInternalDevicesList() {
        return internalDevicesList;
    }

    public List<InternalDevice> getNetDevices() {
        return netDevices;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public List<InternalDevice> getTelDevices() {
        return telDevices;
    }

    public List<InternalDevice> getVideoDevices() {
        return videoDevices;
    }

    public void setInternalDevicesList(List<InternalDevice> internalDevicesList) {
        this.internalDevicesList = internalDevicesList;
    }

    public void setNetDevices(List<InternalDevice> netDevices) {
        this.netDevices = netDevices;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public void setTelDevices(List<InternalDevice> telDevices) {
        this.telDevices = telDevices;
    }

    public void setVideoDevices(List<InternalDevice> videoDevices) {
        this.videoDevices = videoDevices;
    }

    /**
     * Ignores the three category lists. List comparison uses List.equals, so both element order
     * and each InternalDevice.equals matter.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof InternalDeviceResponse)) return false;

        InternalDeviceResponse that = (InternalDeviceResponse) o;

        if (getStatus() != null ? !getStatus().equals(that.getStatus()) : that.getStatus() != null) return false;
        if (getStatusMessage() != null ? !getStatusMessage().equals(that.getStatusMessage()) : that.getStatusMessage() != null)
            return false;
        return getInternalDevicesList() != null ? getInternalDevicesList().equals(that.getInternalDevicesList()) : that.getInternalDevicesList() == null;
    }

    @Override
    public int hashCode() {
        int result = getStatus() != null ? getStatus().hashCode() : 0;
        result = 31 * result + (getStatusMessage() != null ? getStatusMessage().hashCode() : 0);
        result = 31 * result + (getInternalDevicesList() != null ? getInternalDevicesList().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "InternalDeviceResponse{" +
                "status='" + status + '\'' +
                ", statusMessage='" + statusMessage + '\'' +
                ", internalDevicesList=" + internalDevicesList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not passed to the lists; writeTypedList writes each device through that device's
     * own writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(statusMessage);
        dest.writeTypedList(internalDevicesList);
        dest.writeTypedList(netDevices);
        dest.writeTypedList(videoDevices);
        dest.writeTypedList(telDevices);
    }
}
