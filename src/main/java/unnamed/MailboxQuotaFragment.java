/*
 * Shows the user's e-mail accounts and their mailbox quota usage on a dashboard page. The content
 * stays hidden at first. updateDisplayState reads the shared MailboxState to choose progress, an
 * error, a banner or a loadEmailInfo request, and a good response builds one card per account
 * through showEmailInfo and addAccountCard. The fragment is registered with DashboardStore's
 * listeners while its view exists and cancels its pending request when the view is destroyed. An
 * OK result for request code 1 drops the cards and reloads them, keeping the scroll position.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;

import rs.solrivan.App;
import rs.solrivan.R;
import rs.solrivan.domain.EmailAccount;
import rs.solrivan.domain.EmailInfo;
import rs.solrivan.domain.enums.EServiceType;
import rs.solrivan.widget.ButtonMorphView;
import rs.solrivan.widget.DoughnutChart;

public class MailboxQuotaFragment extends BaseFragment implements DashboardCallbacks {

    /* Fragment UI */
    public ViewGroup accountsContainer;
    public ViewGroup rootView;
    /**
     * Kept from onCreateContentView so addAccountCard can inflate cards later, after the view is
     * built.
     */
    public LayoutInflater layoutInflater;

    /**
     * Scroll offset captured before a reload; showEmailInfo scrolls back to it after the new cards
     * are added, but only when it is above zero.
     */
    public int savedScrollY;
    /**
     * Max quota minus the summed mailbox sizes from the last showEmailInfo, for example a max of
     * 10 with accounts of 2 and 3 gives 5; the change-quota and add-account dialogs receive it.
     */
    public float remainingQuota;

    // Pending e-mail info request, cancelled in onDestroyView()
    public ApiCall<EmailInfo> emailInfoCall;
    /**
     * Shared singleton; this fragment joins its listeners in onCreateContentView and leaves them
     * in onDestroyView.
     */
    public DashboardStore store = DashboardStore.getInstance();

    public static MailboxQuotaFragment newInstance() {
        return new MailboxQuotaFragment();
    }

    @Override
    public void onDestroyView() {
        // Undoes both the listener registration and the pending request started while the view
        // existed, so neither can reach views that are gone.
        super.onDestroyView();
        store.listeners.remove(this);
        if (emailInfoCall != null) {
            emailInfoCall.cancel();
        }
    }

    @Override
    public int getIconResId() {
        return R.drawable.ic_mail_dashboard;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
        layoutInflater = inflater;
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_mail_dashboard, container, false);
        // Hidden until showEmailInfo has filled it and sets it visible.
        rootView.setVisibility(View.GONE);

        accountsContainer = rootView.findViewById(R.id.accountsContainer);

        store.listeners.add(this);

        // Posted so the choice runs after this view has been returned and attached; reloadPending
        // decides between a fresh store load and reading the current state.
        rootView.post(new Runnable() {

            @Override
            public void run() {

                if (reloadPending) {
                    showLoadingAndRefresh();
                } else {
                    updateDisplayState();
                }
            }
        });

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for request code 1 triggers the reload; other results pass to the base
        // class alone.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // INVISIBLE, unlike GONE, keeps the root's space in layout while the cards are
            // rebuilt.
            rootView.setVisibility(View.INVISIBLE);
            savedScrollY = scrollView.getCurrentScrollY();

            String msisdn = App.getPhoneNumber();

            // Drop the existing account cards before reloading them
            for (int i = accountsContainer.getChildCount() - 1; i >= 0; i--) {

                // Walking from the last index down keeps the indices still to visit valid while
                // removeViewAt shifts later children; only children with the account card id are
                // removed, so other views in the container stay.
                if (accountsContainer.getChildAt(i).getId() == R.id.accountContainer) {
                    accountsContainer.removeViewAt(i);
                }
            }

            loadEmailInfo(msisdn);
        }
    }

    /**
     * Builds one card: name, username, used and total sizes, a doughnut set to the used
     * percentage, and action buttons that open dialogs for this account, then appends it to
     * accountsContainer.
     */
    public final void addAccountCard(final EmailAccount account) {
        // The parent is passed only for layout params; the card is attached at the end through
        // addView.
        View accountContainer = layoutInflater.inflate(R.layout.layout_account, rootView, false);

        TextView usernameTextView = accountContainer.findViewById(R.id.textUsername);
        TextView accountTextView = accountContainer.findViewById(R.id.accountName);
        DoughnutChart doughnutChart = accountContainer.findViewById(R.id.doughnutChart);
        TextView dataTextView = accountContainer.findViewById(R.id.dataSize);

        final float totalSize = account.getMailboxSize();
        final float usedSize = account.getUsedMailboxSpace();

        accountTextView.setText(account.getName());
        usernameTextView.setText(getString(R.string.text_username, account.getUsername()));

        String dataSizeText = getString(R.string.text_available_data, usedSize, totalSize);

        Spannable spannable = new SpannableString(dataSizeText);

        // The colour and bold spans end one character before the first slash, so for text shaped
        // like "3.5 GB / 10 GB" the slash sits at index 7 and only "3.5 GB" (indices 0 to 5) is
        // styled.
        spannable.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_mailbox_blue)),
                0, dataSizeText.indexOf("/") - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(new StyleSpan(Typeface.BOLD),
                0, dataSizeText.indexOf("/") - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        dataTextView.setText(spannable);

        // Used share as a percentage: 2.5 used of 10 total gives 25.
        doughnutChart.setValue(usedSize / totalSize * 100, true);

        final View menuContainer = accountContainer.findViewById(R.id.toggleActionsMenu);
        final View actionToggle = accountContainer.findViewById(R.id.actionToggle);
        final ButtonMorphView buttonMorphView = accountContainer.findViewById(R.id.actionToggleMorph);
        final View firstOption = accountContainer.findViewById(R.id.action1);
        final View secondOption = accountContainer.findViewById(R.id.action4);

        // Each card gets its own listener objects holding that card's views, so the menus of
        // different cards animate independently.
        actionToggle.setOnClickListener(new ToggleActionsClickListener
                (this, buttonMorphView, firstOption, secondOption, menuContainer, actionToggle));

        View closeButton = accountContainer.findViewById(R.id.actionClose);
        // Fades the menu out and restores the toggle's clickability that
        // ToggleActionsClickListener turned off.
        closeButton.setOnClickListener(new FadeOutClickListener(this, menuContainer, actionToggle));

        View changeQuotaButton = accountContainer.findViewById(R.id.action3);
        changeQuotaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remainingQuota is read at click time, so the dialog sees the value from the
                // latest showEmailInfo.
                ChangeQuotaDialog.newInstance(account, remainingQuota).show(getChildFragmentManager(), null);
            }
        });

        View removeButton = accountContainer.findViewById(R.id.action4);
        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoveAccountDialog.newInstance(account).show(getChildFragmentManager(), null);
            }
        });

        View settingsButton = accountContainer.findViewById(R.id.action1);
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountSettingsDialog.newInstance(account).show(getChildFragmentManager(), null);
            }
        });

        accountsContainer.addView(accountContainer);
    }

    /**
     * Fills the page from one response: a null account list shows the empty layout, and otherwise
     * the cards and both summary texts are rebuilt; when the method runs to its end, the guide
     * section is shown and the root made visible.
     */
    public final void showEmailInfo(final EmailInfo emailInfo) {
        if (emailInfo.getAccounts() == null) {
            accountsContainer.setVisibility(View.GONE);

            rootView.findViewById(R.id.divider).setVisibility(View.GONE);
            rootView.findViewById(R.id.layoutEmpty).setVisibility(View.VISIBLE);

        } else {
            accountsContainer.setVisibility(View.VISIBLE);

            rootView.findViewById(R.id.divider).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.layoutEmpty).setVisibility(View.GONE);

            int totalAccounts = emailInfo.getAccounts().size();
            float totalMailboxSize = 0;
            // The cards of an earlier load are replaced, not added to.
            accountsContainer.removeAllViews();
            for (EmailAccount acc : emailInfo.getAccounts()) {

                if (acc == null) {
                    return;
                }

                // Sums each account's allotted mailbox size, not its used space; this total drives
                // both remainingQuota and the usage text.
                totalMailboxSize += acc.getMailboxSize();

                addAccountCard(acc);
            }

            // Example: a max quota of 20 with accounts sized 5 and 10 leaves 5 for new or enlarged
            // accounts.
            remainingQuota = emailInfo.getMaxQuota() - totalMailboxSize;

            TextView dataUsageText = (TextView) rootView.findViewById(R.id.dataUsage);
            TextView accountsLimit = (TextView) rootView.findViewById(R.id.accountsLimit);

            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_size_16));
            StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);

            SpannableString usageText = new SpannableString(getString(R.string.text_data_usage, totalMailboxSize, emailInfo.getMaxQuota()));
            // Both spans run from the first space up to the last space, so the first and last
            // words keep the TextView's own size and style; the limit text is styled the same way.
            usageText.setSpan(sizeSpan, usageText.toString().indexOf(" "), usageText.toString().lastIndexOf(" "), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            usageText.setSpan(styleSpan, usageText.toString().indexOf(" "), usageText.toString().lastIndexOf(" "), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            dataUsageText.setText(usageText);

            SpannableString limitText = new SpannableString(getString(R.string.text_accounts_limit, totalAccounts, emailInfo.getMaxEmailAccounts()));
            limitText.setSpan(sizeSpan, limitText.toString().indexOf(" "), limitText.toString().lastIndexOf(" "), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            limitText.setSpan(styleSpan, limitText.toString().indexOf(" "), limitText.toString().lastIndexOf(" "), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            accountsLimit.setText(limitText);

            // Restore the scroll position saved before the reload
            if (savedScrollY > 0) {
                // Posted so the scroll runs after the newly added cards are laid out and the
                // content is tall enough to reach the saved offset.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.scrollVerticallyTo(savedScrollY);
                    }
                });
            }
        }

        rootView.findViewById(R.id.sectionMiniGuide).setVisibility(View.VISIBLE);
        // A tap opens a fixed web page through WebLinkLauncher and logs an analytics event
        // carrying that same URL.
        rootView.findViewById(R.id.sectionMiniGuide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://provider.example/podrska/cjenovnici-i-dokumentacija?tab=306/10317/10325";
                WebLinkLauncher.openUrl(getActivity(), url);
                HashMap<String, String> map = new HashMap<>();
                map.put("url", url);
                App.logEvent("otvaranje_pdfa", map);
            }
        });

        // Reveals the root that onCreateContentView and onActivityResult hid.
        rootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void refresh() {

        // Returns early when detached, since the later steps need a context, resources and views.
        if (!isAdded() || getContext() == null) {
            return;
        }

        // Clearing the flag means a later view creation reads the current state instead of
        // starting another store load.
        reloadPending = false;

        updateDisplayState();
    }

    /**
     * Shows progress, sends the e-mail info request for the given number and handles the callback:
     * a 200 with a body fills the page, a 404 shows a brand-dependent banner and any other code
     * shows the error state; progress is hidden after every response, but on failure only when the
     * call was not cancelled.
     */
    public final void loadEmailInfo(final String msisdn) {
        progressView.setVisibility(View.VISIBLE);

        // Stored so onDestroyView() can cancel it when the fragment goes away.
        emailInfoCall = App.getApi().getEmailInfo("TBA", msisdn);
        emailInfoCall.enqueue(new ApiCallback<EmailInfo>() {

            @Override
            public void onResponse(ApiCall<EmailInfo> call, ApiResponse<EmailInfo> response) {

                if (response.body() != null && response.code() == 200) {
                    showEmailInfo(response.body());

                } else if (response.code() == 404) {

                    // The banner id depends only on the brand flag; updateDisplayState uses the
                    // same pair when no internet service is on record.
                    if (App.isAlternateBrand()) {
                        loadBanner("23518");
                    } else {
                        loadBanner("11736");
                    }

                } else {
                    showErrorState();
                }

                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(ApiCall<EmailInfo> call, Throwable error) {
                // A cancel from onDestroyView() lands here. It returns before touching views that may already
                // be gone.
                if (call.isCanceled()) {
                    return;
                }

                progressView.setVisibility(View.GONE);

                handleError(error);
            }
        });
    }

    /**
     * Chooses what to show from MailboxState, checked in this order: still loading, then a load
     * error, then an internet service that is blocked, has mail, or needs a store refresh. With no
     * internet service it shows the no-service error.
     */
    public final void updateDisplayState() {

        if (MailboxState.getInstance().loading) {
            progressView.setVisibility(View.VISIBLE);

        } else if (MailboxState.getInstance().error != null) {
            progressView.setVisibility(View.GONE);
            handleError(MailboxState.getInstance().error);

        } else if (MailboxState.getInstance().findService(EServiceType.INTERNET.toString()) != null) {

            // A service with an error status shows the status error and sends no request.
            if (MailboxState.getInstance().hasErrorStatus()) {
                showStatusError();

            } else if (MailboxState.getInstance().getPackages() != null) {
                final String msisdn = App.getPhoneNumber();

                // Wired before loading, yet the dialog reads remainingQuota only when clicked, so
                // it gets the value set by the load if that has finished.
                rootView.findViewById(R.id.buttonAdd).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AddAccountDialog.newInstance(remainingQuota).show(getChildFragmentManager(), null);
                    }
                });

                loadEmailInfo(msisdn);

            } else {
                // The mail service is not known yet, so it asks the store to refresh.
                // refresh re-enters this method when the store responds.
                progressView.setVisibility(View.VISIBLE);
                store.load();
            }

        } else {
            // No internet service on record: the same brand-dependent banner as a 404 response.
            if (App.isAlternateBrand()) {
                loadBanner("23518");
            } else {
                loadBanner("11736");
            }
        }
    }

    /**
     * Used by the deferred start when a reload is pending; it shows progress and asks the store to
     * load without consulting MailboxState first.
     */
    public final void showLoadingAndRefresh() {
        progressView.setVisibility(View.VISIBLE);
        store.load();
    }
}
