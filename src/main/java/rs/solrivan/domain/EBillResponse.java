package rs.solrivan.domain;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The e-bill setting: the address bills are e-mailed to, empty when e-bill is off.
 */
public class EBillResponse implements Serializable {

    /**
     * Gson fills it from "email"; a missing key leaves null, unlike the empty string of e-bill
     * off.
     */
    @SerializedName("email")
    @Expose
    public String email;

    public String getEmail() {
        return email;
    }
}
