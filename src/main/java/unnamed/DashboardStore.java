/*
 * Runs one dashboard load as a batch of parallel back-end calls whose replies fill shared
 * singletons. load() enqueues each request through call(), which records it in calls. Every
 * answer, good or bad, goes through finished(), which removes it and, once calls is empty, clears
 * the loading flag and notifies a copy of listeners. The loading flag keeps a second load from
 * starting while one is pending. clear() cancels pending calls and wipes the stored data.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import rs.solrivan.App;
import rs.solrivan.domain.ChannelList;
import rs.solrivan.domain.ChannelsResponse;
import rs.solrivan.domain.CustomerExpense;
import rs.solrivan.domain.EonResponse;
import rs.solrivan.domain.InternalDeviceResponse;
import rs.solrivan.domain.ProductPackagesResponse;
import rs.solrivan.domain.ProductResponse;
import rs.solrivan.domain.Profile;
import rs.solrivan.domain.SaldoResponse;
import rs.solrivan.domain.TelephonyInfoResponse;
import rs.solrivan.domain.UnifiDataResponse;
import rs.solrivan.domain.UnifiDeviceResponse;
import rs.solrivan.domain.UnifonDeviceResponse;

/**
 * Loads the customer's data from the back end into SessionState, MailboxState and
 * DeviceStateHolder, then calls refresh() on each listener (on the main thread, where the calls
 * answer).
 */
public class DashboardStore {

    /**
     * Created eagerly with the class, so all screens share the same listeners and pending calls.
     */
    public static final DashboardStore instance = new DashboardStore();

    public static DashboardStore getInstance() {
        return instance;
    }

    public final List<DashboardCallbacks> listeners = new ArrayList<>();
    /**
     * The calls of the current load still waiting for an answer; empty between loads.
     */
    public final List<ApiCall<?>> calls = new ArrayList<>();

    /** One step of a load: applies a successful reply to the state. */
    public interface Step<T> {
        void apply(T body);
    }

    /**
     * Starts a load unless one is under way: MailboxState.loading stays true until every call has
     * answered; a failed call is kept in MailboxState.error.
     */
    public void load() {
        final MailboxState state = MailboxState.getInstance();
        if (state.loading) {
            return;
        }
        state.loading = true;
        // An error from an earlier load is cleared so that only failures of this load are
        // reported.
        state.error = null;
        final DeviceStateHolder devices = DeviceStateHolder.getInstance();
        // Read once, so every request of this load sends the same access token.
        String token = App.getAccessToken();

        // The session's profile: the customer's number and phone, which the other screens send.
        call(App.getApi().getProfile("TBA", token), new Step<Profile>() {
            @Override public void apply(Profile body) {
                SessionState.getInstance().session = body;
                // A profile without a sold-to party sets the customer id to null rather than
                // failing the step.
                App.setCustomerId(body.getSoldTo() != null ? body.getSoldTo().getCustomerId() : null);
            }
        });
        call(App.getApi().getProductPackages("TBA", token), new Step<ProductPackagesResponse>() {
            @Override public void apply(ProductPackagesResponse body) {
                state.setPackages(body);
            }
        });
        call(App.getApiService().getSaldo("TBA", App.getIdentifier()), new Step<SaldoResponse>() {
            @Override public void apply(SaldoResponse body) {
                state.setBalance(body.getSaldo());
            }
        });
        call(App.getApiService().getCustomerExpense("TBA", token), new Step<CustomerExpense>() {
            @Override public void apply(CustomerExpense body) {
                state.expense = body;
            }
        });
        call(App.getApi().getChannels("TBA", token), new Step<ChannelsResponse>() {
            @Override public void apply(ChannelsResponse body) {
                // Both lists are copied into new ArrayLists before ChannelList stores them.
                state.setChannels(new ChannelList(new ArrayList<>(body.getTvChannelList()),
                        new ArrayList<>(body.getRadioChannelList())));
            }
        });
        call(App.getDeviceApi().getInternalDevices("TBA", App.getIdentifier()), new Step<InternalDeviceResponse>() {
            @Override public void apply(InternalDeviceResponse body) {
                devices.setInternalDeviceResponse(body);
            }
        });
        call(App.getApi().getEonInfo("TBA", token), new Step<EonResponse>() {
            @Override public void apply(EonResponse body) {
                // The subscriptions go first: they set the limits the device lists are checked against.
                devices.setEonInfo(null);
                devices.updateEonInfo(null, null, body.getSubscriptions());
                // Each product's device list is then added under its product id, one update per
                // product.
                for (ProductResponse product : body.getProducts()) {
                    devices.updateEonInfo(product.getEonDeviceList(), product.getProductId(), null);
                }
            }
        });
        call(App.getApi().getUnifiDevices("TBA", token), new Step<UnifiDeviceResponse>() {
            @Override public void apply(UnifiDeviceResponse body) {
                // Devices and data arrive in separate replies, so each update passes null for the
                // half it does not carry.
                devices.updateUniFiInfo(body, null);
            }
        });
        call(App.getApi().getUnifiData("TBA", token), new Step<UnifiDataResponse>() {
            @Override public void apply(UnifiDataResponse body) {
                devices.updateUniFiInfo(null, body);
            }
        });
        call(App.getApi().getUniphoneDevices("TBA", token), new Step<UnifonDeviceResponse>() {
            @Override public void apply(UnifonDeviceResponse body) {
                devices.updateUniPhoneInfo(body);
            }
        });
        call(App.getApi().getTelephoneInfo("TBA", token), new Step<TelephonyInfoResponse>() {
            @Override public void apply(TelephonyInfoResponse body) {
                // The reply is sorted in place before its list is handed to TelephoneInfoManager.
                body.sortInfo();
                TelephoneInfoManager.getInstance().setTelephoneInfos(body.getTelephoneInfo());
            }
        });
    }

