/*
 * Single-method predicate that reports whether some condition currently holds.
 */
package unnamed;

public interface Condition {
    boolean isSatisfied();
}
