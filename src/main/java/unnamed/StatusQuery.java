/*
 * Declares four yes-or-no queries about cancel, refresh, attach and display state, which an
 * implementer answers.
 */
package unnamed;

public interface StatusQuery {
    public boolean canCancel();
    public boolean isRefreshing();
    public boolean isAttached();
    public boolean isDisplayed();
}
