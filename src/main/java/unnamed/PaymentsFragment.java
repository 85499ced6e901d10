/*
 * Shows the user's payments as rows of month and amount. Content waits on shared mailbox state:
 * while that state is loading, failed or has no packages, the fragment shows progress or an error,
 * or asks the dashboard store to load. It registers with the store, so refresh reruns that check
 * when the store reports back. Once packages exist, it fetches payments and shows the list, an
 * empty state or an error state.
 */
package unnamed;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import rs.solrivan.App;
import rs.solrivan.R;
import rs.solrivan.domain.PaymentItem;
import rs.solrivan.domain.PaymentsResponse;

public class PaymentsFragment extends BaseFragment implements DashboardCallbacks {
    public ApiCall<PaymentsResponse> paymentsCall;
    public View rootView;
    public DashboardStore store = DashboardStore.getInstance();

    @Override
    public void refresh() {
        // The store may call back after the fragment is detached, and the views and resources are
        // not usable then, so the call is ignored.
        if (!isAdded() || getContext() == null) {
            return;
        }
        // Clearing the flag makes the posted check in onCreateContentView show content, if it has
        // not run yet, instead of loading again.
        this.reloadPending = false;
        showContent();
    }

    @Override
    public void onDestroyView() {
        if (paymentsCall != null) {
            paymentsCall.cancel();
        }
        // Pairs with the add in onCreateContentView, so the store stops calling refresh once the
        // view is gone.
        this.store.listeners.remove(this);
        super.onDestroyView();
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
        this.rootView = inflater.inflate(R.layout.fragment_payments, container, false);
        // The root stays hidden until showPaymentItems sets it to VISIBLE.
        this.rootView.setVisibility(View.GONE);
        this.store.listeners.add(this);
        // Deferred to a later pass of the message loop, after this method has returned the root
        // view.
        this.rootView.post(new Runnable() {
            @Override
            public void run() {
                // With a reload pending, the store is asked to load and refresh shows content when
                // it reports back; otherwise content is shown from the current state.
                if (PaymentsFragment.this.reloadPending) {
                    PaymentsFragment.this.progressView.setVisibility(View.GONE);
                    PaymentsFragment.this.store.load();
                    return;
                }
                PaymentsFragment.this.showContent();
            }
        });
        App.trackEvent("Moje uplate", null);
        return this.rootView;
    }

    public final void showContent() {
        // The checks run in order, so loading wins over an error and an error over an error
        // status. Payments are fetched only once packages exist; with none yet, the store is asked
        // to load.
        if (MailboxState.getInstance().loading) {
            this.progressView.setVisibility(View.VISIBLE);
        } else if (MailboxState.getInstance().error != null) {
            this.progressView.setVisibility(View.GONE);
            handleError(MailboxState.getInstance().error);
        } else if (MailboxState.getInstance().hasErrorStatus()) {
            showErrorState();
        } else if (MailboxState.getInstance().getPackages() != null) {
            loadPaymentsFromServer();
        } else {
            this.progressView.setVisibility(View.VISIBLE);
            this.store.load();
        }
    }

    public final void loadPaymentsFromServer() {
        this.progressView.setVisibility(View.VISIBLE);
        // Stored before enqueue so onDestroyView can cancel it.
        this.paymentsCall = App.getApi().fetchPayments(App.getIdentifier(), "TBA");
        this.paymentsCall.enqueue(new ApiCallback<PaymentsResponse>() {
            @Override
            public void onFailure(ApiCall<PaymentsResponse> apiCall, Throwable th) {
                // A cancel from onDestroyView also arrives here, and it is ignored so no views are
                // touched after teardown.
                if (apiCall.isCanceled()) {
                    return;
                }
                PaymentsFragment.this.progressView.setVisibility(View.GONE);
                PaymentsFragment.this.handleError(th);
            }

            @Override
            public void onResponse(ApiCall<PaymentsResponse> apiCall, ApiResponse<PaymentsResponse> apiResponse) {
                PaymentsFragment.this.progressView.setVisibility(View.GONE);
                // Any status other than 200, or a missing body, shows the error state. An empty or
                // missing payment list shows the empty state instead.
                if (apiResponse.code() != 200 || apiResponse.body() == null) {
                    PaymentsFragment.this.showErrorState();
                    return;
                }
                PaymentsResponse response = apiResponse.body();
                if (response == null || response.getPayments() == null || response.getPayments().size() == 0) {
                    PaymentsFragment.this.showNoPayments();
                } else {
                    PaymentsFragment.this.showPaymentItems(apiResponse.body().getPayments());
                }
            }
        });
    }

    public final void showPaymentItems(List<PaymentItem> list) {
        ViewGroup listView = (ViewGroup) this.rootView.findViewById(R.id.payments_list);
        // The rows of an earlier load are replaced, not added to.
        listView.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (PaymentItem item : list) {
            // A divider goes before every row except the first, so three payments give three rows
            // and two dividers.
            if (listView.getChildCount() > 0) {
                addDivider(listView);
            }
            View row = inflater.inflate(R.layout.item_payment, listView, false);
            TextView monthView = (TextView) row.findViewById(R.id.payments_item_month);
            TextView amountView = (TextView) row.findViewById(R.id.payments_item_value);
            String month = DateFormatUtils.formatDate(item.getPostingDate(), "MMMM yyyy.");
            // Only the first character of the formatted month is capitalized; a null result is
            // passed through as it is.
            month = (month == null ? null : month.substring(0, 1).toUpperCase() + month.substring(1));
            monthView.setText(month);
            amountView.setText(String.format("%s %s", MoneyFormatter.format(item.getAmountInCurrency().doubleValue()), getString(R.string.payments_currency)));
            listView.addView(row);
        }
        this.rootView.setVisibility(View.VISIBLE);
    }

    public final void addDivider(ViewGroup viewGroup) {
        View view = new View(getContext());
        // MATCH_PARENT gives a full-width line. Its height and its equal top and bottom margins
        // come from dimension resources.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.payments_divider_height));
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.payments_divider_margin);
        layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.payments_divider_margin);
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.payments_divider));
        viewGroup.addView(view);
    }

    /** No payments yet: the empty state in place of the list. */
    public final void showNoPayments() {
        // The list container is left as it is; only the empty view and the root become visible.
        this.rootView.findViewById(R.id.payments_empty).setVisibility(View.VISIBLE);
        this.rootView.setVisibility(View.VISIBLE);
    }
}
