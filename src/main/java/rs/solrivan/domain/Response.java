package rs.solrivan.domain;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The back end's plain reply to an action: a status ("OK" on success) and its message.
 */
public class Response implements Serializable {

    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("statusMessage")
    @Expose
    public String statusMessage;

    public String getStatus() {
        return status;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
