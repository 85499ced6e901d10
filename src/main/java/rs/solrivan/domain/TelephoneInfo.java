package rs.solrivan.domain;

import java.io.Serializable;
import java.util.List;

import unnamed.hw0;
import unnamed.jw0;

/**
 * The jw0 names are the wire keys; freeMinutes may be null when the key is absent, so callers
 * should not assume an empty list.
 */
public class TelephoneInfo implements Serializable {

    @hw0
    @jw0("position")
    public String position;

    @hw0
    @jw0("number")
    public String number;

    @hw0
    @jw0("freeMinutes")
    public List<FreeMinutes> freeMinutes;

    public List<FreeMinutes> getFreeMinutes() {
        return freeMinutes;
    }

    public String getNumber() {
        return number;
    }

    public String getPosition() {
        return position;
    }

    public void setFreeMinutes(List<FreeMinutes> freeMinutes) {
        this.freeMinutes = freeMinutes;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
