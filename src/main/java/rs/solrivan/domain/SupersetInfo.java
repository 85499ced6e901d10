/*
 * Holds the state of one superset record (msisdn, id, status, reasons, date) and reads its status
 * string through three predicates. The static getActivationStatus turns any status string into
 * localized display text from the app resources.
 */
package rs.solrivan.domain;

import android.content.Context;
import android.content.res.Resources;

import java.util.List;

import rs.solrivan.R;

@SuppressWarnings("unused")
public class SupersetInfo {
    public String msisdn;
    public String id;
    public String status;
    public List<String> reasons;
    public String date;

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public List<String> getReasons() {
        return reasons;
    }

    public String getStatus() {
        return status;
    }

    /**
     * True for ACTIVATED and the two in-progress states; DEACTIVATION_SCHEDULED, REJECTED,
     * DEACTIVATED, unknown values and null all give false.
     */
    public boolean isInActivationProcess() {
        return "ACTIVATED".equals(status) ||
                "ACTIVATION_STARTED".equals(status) ||
                "ACTIVATION_SUBMITTED".equals(status);
    }

    /**
     * Only DEACTIVATED and REJECTED enable input, so a status in activation or
     * DEACTIVATION_SCHEDULED gives false here; DEACTIVATION_SCHEDULED also gives false from
     * isInActivationProcess.
     */
    public boolean isInputEnabled() {
        return "DEACTIVATED".equals(status) || "REJECTED".equals(status);
    }

    public boolean isSupersetActive() {
        return "ACTIVATED".equals(status);
    }

    /**
     * Works on the status argument, not this object's field. A null status throws
     * NullPointerException at the String switch, and a value outside the six cases falls through
     * and returns the empty string.
     */
    public static String getActivationStatus(Context context, String status) {
        Resources resources = context.getResources();
        String result = "";
        switch (status) {
            case "ACTIVATED":
                result = resources.getString(R.string.superset_status_activated);
                break;
            case "ACTIVATION_STARTED":
                result = resources.getString(R.string.superset_status_activation_started);
                break;
            case "ACTIVATION_SUBMITTED":
                result = resources.getString(R.string.superset_status_activation_submitted);
                break;
            case "REJECTED":
                result = resources.getString(R.string.superset_status_rejected);
                break;
            case "DEACTIVATION_SCHEDULED":
                result = resources.getString(R.string.superset_status_deactivation_scheduled);
                break;
            case "DEACTIVATED":
                result = resources.getString(R.string.superset_status_deactivated);
                break;
        }
        return result;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setReasons(List<String> reasons) {
        this.reasons = reasons;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
