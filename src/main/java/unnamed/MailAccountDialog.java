/*
 * Subclasses inflate their own view and must set rootView and progressView before calling send()
 * with a prepared call. The mailbox is read back from the arguments in onCreate. The one pending
 * call is kept in call so that onDestroy can cancel it. A canceled call's failure is then ignored,
 * so a closed dialog's views are not touched.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import rs.solrivan.R;
import rs.solrivan.domain.EmailAccount;

/**
 * A dialog over one mailbox ("email_account" argument) that sends one change: on success it tells
 * the fragment that showed it (request 1, RESULT_OK) and closes, otherwise it stays open.
 */
public abstract class MailAccountDialog extends ArgsFragment {

    public EmailAccount account;
    public ApiCall<Void> call;
    public View rootView;
    public View progressView;

    /**
     * Generic so that a subclass factory gets its own type back; the "email_account" key must
     * match the one onCreate reads.
     */
    public static <T extends MailAccountDialog> T withAccount(T dialog, EmailAccount account) {
        Bundle args = new Bundle();
        args.putParcelable("email_account", account);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = getArguments().getParcelable("email_account");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * A new call replaces the stored one, so only the latest is canceled in onDestroy.
     */
    public final void send(ApiCall<Void> change, final int doneMessage) {
        progressView.setVisibility(View.VISIBLE);
        call = change;
        call.enqueue(new ApiCallback<Void>() {
            @Override
            public void onResponse(ApiCall<Void> call, ApiResponse<Void> response) {
                progressView.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    MessageDisplay.showSuccessMessage(MessageDisplay.findRootView(getActivity()), doneMessage);
                    // Request code 1 with RESULT_OK lets the parent fragment react; a dialog shown
                    // by an activity has no parent, so only the message appears.
                    if (getParentFragment() != null) {
                        getParentFragment().onActivityResult(1, Activity.RESULT_OK, null);
                    }
                    dismiss();
                } else {
                    MessageDisplay.showErrorMessage(rootView, R.string.err_generic);
                }
            }

            @Override
            public void onFailure(ApiCall<Void> call, Throwable t) {
                // The cancel from onDestroy ends here; returning early leaves the progress view
                // and message alone.
                if (call.isCanceled()) {
                    return;
                }
                progressView.setVisibility(View.GONE);
                MessageDisplay.showError(rootView, t);
            }
        });
    }
}
