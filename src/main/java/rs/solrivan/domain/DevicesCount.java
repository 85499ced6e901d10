package rs.solrivan.domain;

/**
 * How many devices a service has registered, and how many it allows.
 */
public class DevicesCount {

    public int current;
    public int max;

    /**
     * Both values are stored as given; nothing checks that current stays within max.
     */
    public DevicesCount(int current, int max) {
        this.current = current;
        this.max = max;
    }

    public int getCurrent() {
        return current;
    }

    public int getMax() {
        return max;
    }
}