    public final <T> void call(ApiCall<T> call, final Step<T> step) {
        // Recorded before enqueue so the pending list already includes this call when its answer
        // arrives.
        calls.add(call);
        call.enqueue(new ApiCallback<T>() {
            @Override public void onResponse(ApiCall<T> call, ApiResponse<T> response) {
                if (response.isSuccessful() && response.body() != null) {
                    step.apply(response.body());
                } else {
                    // An HTTP error or empty body becomes the load's error, e.g. a 500 reply
                    // yields "HTTP 500"; a later failure overwrites an earlier one, and the
                    // listeners still run at the end.
                    MailboxState.getInstance().error = new IllegalStateException("HTTP " + response.code());
                }
                // Reached on both branches, so a failed step still counts as answered and the load
                // can end.
                finished(call);
            }

            @Override public void onFailure(ApiCall<T> call, Throwable t) {
                // A call cancelled by clear() ends with the load it belonged to.
                if (call.isCanceled()) {
                    return;
                }
                MailboxState.getInstance().error = t;
                finished(call);
            }
        });
    }

    /** After the last call of a load, the listeners are told. */
    public final void finished(ApiCall<?> call) {
        calls.remove(call);
        if (!calls.isEmpty()) {
            return;
        }
        MailboxState.getInstance().loading = false;
        // Iterates a copy so a listener that registers or unregisters during refresh does not
        // disturb the loop.
        for (DashboardCallbacks listener : new ArrayList<>(listeners)) {
            listener.refresh();
        }
    }

    /** Stops a load and drops the data, as at logout. */
    public void clear() {
        for (ApiCall<?> call : new ArrayList<>(calls)) {
            call.cancel();
        }
        // Cancelled calls return early in onFailure without calling finished, so the list is
        // emptied and loading reset here directly.
        calls.clear();
        MailboxState.getInstance().loading = false;
        MailboxState.getInstance().error = null;
        MailboxState.getInstance().reset();
        DeviceStateHolder.getInstance().clear();
    }
}
