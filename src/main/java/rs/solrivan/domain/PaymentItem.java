/*
 * Holds one payment's posting date and amount as Gson reads them from the JSON keys postingDate
 * and amountInCurrency. It defines no equals or hashCode, so lists of these compare by object
 * identity.
 */
package rs.solrivan.domain;

import java.io.Serializable;
import java.util.Date;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A class representing the "PaymentItem" object.
 */
public class PaymentItem implements Serializable {
  /**
   * Parsed with the date handling of whichever Gson instance reads it.
   */
  @Expose
  @SerializedName("postingDate")
  public Date postingDate;

  @Expose
  @SerializedName("amountInCurrency")
  public Double amountInCurrency;

  public Double getAmountInCurrency() {
    return amountInCurrency;
  }

  public Date getPostingDate() {
    return postingDate;
  }

  public void setAmountInCurrency(Double amountInCurrency) {
    this.amountInCurrency = amountInCurrency;
  }

  public void setPostingDate(Date postingDate) {
    this.postingDate = postingDate;
  }

  @Override
  public String toString() {
    return "PaymentItem{" +
            "postingDate='" + postingDate + '\'' +
            ", amountInCurrency='" + amountInCurrency + '\'' +
            '}';
  }
}
