/*
 * Holds a balance record parsed by Gson, with customerName, message and saldoNumber as strings.
 * The getter for saldoNumber does not return the stored text as is but flips its sign, and equals
 * and hashCode go through that getter, so they work on the flipped value. Implements Serializable,
 * which SaldoResponse relies on when it serializes its saldo field.
 */
package rs.solrivan.domain;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Saldo implements Serializable{
        public static final long serialVersionUID = -5188075347984777646L;

        @Expose
        @SerializedName("customerName")
        public String customerName;
        @Expose
        @SerializedName("message")
        public String message;
        @Expose
        @SerializedName("saldoNumber")
        public String saldoNumber;

        @Override
        public boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof Saldo)) return false;

                Saldo saldo = (Saldo) o;

                if (getCustomerName() != null ? !getCustomerName().equals(saldo.getCustomerName()) : saldo.getCustomerName() != null)
                        return false;
                if (getMessage() != null ? !getMessage().equals(saldo.getMessage()) : saldo.getMessage() != null)
                        return false;
                return getSaldoNumber() != null ? getSaldoNumber().equals(saldo.getSaldoNumber()) : saldo.getSaldoNumber() == null;

        }

        public String getCustomerName() {
                return customerName;
        }

        public String getMessage() {
                return message;
        }

        // returns the balance with its sign inverted
        public String getSaldoNumber() {
                // Null and "" return unchanged; any other text must parse as a double, or
                // Double.parseDouble throws NumberFormatException, which equals and hashCode can
                // then throw too. "12.5" becomes "-12.5" by prefixing, "-10" goes through Math.abs
                // and comes back as "10.0", and "0" or "-0" both parse to zero and are returned as
                // stored.
                if(saldoNumber == null || saldoNumber.equalsIgnoreCase("")){
                        return saldoNumber;
                }else{
                        Double saldoDouble = Double.parseDouble(saldoNumber);
                        if(saldoDouble > 0){
                                return "-".concat(saldoNumber);
                        }else if(saldoDouble<0){
                                return String.valueOf(Math.abs(saldoDouble));
                        }else{
                                return saldoNumber;
                        }
                }


        }

        @Override
        public int hashCode() {
                int result = getCustomerName() != null ? getCustomerName().hashCode() : 0;
                result = 31 * result + (getMessage() != null ? getMessage().hashCode() : 0);
                // Hashes the sign-flipped value from the getter, matching equals, which also
                // compares getter results.
                result = 31 * result + (getSaldoNumber() != null ? getSaldoNumber().hashCode() : 0);
                return result;
        }

        public void setCustomerName(String customerName) {
                this.customerName = customerName;
        }

        public void setMessage(String message) {
                this.message = message;
        }

        public void setSaldoNumber(String saldoNumber) {
                this.saldoNumber = saldoNumber;
        }

        @Override
        public String toString() {
                return "Saldo{" +
                        "customerName='" + customerName + '\'' +
                        ", message='" + message + '\'' +
                        ", saldoNumber='" + saldoNumber + '\'' +
                        '}';
        }
}
