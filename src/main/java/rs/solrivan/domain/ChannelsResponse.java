/*
 * Response that Gson fills with TV channels under the JSON key tv and radio channels under radio,
 * plus a status and a status message. It gives value equality over all four fields and a hash that
 * matches it.
 */
package rs.solrivan.domain;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChannelsResponse {

    @SerializedName("tv")
    @Expose
    public List<Channel> tvChannelList;
    @SerializedName("radio")
    @Expose
    public List<Channel> radioChannelList;
    public String status;
    public String statusMessage;

    /**
     * Gson uses this no-arg constructor, so keys missing from the JSON leave empty lists rather
     * than null.
     */
    public ChannelsResponse() {
        tvChannelList = new ArrayList<>();
        radioChannelList = new ArrayList<>();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof, so an instance of a subclass can compare equal.
        if (!(o instanceof ChannelsResponse)) return false;

        ChannelsResponse that = (ChannelsResponse) o;

        // Returns false at the first field that differs, checking status, then message, then TV
        // list, then radio list. Null matches only null.
        if (getStatus() != null ? !getStatus().equals(that.getStatus()) : that.getStatus() != null)
            return false;
        if (getStatusMessage() != null ? !getStatusMessage().equals(that.getStatusMessage()) : that.getStatusMessage() != null)
            return false;
        if (getTvChannelList() != null ? !getTvChannelList().equals(that.getTvChannelList()) : that.getTvChannelList() != null)
            return false;
        // The lists compare element by element through Channel.equals.
        return getRadioChannelList() != null ? getRadioChannelList().equals(that.getRadioChannelList()) : that.getRadioChannelList() == null;

    }

    public List<Channel> getRadioChannelList() {
        return radioChannelList;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public List<Channel> getTvChannelList() {
        return tvChannelList;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields in the order equals uses, with 31 as the multiplier and 0
        // for null. A freshly built response with null status and message and two empty lists
        // gives 0, then 0, then 31*0+1=1, then 31*1+1=32.
        int result = getStatus() != null ? getStatus().hashCode() : 0;
        result = 31 * result + (getStatusMessage() != null ? getStatusMessage().hashCode() : 0);
        result = 31 * result + (getTvChannelList() != null ? getTvChannelList().hashCode() : 0);
        result = 31 * result + (getRadioChannelList() != null ? getRadioChannelList().hashCode() : 0);
        return result;
    }

    public void setRadioChannelList(List<Channel> radioChannelList) {
        this.radioChannelList = radioChannelList;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    /**
     * Can store null; equals, hashCode and toString all handle a null list.
     */
    public void setTvChannelList(List<Channel> tvChannelList) {
        this.tvChannelList = tvChannelList;
    }

    @Override
    public String toString() {
        return "ChannelsResponse{" +
                "status='" + status + '\'' +
                ", statusMessage='" + statusMessage + '\'' +
                ", tvChannelList=" + tvChannelList +
                ", radioChannelList=" + radioChannelList +
                '}';
    }
}
