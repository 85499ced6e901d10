/*
 * Turns the HboGoInfo from the API into the app's HBO GO model: an included flag, an optional
 * ActivationInfo and an AddOn for the billing package. createObject fills this instance in place
 * and returns it.
 */
package rs.solrivan.domain;

import rs.solrivan.domain.enums.EHboGoStatus;

/**
 *         Built from {@link HboGoInfo}: an {@link ActivationInfo} with the
 *         activation code and url, an {@link AddOn} with the HBOGO billing code,
 *         price and duration, and whether HBOGO is included
 */
public class HBOGOResponse {

    public AddOn activationAddOn;
    public boolean included;
    public ActivationInfo activationInfo;

    /**
     * getBpCode() and getIsValid() are dereferenced without null checks, so both must be non-null.
     * included is true only when bpCode is empty and isValid matches the string form of
     * EHboGoStatus.ACTIVE, ignoring case. For example, any non-empty bpCode gives false.
     */
    public HBOGOResponse createObject(HboGoInfo hboGoInfo){
        included = hboGoInfo.getBpCode().equalsIgnoreCase("") && hboGoInfo.getIsValid().equalsIgnoreCase(EHboGoStatus.ACTIVE.toString());
        // activationInfo is replaced only when both code and url are non-empty; otherwise any
        // earlier value on this instance is kept.
        if(hboGoInfo.getCode()!=null && !hboGoInfo.getCode().equalsIgnoreCase("")
                && hboGoInfo.getUrl()!=null && !hboGoInfo.getUrl().equalsIgnoreCase("")){
            ActivationInfo activationInfo = new ActivationInfo();
            if(hboGoInfo.getCode()!=null && !hboGoInfo.getCode().equalsIgnoreCase(""))activationInfo.setCode(hboGoInfo.getCode());
            if(hboGoInfo.getUrl()!=null && !hboGoInfo.getUrl().equalsIgnoreCase(""))activationInfo.setUrl(hboGoInfo.getUrl());
            this.activationInfo = activationInfo;
        }
        AddOn addOn = new AddOn();
        addOn.setBillingCode(hboGoInfo.getBpCode());
        addOn.setListPrice(hboGoInfo.getBpPrice());
        addOn.setDuration("30");
        // deactivatable is set only for non-empty text, and Boolean.parseBoolean treats anything
        // but "true" (in any case) as false.
        if(hboGoInfo.getCanDeactivate()!=null && !hboGoInfo.getCanDeactivate().equalsIgnoreCase("")) addOn.setDeactivatable(Boolean.parseBoolean(hboGoInfo.getCanDeactivate()));
        // Uses the same ACTIVE test as included but ignores bpCode. The result is stored as the
        // text "true" or "false".
        addOn.setBpEnabled(hboGoInfo.getIsValid().equalsIgnoreCase(EHboGoStatus.ACTIVE.toString())?"true":"false");
        this.activationAddOn = addOn;
        return this;
    }

    public AddOn getActivationAddOn() {
        return activationAddOn;
    }

    public ActivationInfo getActivationInfo() {
        return activationInfo;
    }

    public boolean isIncluded() {
        return included;
    }

    public void setActivationAddOn(AddOn activationAddOn) {
        this.activationAddOn = activationAddOn;
    }

    public void setActivationInfo(ActivationInfo activationInfo) {
        this.activationInfo = activationInfo;
    }

    public void setIncluded(boolean included) {
        this.included = included;
    }

    @Override
    public String toString() {
        return "HBOGOResponse{" +
                "included=" + included +
                ", activationAddOn=" + activationAddOn +
                ", activationInfo=" + activationInfo +
                '}';
    }
}
