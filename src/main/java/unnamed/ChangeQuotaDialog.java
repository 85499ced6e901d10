/*
 * Lets the user pick a new mailbox size for one email account on a circular slider and sends it
 * through the app API. newInstance packs the account and the free quota into arguments, and
 * onCreate reads them back. onCreateView builds the slider, whose percent scale covers the current
 * mailbox size plus the free quota. A confirmed choice goes to submit, which shows a progress view
 * and enqueues the call. It keeps the call in a field so onDestroy can cancel it, and on success
 * it tells the parent fragment with request code 1 and dismisses itself.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.support.v4.content.ContextCompat;

import rs.solrivan.App;
import rs.solrivan.R;
import rs.solrivan.domain.EmailAccount;
import rs.solrivan.widget.CircularSeekBar;

public class ChangeQuotaDialog extends ArgsFragment {

    private EmailAccount account;
    /**
     * Free quota on top of the account's current mailbox size; the two together make up the
     * slider's 100 percent.
     */
    private float availableQuota;

    /**
     * Pending quota change request, kept so onDestroy can cancel it; it stays null until the first
     * submit.
     */
    private ApiCall<Void> call;
    private View progressView;
    private View rootView;

    public static ChangeQuotaDialog newInstance(
            final EmailAccount emailAccount,
            final float availableQuota) {
        final Bundle args = new Bundle();
        args.putParcelable("email_account", emailAccount);
        args.putFloat("available_quota", availableQuota);

        final ChangeQuotaDialog dialog = new ChangeQuotaDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops a late reply from working on views of a destroyed fragment, since
        // onFailure returns early for canceled calls.
        if(call != null) call.cancel();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.account = getArguments().getParcelable("email_account");
        this.availableQuota = getArguments().getFloat("available_quota");
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.layout_change_quota, container, false);
        this.progressView = rootView.findViewById(R.id.vProgress);

        rootView.findViewById(R.id.btnBack).setOnClickListener(backClickListener);

        final TextView nameView = rootView.findViewById(R.id.tvName);
        final TextView emailView = rootView.findViewById(R.id.tvEmail);
        final TextView totalView = rootView.findViewById(R.id.tvTotal);
        final CircularSeekBar seekBar = rootView.findViewById(R.id.sbQuota);
        final TextView usedText = rootView.findViewById(R.id.tvUsed);

        // Example: a free quota of 2 and a mailbox of 3 give a total of 5, and 1 used gives a
        // usedPercent of 1 / 5 * 100 = 20.
        final float totalQuota = availableQuota + account.getMailboxSize();
        final float usedPercent =
                (account.getUsedMailboxSpace() / totalQuota) * 100.f;
        final String token = App.getAccessToken();

        emailView.setText(getString(R.string.f_email_address, account.getUsername()));
        nameView.setText(account.getName());
        totalView.setText(getString(R.string.f_quota, totalQuota));

        seekBar.setSeekBarChangeListener(new CircularSeekBar.OnSeekBarChangeListener() {
            // True while the last progress was at or below usedPercent; the text is white on that
            // side and red above it.
            private boolean withinQuota = true;

            @Override
            public void onProgressChanged(
                    final CircularSeekBar slider,
                    final float progress) {
                // The test differs only when progress crosses usedPercent, so the color is set
                // once per crossing, not on every move.
                if(withinQuota != progress <= usedPercent) {
                    withinQuota = !withinQuota;
                    usedText.setTextColor(
                        ContextCompat.getColor(
                                ChangeQuotaDialog.this.getContext(),
                                withinQuota ?
                                    R.color.color_white :
                                    R.color.color_red));
                }
                // Turns percent back into quota: a total of 5 at progress 60 shows 5 / 100 * 60 =
                // 3.
                usedText.setText(
                        getString(R.string.f_selected_quota, totalQuota / 100.f * progress));
            }
        });

        // Starts at the current mailbox size as a share of the total, for example 3 of 5 gives 60.
        seekBar.setProgress(
                account.getMailboxSize() / totalQuota * 100.f);
        // The minimum is set only when some space is used; with zero used, the slider keeps its
        // own lower bound.
        if(account.getUsedMailboxSpace() > 0.f) {
            seekBar.setMinimumPercent(usedPercent);
        }

        rootView.findViewById(R.id.btnChange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Rounded to a whole quota, and zero is never sent: a total of 5 at 9 percent
                // gives 0.45, which rounds to 0.
                final int quota =
                        Math.round(totalQuota / 100.f * seekBar.getProgress());
                if(quota > 0)
                    submit(token, quota);
            }
        });

        return rootView;
    }

    private void submit(final String token, final int quotaToSet) {
        progressView.setVisibility(View.VISIBLE);

        call = App.getApi().changeQuota(
            "TBA",
            token,
            account.getUsername(),
            quotaToSet);
        call.enqueue(new ApiCallback<Void>() {

            @Override
            public void onFailure(final ApiCall<Void> call, final Throwable th) {
                // In the shown code only onDestroy cancels the call, so the views may be gone and
                // nothing is shown.
                if(call.isCanceled()) return;

                progressView.setVisibility(View.GONE);
                MessageDisplay.showError(rootView, th);
            }

            @Override
            public void onResponse(
                    final ApiCall<Void> call,
                    final ApiResponse<Void> response) {
                // The success message goes to the activity's root view because this dialog is
                // about to be dismissed.
                if(response.isSuccessful()) {
                    MessageDisplay.showMessage(
                            MessageDisplay.findRootView(getActivity()), R.string.msg_quota_changed);
                    if(getParentFragment() != null)
                        getParentFragment().onActivityResult(1, Activity.RESULT_OK, null);
                    dismiss();
                } else {
                    MessageDisplay.showErrorMessage(rootView, R.string.err_generic);
                }
                // Hidden after both outcomes, and in the success branch also after dismiss.
                progressView.setVisibility(View.GONE);
            }
        });
    }
}
