/*
 * Holds one contract party as Gson-mapped text fields and compares it by value. values() lays the
 * thirteen fields out in a fixed order, and equals, hashCode and toString all work through that
 * array. Two parties are therefore equal exactly when every field matches, nulls included.
 */
package rs.solrivan.domain;

import java.io.Serializable;
import java.util.Arrays;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A party of the contract (the subscriber or the bill payer): name, numbers, address and contacts.
 */
public class UserInfo implements Serializable {

    @SerializedName("firstName")
    @Expose
    public String firstName;
    @SerializedName("lastName")
    @Expose
    public String lastName;
    @SerializedName("organizationName")
    @Expose
    public String organizationName;
    @SerializedName("customerId")
    @Expose
    public String customerId;
    @SerializedName("contractNo")
    @Expose
    public String contractNo;
    @SerializedName("street")
    @Expose
    public String street;
    @SerializedName("houseNo")
    @Expose
    public String houseNo;
    @SerializedName("houseNo2")
    @Expose
    public String houseNo2;
    @SerializedName("postCode")
    @Expose
    public String postCode;
    @SerializedName("city")
    @Expose
    public String city;
    @SerializedName("mobileTelephone")
    @Expose
    public String mobileTelephone;
    @SerializedName("homeTelephone")
    @Expose
    public String homeTelephone;
    @SerializedName("eMail")
    @Expose
    public String eMail;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getContractNo() {
        return contractNo;
    }

    public String getStreet() {
        return street;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public String getHouseNo2() {
        return houseNo2;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getCity() {
        return city;
    }

    public String getMobileTelephone() {
        return mobileTelephone;
    }

    public String getHomeTelephone() {
        return homeTelephone;
    }

    public String getEMail() {
        return eMail;
    }

    /**
     * Builds a fresh array on each call. Its order is shared by equals, hashCode and toString, so
     * a new field left out of this list is ignored by all three.
     */
    public final String[] values() {
        return new String[]{firstName, lastName, organizationName, customerId, contractNo, street, houseNo,
                houseNo2, postCode, city, mobileTelephone, homeTelephone, eMail};
    }

    /**
     * Every field takes part, as Profile compares its two parties through this.
     */
    @Override
    public boolean equals(Object o) {
        // Arrays.equals compares element by element with null-safe equality, so two parties that
        // both lack houseNo2 still match when the rest agree.
        return this == o || o instanceof UserInfo && Arrays.equals(values(), ((UserInfo) o).values());
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode is taken over the same array as equals, so equal parties always give
        // equal hashes.
        return Arrays.hashCode(values());
    }

    @Override
    public String toString() {
        // Prints the class name and then the values in array order, comma-separated in brackets,
        // with absent fields shown as null.
        return "UserInfo" + Arrays.toString(values());
    }
}
