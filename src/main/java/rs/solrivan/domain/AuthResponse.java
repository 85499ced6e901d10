/*
 * Represents an authentication reply made of a status, a status message and a nested
 * UserTokenAuthenticate object, mapped from JSON by Gson. equals and hashCode cover all three
 * fields. The class is Serializable, so instances can also be written with Java serialization.
 */
package rs.solrivan.domain;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Java serialization also writes the nested userTokenAuthenticate, so its class must be
 * serializable too, or writing a non-null one fails with NotSerializableException.
 */
public class AuthResponse implements Serializable {

    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("statusMessage")
    @Expose
    public String statusMessage;
    @SerializedName("UserTokenAuthenticate")
    @Expose
    public UserTokenAuthenticate userTokenAuthenticate;

    /**
     * Compares the fields one by one with null checks, and the last step relies on
     * UserTokenAuthenticate.equals for the nested object.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AuthResponse)) {
            return false;
        }

        AuthResponse that = (AuthResponse) o;

        if (getStatus() != null
                ? !getStatus().equals(that.getStatus())
                : that.getStatus() != null) {
            return false;
        }
        if (getStatusMessage() != null
                ? !getStatusMessage().equals(that.getStatusMessage())
                : that.getStatusMessage() != null) {
            return false;
        }
        return getUserTokenAuthenticate() != null
                ? getUserTokenAuthenticate().equals(that.getUserTokenAuthenticate())
                : that.getUserTokenAuthenticate() == null;

    }

    /**
     * Hashes the same three fields in the same order as equals, counting each null as 0.
     */
    @Override
    public int hashCode() {
        int result = getStatus() != null ? getStatus().hashCode() : 0;
        result = 31 * result + (getStatusMessage() != null ? getStatusMessage().hashCode() : 0);
        result = 31 * result
                + (getUserTokenAuthenticate() != null ? getUserTokenAuthenticate().hashCode() : 0);
        return result;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public UserTokenAuthenticate getUserTokenAuthenticate() {
        return userTokenAuthenticate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public void setUserTokenAuthenticate(UserTokenAuthenticate userTokenAuthenticate) {
        this.userTokenAuthenticate = userTokenAuthenticate;
    }

    @Override
    public String toString() {
        return "AuthResponse{"
                + "status='" + status + '\''
                + ", statusMessage='" + statusMessage + '\''
                + ", userTokenAuthenticate=" + userTokenAuthenticate
                + '}';
    }
}
