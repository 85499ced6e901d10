/*
 * Holds a reactivation check result as five plain strings: status, statusMessage, onBlackList,
 * reason and reactivationInProgress. The fields carry no Gson annotations, and onBlackList and
 * reactivationInProgress are strings rather than booleans, so any flag test has to compare their
 * text. Equality, hashing and toString cover all five fields.
 */
package rs.solrivan.domain;

public class ReactivationResponse {

        public  String status;
        public  String statusMessage;
        public  String onBlackList;
        public  String reason;
        public  String reactivationInProgress;

        @Override
        public boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof ReactivationResponse)) return false;

                ReactivationResponse that = (ReactivationResponse) o;

                if (getStatus() != null ? !getStatus().equals(that.getStatus()) : that.getStatus() != null)
                        return false;
                if (getStatusMessage() != null ? !getStatusMessage().equals(that.getStatusMessage()) : that.getStatusMessage() != null)
                        return false;
                if (getOnBlackList() != null ? !getOnBlackList().equals(that.getOnBlackList()) : that.getOnBlackList() != null)
                        return false;
                if (getReason() != null ? !getReason().equals(that.getReason()) : that.getReason() != null)
                        return false;
                return getReactivationInProgress() != null ? getReactivationInProgress().equals(that.getReactivationInProgress()) : that.getReactivationInProgress() == null;

        }

        public String getOnBlackList() {
                return onBlackList;
        }

        public String getReactivationInProgress() {
                return reactivationInProgress;
        }

        public String getReason() {
                return reason;
        }

        public String getStatus() {
                return status;
        }

        public String getStatusMessage() {
                return statusMessage;
        }

        @Override
        public int hashCode() {
                // Folds the five field hashes in the order equals uses, as 31 * result + h with 0
                // for null and wrapping on int overflow; a response with only status set hashes to
                // status.hashCode() * 31^4.
                int result = getStatus() != null ? getStatus().hashCode() : 0;
                result = 31 * result + (getStatusMessage() != null ? getStatusMessage().hashCode() : 0);
                result = 31 * result + (getOnBlackList() != null ? getOnBlackList().hashCode() : 0);
                result = 31 * result + (getReason() != null ? getReason().hashCode() : 0);
                result = 31 * result + (getReactivationInProgress() != null ? getReactivationInProgress().hashCode() : 0);
                return result;
        }

        public void setOnBlackList(String onBlackList) {
                this.onBlackList = onBlackList;
        }

        public void setReactivationInProgress(String reactivationInProgress) {
                this.reactivationInProgress = reactivationInProgress;
        }

        public void setReason(String reason) {
                this.reason = reason;
        }

        public void setStatus(String status) {
                this.status = status;
        }

        public void setStatusMessage(String statusMessage) {
                this.statusMessage = statusMessage;
        }

        @Override
        public String toString() {
                // A null field prints as the text null inside the quotes, for example
                // reason='null', so a missing value and the string "null" look the same here.
                return "ReactivationResponse{" +
                        "status='" + status + '\'' +
                        ", statusMessage='" + statusMessage + '\'' +
                        ", onBlackList='" + onBlackList + '\'' +
                        ", reason='" + reason + '\'' +
                        ", reactivationInProgress='" + reactivationInProgress + '\'' +
                        '}';
        }
}
