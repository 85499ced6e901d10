/*
 * Builds the settings form for one mailbox on the account, views and send(...) it inherits. On
 * save it checks the name, the password strength and the confirmation together, then sends one
 * update request. Each check sets or clears its own field error on every press, so an error goes
 * away as soon as the input is fixed. The name is prefilled from the account only on first
 * creation.
 */
package unnamed;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.regex.Pattern;

import rs.solrivan.App;
import rs.solrivan.R;
import rs.solrivan.domain.EmailAccount;

/**
 * The settings of one mailbox: its owner's name and, when a password is typed, a new password.
 */
public class AccountSettingsDialog extends MailAccountDialog {

    /** At least eight characters with a small letter, a capital letter and a digit. */
    public static final Pattern PASSWORD_PATTERN = Pattern.compile("^(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9]).{8,}$");

    public static AccountSettingsDialog newInstance(EmailAccount account) {
        return withAccount(new AccountSettingsDialog(), account);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_account_settings, container, false);
        progressView = rootView.findViewById(R.id.settingsProgress);
        rootView.findViewById(R.id.settingsCancel).setOnClickListener(backClickListener);
        ((TextView) rootView.findViewById(R.id.settingsUsername)).setText(getString(R.string.text_username, account.getUsername()));

        final TextView nameView = rootView.findViewById(R.id.settingsNameView);
        final TextView passwordView = rootView.findViewById(R.id.settingsPasswordView);
        final TextView confirmView = rootView.findViewById(R.id.settingsConfirmView);
        final TextInputLayout nameLayout = rootView.findViewById(R.id.settingsNameLayout);
        final TextInputLayout passwordLayout = rootView.findViewById(R.id.settingsPasswordLayout);
        final TextInputLayout confirmLayout = rootView.findViewById(R.id.settingsConfirmLayout);
        // Only on first creation; after a configuration change the text field keeps what the user
        // had typed.
        if (savedInstanceState == null) {
            nameView.setText(account.getName());
        }

        rootView.findViewById(R.id.settingsSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed, so a name of only spaces counts as missing. The password is
                // not trimmed, so spaces count as characters.
                String name = nameView.getText().toString().trim();
                String password = passwordView.getText().toString();
                boolean named = !name.isEmpty();
                nameLayout.setError(named ? null : getString(R.string.MissingFirstName));
                // An empty password keeps the old one.
                boolean newPassword = !password.isEmpty() || confirmView.getText().length() > 0;
                // Text in either box means a new password is wanted. Text only in the confirm box
                // runs the strength check on an empty password, which fails. Example: "abcdefg1"
                // has no capital and fails, while "Abcdefg1" passes.
                boolean strong = !newPassword || PASSWORD_PATTERN.matcher(password).matches();
                passwordLayout.setError(strong ? null : getString(R.string.PasswordComplexteRequired));
                // The comparison is exact, case included. Two empty boxes are equal, so leaving
                // both blank passes.
                boolean same = password.equals(confirmView.getText().toString());
                confirmLayout.setError(same ? null : getString(R.string.PasswordNotAreSame));
                // All three errors are set before this test, so every problem shows on one press
                // instead of one per press.
                if (named && strong && same) {
                    // The password is sent only when a new one was asked for; otherwise null goes
                    // in its place.
                    send(App.getApi().updateAccountSettings("TBA", App.getAccessToken(), account.getUsername(), name,
                            newPassword ? password : null), R.string.msg_account_saved);
                }
            }
        });
        return rootView;
    }
}
