/*
 * Holds a discount amount with an optional period start date and end date, and is Parcelable.
 */
package rs.solrivan.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class Discount implements Parcelable {
    public static final Creator<Discount> CREATOR = new Creator<Discount>() {
        @Override
        public Discount createFromParcel(Parcel in) {
            return new Discount(in);
        }

        @Override
        public Discount[] newArray(int size) {
            return new Discount[size];
        }
    };
    public double amount;
    public Date periodEndDate;
    public Date periodStartDate;

    public Discount() {
    }

    /**
     * Reads in the same order writeToParcel writes: start, then end, then amount. A value of -1
     * stands for a missing date and leaves the field null. For example, a null start is written as
     * -1 and comes back null, while a start of 1000 ms comes back as new Date(1000).
     */
    public Discount(Parcel in) {
        long longVal = in.readLong();
        if (longVal != -1) {
            periodStartDate = new Date(longVal);
        }
        longVal = in.readLong();
        if (longVal != -1) {
            periodEndDate = new Date(longVal);
        }
        amount = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public double getAmount() {
        return amount;
    }

    public Date getPeriodEndDate() {
        return periodEndDate;
    }

    public Date getPeriodStartDate() {
        return periodStartDate;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setPeriodEndDate(Date periodEndDate) {
        this.periodEndDate = periodEndDate;
    }

    public void setPeriodStartDate(Date periodStartDate) {
        this.periodStartDate = periodStartDate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null date is written as -1, which the Parcel constructor turns back into null.
        dest.writeLong(periodStartDate != null ? periodStartDate.getTime() : -1);
        dest.writeLong(periodEndDate != null ? periodEndDate.getTime() : -1);
        // A primitive double, so it always round-trips, and reads 0.0 if never set.
        dest.writeDouble(amount);
    }
}
