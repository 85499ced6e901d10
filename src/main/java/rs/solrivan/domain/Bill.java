/*
 * Plain holder for one bill's issue date, total amount and paid amount, each with a getter and
 * setter.
 */
package rs.solrivan.domain;

import java.util.Date;

public class Bill {

    /**
     * issueDate : Issue date
     * amount : Bill amount
     * payedAmount : Payed amount
     */

    public Date issueDate;
    /**
     * The amounts are primitive doubles, so an unset amount reads as 0 rather than null.
     */
    public double amount;
    public double payedAmount;

    public double getAmount() {
        return amount;
    }

    public Date getIssueDate() {
        return issueDate;
    }

    public double getPayedAmount() {
        return payedAmount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setIssueDate(Date issueDate) {
        this.issueDate = issueDate;
    }

    public void setPayedAmount(double payedAmount) {
        this.payedAmount = payedAmount;
    }
}
