/*
 * Wraps a balance lookup: Gson maps status and statusMessage plus a nested Saldo under the
 * capitalised key "Saldo". Equality, hashing and toString cover all three fields, the nested one
 * through Saldo's own methods.
 */
package rs.solrivan.domain;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SaldoResponse implements Serializable{
        /**
         * A fixed serialVersionUID keeps earlier serialized instances readable after the class
         * changes, as long as the fields stay compatible.
         */
        public static final long serialVersionUID = -5186213941156028061L;

        @Expose
        @SerializedName("status")
        public String status;
        @Expose
        @SerializedName("statusMessage")
        public String statusMessage;
        @Expose
        @SerializedName("Saldo")
        public Saldo saldo;

        @Override
        public boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof SaldoResponse)) return false;

                SaldoResponse that = (SaldoResponse) o;

                if (getStatus() != null ? !getStatus().equals(that.getStatus()) : that.getStatus() != null)
                        return false;
                if (getStatusMessage() != null ? !getStatusMessage().equals(that.getStatusMessage()) : that.getStatusMessage() != null)
                        return false;
                // Delegates to Saldo.equals, which compares sign-flipped saldo numbers, so a
                // nested saldo whose number does not parse can make this throw
                // NumberFormatException; two null saldos are equal.
                return getSaldo() != null ? getSaldo().equals(that.getSaldo()) : that.getSaldo() == null;

        }

        public Saldo getSaldo() {
                return saldo;
        }

        public String getStatus() {
                return status;
        }

        public String getStatusMessage() {
                return statusMessage;
        }

        @Override
        public int hashCode() {
                int result = getStatus() != null ? getStatus().hashCode() : 0;
                result = 31 * result + (getStatusMessage() != null ? getStatusMessage().hashCode() : 0);
                result = 31 * result + (getSaldo() != null ? getSaldo().hashCode() : 0);
                return result;
        }

        public void setSaldo(Saldo saldo) {
                this.saldo = saldo;
        }

        public void setStatus(String status) {
                this.status = status;
        }

        public void setStatusMessage(String statusMessage) {
                this.statusMessage = statusMessage;
        }

        @Override
        public String toString() {
                // Prints the nested Saldo through its toString, which shows the raw stored
                // saldoNumber, not the flipped one.
                return "SaldoResponse{" +
                        "status='" + status + '\'' +
                        ", statusMessage='" + statusMessage + '\'' +
                        ", saldo=" + saldo +
                        '}';
        }
}
