package rs.solrivan.domain;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A web address the back end gives for a step done in the browser (a payment, a confirmation).
 */
public class ConfirmUrlResponse implements Serializable {

    /**
     * Gson fills it from the "url" key; it stays null when the reply lacks the key.
     */
    @SerializedName("url")
    @Expose
    public String url;

    public String getUrl() {
        return url;
    }
}
