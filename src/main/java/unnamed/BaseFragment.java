package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

import java.io.IOException;

import rs.solrivan.App;
import rs.solrivan.MainActivity;
import rs.solrivan.R;
import rs.solrivan.domain.Banner;

/**
 * A screen over the customer's data: its content in a scroll view, a progress view over it, an
 * error panel with retry and a banner panel. Its data comes from DashboardStore.
 */
public abstract class BaseFragment extends AppFragment {

    public LayoutInflater layoutInflater;
    public ObservableScrollView scrollView;
    public View progressView;
    public View errorView;
    public View bannerView;
    /** A store load this screen waits for is under way; refresh() clears it. */
    public boolean reloadPending;
    public ApiCall<Banner> bannerCall;

    public abstract View onCreateContentView(LayoutInflater inflater, ViewGroup container);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;
        // Starts pending when MailboxState is already loading, so the screen waits for that load
        // instead of showing stale data.
        reloadPending = MailboxState.getInstance().loading;
        View root = inflater.inflate(R.layout.fragment_base, container, false);
        scrollView = root.findViewById(R.id.base_scroll);
        progressView = root.findViewById(R.id.base_progress);
        errorView = root.findViewById(R.id.base_error);
        bannerView = root.findViewById(R.id.base_banner);
        ViewGroup content = root.findViewById(R.id.base_content);
        // The subclass's content goes into the shared layout, with the progress, error and banner
        // panels around it.
        content.addView(onCreateContentView(inflater, content));
        root.findViewById(R.id.base_retry).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Hides the error panel before reloading; it comes back if the load fails again.
                errorView.setVisibility(View.GONE);
                reloadData();
            }
        });
        // Only a host that implements ScrollHost gets the scroll view.
        if (getActivity() instanceof ScrollHost) {
            ((ScrollHost) getActivity()).attachScrollView(scrollView);
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the banner request so its reply doesn't reach views that are gone; the failure
        // handler skips cancelled calls.
        if (bannerCall != null) {
            bannerCall.cancel();
        }
    }

    /** The icon of this screen's error panel. */
    public int getIconResId() {
        return R.drawable.ic_error;
    }

    /** Loads the customer's data again; the store tells this screen through refresh(). */
    public void reloadData() {
        // Set before loading so refresh() knows this screen asked.
        reloadPending = true;
        progressView.setVisibility(View.VISIBLE);
        DashboardStore.getInstance().load();
    }

    /** A failed call: the error panel with retry, telling no connection apart from other faults. */
    public void handleError(Throwable t) {
        // An IOException is shown as no connection; anything else is shown as an unknown error.
        showErrorPanel(t instanceof IOException ? R.string.error_no_connection : R.string.error_unknown);
    }

    /** The data could not be loaded: the error panel with retry. */
    public void showErrorState() {
        showErrorPanel(R.string.error_load);
    }

    public final void showErrorPanel(int message) {
        // A reply may arrive after the view is destroyed; there is nothing to show then.
        if (getView() == null) {
            return;
        }
        progressView.setVisibility(View.GONE);
        ((ImageView) errorView.findViewById(R.id.base_error_icon)).setImageResource(getIconResId());
        ((TextView) errorView.findViewById(R.id.base_error_message)).setText(message);
        errorView.setVisibility(View.VISIBLE);
    }

    /** The back end reports the account disconnected (MailboxState.hasErrorStatus()). */
    public void showStatusError() {
        showErrorPanel(R.string.error_account_disconnected);
    }

    /** The back end reports the account disconnected: the account screen takes over. */
    public void onSessionExpired() {
        // Inside MainActivity the reactivation screen replaces the root; elsewhere only the error
        // panel shows.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setRootFragment(AccountReactivationFragment.newInstance(true));
        } else {
            showErrorPanel(R.string.error_account_disconnected);
        }
    }

    public void loadBanner(String bannerId) {
        loadBanner(bannerId, true);
    }

    /**
     * Fetches a banner by its id and hands it to showBanner; with showProgress the progress view
     * shows meanwhile.
     */
    public void loadBanner(String bannerId, boolean showProgress) {
        if (showProgress) {
            progressView.setVisibility(View.VISIBLE);
        }
        // Kept so onDestroyView can cancel it; a second load replaces the reference to the first.
        bannerCall = App.getApi().getBanner("TBA", bannerId);
        bannerCall.enqueue(new ApiCallback<Banner>() {
            @Override public void onResponse(ApiCall<Banner> call, ApiResponse<Banner> response) {
                // The view may be gone by the time the reply arrives.
                if (getView() == null) {
                    return;
                }
                progressView.setVisibility(View.GONE);
                // A failed status or an empty body shows no banner and only hides the progress.
                if (response.isSuccessful() && response.body() != null) {
                    showBanner(response.body());
                }
            }

            @Override public void onFailure(ApiCall<Banner> call, Throwable t) {
                // No error panel for a banner; a cancelled call or a destroyed view changes
                // nothing.
                if (!call.isCanceled() && getView() != null) {
                    progressView.setVisibility(View.GONE);
                }
            }
        });
    }

    /** Shows the banner's title and text in the banner panel; its link opens in the browser. */
    public void showBanner(final Banner banner) {
        progressView.setVisibility(View.GONE);
        ((TextView) bannerView.findViewById(R.id.base_banner_title)).setText(banner.getTitle());
        ((TextView) bannerView.findViewById(R.id.base_banner_text)).setText(banner.getDescription());
        TextView link = bannerView.findViewById(R.id.base_banner_link);
        link.setText(banner.getLinkName());
        // The link shows only when the banner has a URL.
        link.setVisibility(banner.getUrl() != null ? View.VISIBLE : View.GONE);
        link.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                WebLinkLauncher.openUrl(getActivity(), banner.getUrl());
            }
        });
        bannerView.setVisibility(View.VISIBLE);
    }
}
