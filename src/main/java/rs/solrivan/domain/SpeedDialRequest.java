/*
 * Carries the four strings of a speed dial change for Gson to write as a request body: the phone
 * number it applies to, the slot position, the label and the number to dial.
 */
package rs.solrivan.domain;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for a speed dial change; the @SerializedName names are the wire keys, so renaming a field in
 * Java does not change what is sent.
 */
public class SpeedDialRequest implements Serializable {

    @Expose
    @SerializedName("phoneNumber")
    public String phoneNumber;

    /**
     * Kept as a String, so Gson writes the slot as JSON text such as "2" rather than the number 2.
     */
    @Expose
    @SerializedName("position")
    public String position;

    @Expose
    @SerializedName("label")
    public String label;

    @Expose
    @SerializedName("phoneNumberToDial")
    public String phoneNumberToDial;

    /**
     * All four parameters are Strings, so passing them out of order still compiles; the order is
     * phoneNumber, position, label, phoneNumberToDial.
     */
    public SpeedDialRequest(String phoneNumber, String position, String label, String phoneNumberToDial) {
        this.phoneNumber = phoneNumber;
        this.position = position;
        this.label = label;
        this.phoneNumberToDial = phoneNumberToDial;
    }

    public String getLabel() {
        return label;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPhoneNumberToDial() {
        return phoneNumberToDial;
    }

    public String getPosition() {
        return position;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPhoneNumberToDial(String phoneNumberToDial) {
        this.phoneNumberToDial = phoneNumberToDial;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
