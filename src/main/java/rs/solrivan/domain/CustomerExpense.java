/*
 * Groups a customer's billing documents, bills, discounts, balance, e-bill email address and
 * payment slip flag.
 */
package rs.solrivan.domain;

import java.util.ArrayList;
import java.util.List;

public class CustomerExpense {

    public List<BillingDocument> billingDocuments;
    /**
     * Declared as ArrayList rather than List, so both setDiscounts and getDiscounts use the
     * concrete type.
     */
    public ArrayList<Discount> discounts;
    public String emailForEBill;
    public Balance balance;
    /**
     * Defaults to false when never set.
     */
    public boolean paymentSlipDisabled;
    public List<Bill> bills;

    /**
     * Creates the three lists empty, so their getters return non-null until a setter replaces
     * them, which can set null. The balance and the email address start as null.
     */
    public CustomerExpense() {
        bills = new ArrayList<>();
        discounts = new ArrayList<>();
        billingDocuments = new ArrayList<>();
    }

    public Balance getBalance() {
        return balance;
    }

    public List<BillingDocument> getBillingDocuments() {
        return billingDocuments;
    }

    public List<Bill> getBills() {
        return bills;
    }

    public ArrayList<Discount> getDiscounts() {
        return discounts;
    }

    public String getEmailForEBill() {
        return emailForEBill;
    }

    public boolean isPaymentSlipDisabled() {
        return paymentSlipDisabled;
    }

    public void setBalance(Balance balance) {
        this.balance = balance;
    }

    public void setBillingDocuments(List<BillingDocument> billingDocuments) {
        this.billingDocuments = billingDocuments;
    }

    public void setBills(List<Bill> bills) {
        this.bills = bills;
    }

    public void setDiscounts(ArrayList<Discount> discounts) {
        this.discounts = discounts;
    }

    public void setEmailForEBill(String emailForEBill) {
        this.emailForEBill = emailForEBill;
    }

    public void setPaymentSlipDisabled(boolean paymentSlipDisabled) {
        this.paymentSlipDisabled = paymentSlipDisabled;
    }
}
