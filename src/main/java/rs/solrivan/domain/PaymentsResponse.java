/*
 * Wraps a payment query result: a status, a status message and the PaymentItem entries found under
 * the JSON key Payments. Equality and hashing cover all three fields, but list equality relies on
 * PaymentItem, which compares by identity, so two separately parsed responses with the same
 * payments are not equal.
 */
package rs.solrivan.domain;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A class representing the "PaymentsResponse" object.
 */
public class PaymentsResponse implements Serializable {
    @Expose
    @SerializedName("status")
    public String status;

    @Expose
    @SerializedName("statusMessage")
    public String statusMessage;

    /**
     * The key is matched case-sensitively, so a response that spells it payments in lower case
     * leaves this field null.
     */
    @Expose
    @SerializedName("Payments")
    public List<PaymentItem> payments;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PaymentsResponse)) return false;

        PaymentsResponse that = (PaymentsResponse) o;

        if (getStatus() != null ? !getStatus().equals(that.getStatus()) : that.getStatus() != null) return false;
        if (getStatusMessage() != null ? !getStatusMessage().equals(that.getStatusMessage()) : that.getStatusMessage() != null)
            return false;
        // Null on both sides counts as equal, but a null list and an empty list do not.
        return getPayments() != null ? getPayments().equals(that.getPayments()) : that.getPayments() == null;
    }

    public List<PaymentItem> getPayments() {
        return payments;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    @Override
    public int hashCode() {
        int result = getStatus() != null ? getStatus().hashCode() : 0;
        result = 31 * result + (getStatusMessage() != null ? getStatusMessage().hashCode() : 0);
        // List hashCode folds each element's hash, which for PaymentItem is identity-based.
        result = 31 * result + (getPayments() != null ? getPayments().hashCode() : 0);
        return result;
    }

    public void setPayments(List<PaymentItem> payments) {
        this.payments = payments;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    @Override
    public String toString() {
        return "PaymentsResponse{" +
                "status='" + status + '\'' +
                ", statusMessage='" + statusMessage + '\'' +
                ", payments=" + payments +
                '}';
    }
}
