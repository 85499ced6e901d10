/*
 * A single boolean query, isReady(), through which implementers report readiness.
 */
package unnamed;

public interface Ready {

    boolean isReady();

}
