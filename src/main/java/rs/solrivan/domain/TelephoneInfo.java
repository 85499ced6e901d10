package rs.solrivan.domain;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The @SerializedName names are the wire keys; freeMinutes may be null when the key is absent, so callers
 * should not assume an empty list.
 */
public class TelephoneInfo implements Serializable {

    @Expose
    @SerializedName("position")
    public String position;

    @Expose
    @SerializedName("number")
    public String number;

    @Expose
    @SerializedName("freeMinutes")
    public List<FreeMinutes> freeMinutes;

    public List<FreeMinutes> getFreeMinutes() {
        return freeMinutes;
    }

    public String getNumber() {
        return number;
    }

    public String getPosition() {
        return position;
    }

    public void setFreeMinutes(List<FreeMinutes> freeMinutes) {
        this.freeMinutes = freeMinutes;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
