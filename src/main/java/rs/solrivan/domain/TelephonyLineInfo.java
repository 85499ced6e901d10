/*
 * Plain holder for one telephony line: its number, its base package and its free-minute entries,
 * with no JSON annotations or serialization of its own.
 */
package rs.solrivan.domain;

import java.util.List;

public class TelephonyLineInfo {

    public String msisdn;
    public BasePackage basePackage;
    /**
     * Stays null until set, because no code here creates an empty list.
     */
    public List<FreeMinuteInfo> freeMinutes;

    public BasePackage getBasePackage() {
        return basePackage;
    }

    public List<FreeMinuteInfo> getFreeMinutes() {
        return freeMinutes;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setBasePackage(BasePackage basePackage) {
        this.basePackage = basePackage;
    }

    public void setFreeMinutes(List<FreeMinuteInfo> freeMinutes) {
        this.freeMinutes = freeMinutes;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }
}
