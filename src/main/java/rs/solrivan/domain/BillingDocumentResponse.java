/*
 * Wraps a list of BillingDocument records together with a status and a status message.
 */
package rs.solrivan.domain;

import java.util.ArrayList;
import java.util.List;

public class BillingDocumentResponse {
    /**
     * Starts as an empty ArrayList, so the getter returns a non-null list until
     * setBillingDocuments replaces it, and that setter can store null.
     */
    public List<BillingDocument> BillingDocuments = new ArrayList<>();
    public String status;
    public String statusMessage;

    public List<BillingDocument> getBillingDocuments() {
        return BillingDocuments;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setBillingDocuments(List<BillingDocument> billingDocuments) {
        BillingDocuments = billingDocuments;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }
}
