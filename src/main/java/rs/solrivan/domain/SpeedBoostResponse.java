/*
 * Holds an InternetSpeed and a map from state names to boolean flags, both read and set through
 * plain accessors.
 */
package rs.solrivan.domain;

import java.util.Map;

public class SpeedBoostResponse {

    public InternetSpeed speed;
    public Map<String,Boolean> states;

    public InternetSpeed getSpeed() {
        return speed;
    }

    public Map<String, Boolean> getStates() {
        return states;
    }

    public void setSpeed(InternetSpeed speed) {
        this.speed = speed;
    }

    public void setStates(Map<String, Boolean> states) {
        this.states = states;
    }
}
