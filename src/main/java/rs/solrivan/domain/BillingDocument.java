/*
 * Holds one billing document record as public fields, each with a getter and a setter that read or
 * write that field directly with no checks or conversion. Types are mixed: billingDate is a Date,
 * grossValue and payed are doubles, and every other value, including netValue, taxAmount,
 * toBePayed and dueDate, is a String. Any arithmetic across these fields therefore needs the
 * String ones parsed first.
 */
package rs.solrivan.domain;

import java.util.Date;

public class BillingDocument {
    /**
     * A Date, while the related dueDate is kept as an unparsed String, so the two cannot be
     * compared without converting dueDate.
     */
    public Date billingDate;
    public String billingDocument;
    public String documentCurrency;
    public String dueDate;
    /**
     * A primitive double, so it reads 0.0 when never set; a missing value cannot be told apart
     * from a real zero.
     */
    public double grossValue;
    /**
     * Stored as text, unlike grossValue, so sums across these two fields need parsing first.
     */
    public String netValue;
    public String officialDocumentNumber;
    public String toBePayed;
    /**
     * A double defaulting to 0.0, while toBePayed is a String; the class never derives one of
     * these from the other.
     */
    public double payed;
    public String payer;
    public String paymentReferenceNumber;
    public String referenceNumber;
    public String taxAmount;
    public String termsOfPayment;

    public Date getBillingDate() {
        return billingDate;
    }

    public String getBillingDocument() {
        return billingDocument;
    }

    public String getDocumentCurrency() {
        return documentCurrency;
    }

    public String getDueDate() {
        return dueDate;
    }

    public double getGrossValue() {
        return grossValue;
    }

    public String getNetValue() {
        return netValue;
    }

    public String getOfficialDocumentNumber() {
        return officialDocumentNumber;
    }

    public double getPayed() {
        return payed;
    }

    public String getPayer() {
        return payer;
    }

    public String getPaymentReferenceNumber() {
        return paymentReferenceNumber;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public String getTaxAmount() {
        return taxAmount;
    }

    public String getTermsOfPayment() {
        return termsOfPayment;
    }

    public String getToBePayed() {
        return toBePayed;
    }

    public void setBillingDate(Date billingDate) {
        this.billingDate = billingDate;
    }

    public void setBillingDocument(String billingDocument) {
        this.billingDocument = billingDocument;
    }

    public void setDocumentCurrency(String documentCurrency) {
        this.documentCurrency = documentCurrency;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setGrossValue(double grossValue) {
        this.grossValue = grossValue;
    }

    public void setNetValue(String netValue) {
        this.netValue = netValue;
    }

    public void setOfficialDocumentNumber(String officialDocumentNumber) {
        this.officialDocumentNumber = officialDocumentNumber;
    }

    public void setPayed(double payed) {
        this.payed = payed;
    }

    public void setPayer(String payer) {
        this.payer = payer;
    }

    public void setPaymentReferenceNumber(String paymentReferenceNumber) {
        this.paymentReferenceNumber = paymentReferenceNumber;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public void setTaxAmount(String taxAmount) {
        this.taxAmount = taxAmount;
    }

    public void setTermsOfPayment(String termsOfPayment) {
        this.termsOfPayment = termsOfPayment;
    }

    /**
     * The fields are public, so this setter is not the only way to change the value.
     */
    public void setToBePayed(String toBePayed) {
        this.toBePayed = toBePayed;
    }
}
