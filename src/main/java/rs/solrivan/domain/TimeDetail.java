/*
 * Value object for a time code with a from date and a to date, filled from JSON by Gson and
 * Serializable. equals and hashCode compare all three strings and handle nulls, so two instances
 * with equal fields count as the same key in sets and maps.
 */
package rs.solrivan.domain;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TimeDetail implements Serializable
{

    /**
     * The fixed value keeps serialized instances readable after the class is recompiled, as long
     * as the fields stay compatible.
     */
    public static final long serialVersionUID = 3397553887472414628L;

    @Expose
    @SerializedName("timeCode")
    public String timeCode;
    @Expose
    @SerializedName("dateFrom")
    public String dateFrom;
    /**
     * Both dates are kept as raw strings, so they are compared as text and two spellings of the
     * same day are not equal.
     */
    @Expose
    @SerializedName("dateTo")
    public String dateTo;

    public String getDateFrom() {
        return dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public String getTimeCode() {
        return timeCode;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }

    public void setTimeCode(String timeCode) {
        this.timeCode = timeCode;
    }

    @Override
    public String toString() {
        return "TimeDetail{" +
                "timeCode='" + timeCode + '\'' +
                ", dateFrom='" + dateFrom + '\'' +
                ", dateTo='" + dateTo + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TimeDetail)) return false;

        TimeDetail that = (TimeDetail) o;

        if (getTimeCode() != null ? !getTimeCode().equals(that.getTimeCode()) : that.getTimeCode() != null)
            return false;
        if (getDateFrom() != null ? !getDateFrom().equals(that.getDateFrom()) : that.getDateFrom() != null)
            return false;
        return getDateTo() != null ? getDateTo().equals(that.getDateTo()) : that.getDateTo() == null;

    }

    /**
     * Combines the three string hashes as 31 * (31 * a + b) + c, using 0 for a null, so equal
     * objects give equal hashes. An object whose fields are all null hashes to 0.
     */
    @Override
    public int hashCode() {
        int result = getTimeCode() != null ? getTimeCode().hashCode() : 0;
        result = 31 * result + (getDateFrom() != null ? getDateFrom().hashCode() : 0);
        result = 31 * result + (getDateTo() != null ? getDateTo().hashCode() : 0);
        return result;
    }
}
