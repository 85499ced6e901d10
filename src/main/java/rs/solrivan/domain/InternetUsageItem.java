/*
 * One usage point: a month number and the quantity used in that month, held as a long.
 */
package rs.solrivan.domain;

public class InternetUsageItem {

    public int month;
    public long quantity;

    public int getMonth() {
        return month;
    }

    public long getQuantity() {
        return quantity;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }
}
