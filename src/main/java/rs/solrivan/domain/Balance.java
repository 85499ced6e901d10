/*
 * Plain holder for an account's balance figures and payment-deadline data, with a getter and
 * setter for each field and no logic of its own.
 */
package rs.solrivan.domain;

import java.util.Date;

public class Balance {

    /**
     * The boxed Double, Integer and Long types let each figure be null when unset, which a
     * primitive 0 could not express.
     */
    public Double currentBalance;
    public Double pastBalance;
    public Date pastBalanceCutOffDate;
    public Date paymentDeadline;
    /**
     * Unboxing either of these into arithmetic throws NullPointerException while it is unset, so
     * callers check for null first.
     */
    public Integer paymentDeadlinePeriod;
    public Long paymentDeadlineRemainingDays;

    public Double getCurrentBalance() {
        return currentBalance;
    }

    public Double getPastBalance() {
        return pastBalance;
    }

    public Date getPastBalanceCutOffDate() {
        return pastBalanceCutOffDate;
    }

    public Date getPaymentDeadline() {
        return paymentDeadline;
    }

    public Integer getPaymentDeadlinePeriod() {
        return paymentDeadlinePeriod;
    }

    public Long getPaymentDeadlineRemainingDays() {
        return paymentDeadlineRemainingDays;
    }

    public void setCurrentBalance(Double currentBalance) {
        this.currentBalance = currentBalance;
    }

    public void setPastBalance(Double pastBalance) {
        this.pastBalance = pastBalance;
    }

    public void setPastBalanceCutOffDate(Date pastBalanceCutOffDate) {
        this.pastBalanceCutOffDate = pastBalanceCutOffDate;
    }

    public void setPaymentDeadline(Date paymentDeadline) {
        this.paymentDeadline = paymentDeadline;
    }

    public void setPaymentDeadlinePeriod(Integer paymentDeadlinePeriod) {
        this.paymentDeadlinePeriod = paymentDeadlinePeriod;
    }

    public void setPaymentDeadlineRemainingDays(Long paymentDeadlineRemainingDays) {
        this.paymentDeadlineRemainingDays = paymentDeadlineRemainingDays;
    }
}
