package rs.solrivan.domain;

import java.io.Serializable;
import java.util.Date;

import unnamed.Exposed;
import unnamed.FieldName;

/**
 * A class representing the "PaymentItem" object.
 */
public class PaymentItem implements Serializable {
  /**
   * Date is mutable and the field is public, so whoever holds the instance can change its posting
   * date.
   */
  @Exposed
  @FieldName("postingDate")
  public Date postingDate;

  @Exposed
  @FieldName("amountInCurrency")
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

  /**
   * Neither equals nor hashCode is overridden, so items compare by identity.
   */
  @Override
  public String toString() {
    return "PaymentItem{" +
            "postingDate='" + postingDate + '\'' +
            ", amountInCurrency='" + amountInCurrency + '\'' +
            '}';
  }
}
