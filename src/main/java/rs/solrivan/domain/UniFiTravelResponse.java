/*
 * Plain holder for a UniFi travel reply: a flag saying whether travel is included and the AddOn
 * tied to its activation.
 */
package rs.solrivan.domain;

public class UniFiTravelResponse {

    public boolean included;
    public AddOn activationAddOn;

    public AddOn getActivationAddOn() {
        return activationAddOn;
    }

    public boolean isIncluded() {
        return included;
    }

    public void setActivationAddOn(AddOn activationAddOn) {
        this.activationAddOn = activationAddOn;
    }

    public void setIncluded(boolean included) {
        this.included = included;
    }

    /**
     * Prints the add-on through its own toString, or prints null when it is unset.
     */
    @Override
    public String toString() {
        return "UniFiTravelResponse{" +
                "included=" + included +
                ", activationAddOn=" + activationAddOn +
                '}';
    }
}
