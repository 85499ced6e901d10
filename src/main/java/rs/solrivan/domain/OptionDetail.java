/*
 * Carries one option entry as three raw strings that Gson fills from the JSON keys optionCode,
 * optionDateFrom and optionDateTo. Equality and hashing are value-based over all three fields, so
 * instances compare field by field when they sit inside a parent's list. The dates are kept as
 * text, so the same date written in two formats compares as different.
 */
package rs.solrivan.domain;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A class representing the "OptionDetail" object.
 */
public class OptionDetail implements Serializable {
    /**
     * Pinned stream version for Java serialization; changing it makes bytes written with the old
     * value fail to read back.
     */
    public static final long serialVersionUID = -6529985837744526943L;

    @Expose
    @SerializedName("optionCode")
    public String optionCode;

    @Expose
    @SerializedName("optionDateFrom")
    public String optionDateFrom;

    @Expose
    @SerializedName("optionDateTo")
    public String optionDateTo;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The instanceof test also returns false for null, so no separate null check is needed.
        if (!(o instanceof OptionDetail)) return false;

        OptionDetail that = (OptionDetail) o;

        if (getOptionCode() != null ? !getOptionCode().equals(that.getOptionCode()) : that.getOptionCode() != null)
            return false;
        if (getOptionDateFrom() != null ? !getOptionDateFrom().equals(that.getOptionDateFrom()) : that.getOptionDateFrom() != null)
            return false;
        return getOptionDateTo() != null ? getOptionDateTo().equals(that.getOptionDateTo()) : that.getOptionDateTo() == null;
    }

    public String getOptionCode() {
        return optionCode;
    }

    public String getOptionDateFrom() {
        return optionDateFrom;
    }

    public String getOptionDateTo() {
        return optionDateTo;
    }

    @Override
    public int hashCode() {
        // Folds the same three fields that equals compares, with null counting as 0; all three
        // null gives a hash of 0.
        int result = getOptionCode() != null ? getOptionCode().hashCode() : 0;
        result = 31 * result + (getOptionDateFrom() != null ? getOptionDateFrom().hashCode() : 0);
        result = 31 * result + (getOptionDateTo() != null ? getOptionDateTo().hashCode() : 0);
        return result;
    }

    public void setOptionCode(String optionCode) {
        this.optionCode = optionCode;
    }

    public void setOptionDateFrom(String optionDateFrom) {
        this.optionDateFrom = optionDateFrom;
    }

    public void setOptionDateTo(String optionDateTo) {
        this.optionDateTo = optionDateTo;
    }

    @Override
    public String toString() {
        return "OptionDetail{" +
                "optionCode='" + optionCode + '\'' +
                ", optionDateFrom='" + optionDateFrom + '\'' +
                ", optionDateTo='" + optionDateTo + '\'' +
                '}';
    }
}
