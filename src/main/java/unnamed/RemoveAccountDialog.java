/*
 * Fills dialog_remove_account and sets the rootView and progressView that send() needs. It shows
 * the mailbox's username in the question. On confirm it sends removeAccount through send(), which
 * shows progress, reports the result and closes on success.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import rs.solrivan.App;
import rs.solrivan.R;
import rs.solrivan.domain.EmailAccount;

/**
 * Asks before removing a mailbox, then removes it.
 */
public class RemoveAccountDialog extends MailAccountDialog {

    public static RemoveAccountDialog newInstance(EmailAccount account) {
        return withAccount(new RemoveAccountDialog(), account);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_remove_account, container, false);
        progressView = rootView.findViewById(R.id.removeProgress);
        ((TextView) rootView.findViewById(R.id.removeMessage)).setText(getString(R.string.remove_account_message, account.getUsername()));
        // backClickListener comes from the base class, and cancelling sends nothing.
        rootView.findViewById(R.id.removeCancel).setOnClickListener(backClickListener);
        rootView.findViewById(R.id.removeConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new call, and send() keeps only the latest one for cancelling.
                send(App.getApi().removeAccount("TBA", App.getAccessToken(), account.getUsername()), R.string.msg_account_removed);
            }
        });
        return rootView;
    }
}
