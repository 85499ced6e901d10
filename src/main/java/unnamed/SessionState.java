package unnamed;

import java.util.ArrayList;
import java.util.List;

import rs.solrivan.App;
import rs.solrivan.domain.Profile;

/**
 * Process-wide singleton of the signed-in customer's session data, cleared at logout: the profile
 * loaded from the back end and held for the screens, which it tells through refresh() once a load
 * has ended, as DashboardStore does.
 */
public class SessionState {

    public static final SessionState instance = new SessionState();

    public static SessionState getInstance() {
        return instance;
    }

    public final List<DashboardCallbacks> listeners = new ArrayList<>();
    /** A profile load is under way. */
    public boolean loading;
    /** The back end refused the session (HTTP 401). */
    public boolean expired;
    public Profile session;
    public ApiCall<Profile> call;

    public boolean isExpired() {
        return expired;
    }

    public Profile getSession() {
        return session;
    }

    /** Loads the profile unless a load is under way. */
    public void load() {
        // A second load while one runs is dropped; its callers still hear refresh() when the
        // running one ends.
        if (loading) {
            return;
        }
        loading = true;
        call = App.getApi().getProfile("TBA", App.getAccessToken());
        call.enqueue(new ApiCallback<Profile>() {
            @Override public void onResponse(ApiCall<Profile> call, ApiResponse<Profile> response) {
                // A failed or empty reply keeps the previous profile.
                if (response.isSuccessful() && response.body() != null) {
                    session = response.body();
                }
                // Set on every reply, so a later successful reply clears an earlier expiry.
                expired = response.code() == 401;
                finished();
            }

            @Override public void onFailure(ApiCall<Profile> call, Throwable t) {
                // A call cancelled by clear() ends here without telling listeners; clear() has
                // already reset loading.
                if (call.isCanceled()) {
                    return;
                }
                // A network failure leaves the profile and the expired flag as they were, but
                // still ends the load.
                finished();
            }
        });
    }

    public final void finished() {
        loading = false;
        // Iterates over a copy, so a listener may add or remove itself inside refresh().
        for (DashboardCallbacks listener : new ArrayList<>(listeners)) {
            listener.refresh();
        }
    }

    /** Drops the session, as at logout. */
    public void clear() {
        // Cancelling makes the pending reply arrive in onFailure, where it is ignored.
        if (call != null) {
            call.cancel();
        }
        loading = false;
        expired = false;
        session = null;
    }
}
