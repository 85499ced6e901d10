/*
 * Implemented by screens that reload their content when refresh() is called.
 */
package unnamed;

public interface DashboardCallbacks {
    void refresh();
}
