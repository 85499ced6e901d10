/*
 * Groups the parts of an internet service: the base package, the usage data, the speed, an
 * optional fixed-address add-on and a list of speed add-ons, the last two typed as AddOnOld. It
 * only holds references, and the setters store them as passed.
 */
package rs.solrivan.domain;

import java.util.List;

/**
 * Internet service info: package, data usage, speed and add-ons
 */
public class InternetServiceInfo {

    public BasePackage internetPackage;
    public InternetServiceData internetData;
    public InternetSpeed internetSpeed;
    public AddOnOld fixAddressAddOn;
    /**
     * The list is kept as passed, so later changes the caller makes to it show up here. It is null
     * if never set.
     */
    public List<AddOnOld> speedAddOns;

    public AddOnOld getFixAddressAddOn() {
        return fixAddressAddOn;
    }

    public InternetServiceData getInternetData() {
        return internetData;
    }

    public BasePackage getInternetPackage() {
        return internetPackage;
    }

    public InternetSpeed getInternetSpeed() {
        return internetSpeed;
    }

    public List<AddOnOld> getSpeedAddOns() {
        return speedAddOns;
    }

    public void setFixAddressAddOn(AddOnOld fixAddressAddOn) {
        this.fixAddressAddOn = fixAddressAddOn;
    }

    public void setInternetData(InternetServiceData internetData) {
        this.internetData = internetData;
    }

    public void setInternetPackage(BasePackage internetPackage) {
        this.internetPackage = internetPackage;
    }

    public void setInternetSpeed(InternetSpeed internetSpeed) {
        this.internetSpeed = internetSpeed;
    }

    public void setSpeedAddOns(List<AddOnOld> speedAddOns) {
        this.speedAddOns = speedAddOns;
    }
}
