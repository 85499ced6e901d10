/*
 * Full-screen three-page wizard dialog that collects a first and last name, then an account name
 * with a password and its confirmation, then a share of the available quota, and submits them to
 * create an account. The quota comes in through the arguments built by newInstance and is read in
 * onCreate before the views exist. Each page's button validates that page's fields and advances
 * the ViewAnimator, and showPage keeps the icon, title and step indicator in step with the
 * displayed child. Submission runs through register, which keeps the pending request so onDestroy
 * can cancel it, and success is reported to the parent fragment.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import java.util.regex.Pattern;

import rs.solrivan.App;
import rs.solrivan.R;
import rs.solrivan.widget.CircularSeekBar;
import rs.solrivan.widget.WizardIndicatorView;

public class AddAccountDialog extends ItemView {
    /**
     * Account names must start with a lowercase letter, contain only lowercase letters, digits and
     * dots, end with a letter or digit, and be at least three characters long; "com.x" passes,
     * while "ab", "1abc" and "abc." fail.
     */
    private final static Pattern PACKAGE_PATTERN = Pattern.compile("^[a-z][a-z0-9.]+[a-z0-9]$");

    View backButton;

    ImageView iconView;

    TextView titleView;

    WizardIndicatorView stepIndicator;

    TextView firstNameView;

    TextView lastNameView;

    TextView packageNameView;
    TextView passwordView;
    TextView confirmPasswordView;
    CircularSeekBar quotaSeekBar;

    View loadingView;
    View nextButton;
    View submitButton;

    View rootView;
    ViewAnimator pageFlipper;

    /**
     * Total quota the user can hand out, read from the arguments in onCreate; the seek bar picks a
     * percentage of it.
     */
    private float availableQuota;
    /**
     * Request started by register, kept so onDestroy can cancel it; it is not cleared once the
     * call completes.
     */
    private ApiCall<Void> pendingCall;

    /**
     * Parallel to stepTitles and indexed by page number 0 to 2 in showPage, so both arrays need
     * one entry per page in the flipper.
     */
    private final int[] stepIcons = new int[]{
            R.drawable.ic_perm_device_information_white_24dp,
            R.drawable.ic_account_circle_white_24dp,
            R.drawable.ic_security_white_24dp
    };
    private final int[] stepTitles = new int[]{
            R.string.wizardStepTitleAccount,
            R.string.wizardStepTitlePerson,
            R.string.wizardStepTitleCredentials
    };

    /**
     * The quota goes into the arguments bundle, so it survives the system recreating the fragment;
     * onCreate reads it back under the same key.
     */
    public static AddAccountDialog newInstance(float availableQuota) {
        Bundle args = new Bundle();
        args.putFloat("available_quota", availableQuota);
        AddAccountDialog dialog = new AddAccountDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the request still in flight, whose callback touches this dialog's views and
        // parent fragment.
        if (pendingCall != null) {
            pendingCall.cancel();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stretches the dialog window to fill the screen; this needs getDialog to be non-null,
        // which holds when the fragment is shown as a dialog.
        Dialog dialog = getDialog();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        rootView = inflater.inflate(R.layout.dialog_add_account, container, false);
        iconView = (ImageView) rootView.findViewById(R.id.iconView);
        titleView = (TextView) rootView.findViewById(R.id.titleView);
        stepIndicator = (WizardIndicatorView) rootView.findViewById(R.id.stepIndicator);
        firstNameView = (TextView) rootView.findViewById(R.id.firstNameView);
        lastNameView = (TextView) rootView.findViewById(R.id.lastNameView);
        packageNameView = (TextView) rootView.findViewById(R.id.packageNameView);
        passwordView = (TextView) rootView.findViewById(R.id.passwordView);
        confirmPasswordView = (TextView) rootView.findViewById(R.id.confirmPasswordView);
        loadingView = rootView.findViewById(R.id.loadingView);

        passwordView.setTransformationMethod(new PasswordTransformationMethod());
        confirmPasswordView.setTransformationMethod(new PasswordTransformationMethod());
        // Three steps, matching the lengths of stepIcons and stepTitles.
        stepIndicator.setCount(3);
        // Read once here and captured by the submit listener below.
        String appKey = App.getAppKey();

        TextView quotaView = (TextView) rootView.findViewById(R.id.quotaView);
        quotaView.setText(getString(R.string.quotaInfo, availableQuota));

        final TextView quotaLabel = (TextView) rootView.findViewById(R.id.quotaLabel);
        quotaSeekBar = (CircularSeekBar) rootView.findViewById(R.id.quotaSeekBar);
        quotaSeekBar.setSeekBarChangeListener(new CircularSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(CircularSeekBar seekBar, float quota) {
                // The seek bar reports a percentage, so with 50 available and progress 40 the
                // label shows 20.
                quotaLabel.setText(getString(R.string.quota, availableQuota / 100f * quota));
            }
        });

        // Starts at the full quota; because this runs after the listener is attached, it also
        // fills in the label.
        quotaSeekBar.setProgress(100);

        rootView.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        pageFlipper = (ViewAnimator) rootView.findViewById(R.id.pageFlipper);
        // Restores the page saved in onSaveInstanceState, so a rotation keeps the user on the same
        // step; a fresh dialog starts at page 0.
        pageFlipper.setDisplayedChild(savedInstanceState != null ? savedInstanceState.getInt("current_page", 0) : 0);
        showPage(pageFlipper.getDisplayedChild());

        final TextInputLayout firstNameLayout = (TextInputLayout) rootView.findViewById(R.id.firstNameLayout);
        final TextInputLayout lastNameLayout = (TextInputLayout) rootView.findViewById(R.id.lastNameLayout);
        rootView.findViewById(R.id.doneButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every field is checked even after one fails, so all errors show at once, and a
                // field that now passes has its old error cleared.
                boolean valid = true;
                if (firstNameView.getText().length() == 0) {
                    firstNameLayout.setError(getString(R.string.MissingFirstName));
                    valid = false;
                } else {
                    firstNameLayout.setError(null);
                }

                if (lastNameView.getText().length() == 0) {
                    lastNameLayout.setError(getString(R.string.lastNameRequired));
                    valid = false;
                } else {
                    lastNameLayout.setError(null);
                }

                if (valid) {
                    // showNext moves from page 0 to page 1; showPage is given the index directly,
                    // so this button has to live on the first page.
                    pageFlipper.showNext();
                    showPage(1);
                }
            }
        });

        rootView.findViewById(R.id.previousButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageFlipper.showPrevious();
                showPage(0);
            }
        });

        final TextInputLayout packageNameLayout = (TextInputLayout) rootView.findViewById(R.id.packageNameLayout);
        final TextInputLayout passwordLayout = (TextInputLayout) rootView.findViewById(R.id.passwordLayout);
        final TextInputLayout confirmPasswordLayout = (TextInputLayout) rootView.findViewById(R.id.confirmPasswordLayout);
        nextButton = rootView.findViewById(R.id.nextButton);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String username = packageNameView.getText().toString();
                boolean valid = true;
                // The account name is matched against PACKAGE_PATTERN as a whole string, so a
                // valid name with a stray trailing space is rejected.
                if (!PACKAGE_PATTERN.matcher(username).matches()) {
                    packageNameLayout.setError(getString(R.string.PackageDomainRequired));
                    valid = false;
                } else {
                    packageNameLayout.setError(null);
                }
                // The password rule is shared with AccountSettingsDialog, so both dialogs accept
                // the same passwords; the confirmation must then match it exactly as text.
                if (!AccountSettingsDialog.PASSWORD_PATTERN.matcher(passwordView.getText()).matches()) {
                    passwordLayout.setError(getString(R.string.PasswordComplexteRequired));
                    valid = false;
                } else {
                    passwordLayout.setError(null);
                }
                if (!passwordView.getText().toString().equals(confirmPasswordView.getText().toString())) {
                    confirmPasswordLayout.setError(getString(R.string.PasswordNotAreSame));
                    valid = false;
                } else {
                    confirmPasswordLayout.setError(null);
                }

                if (valid) {
                    pageFlipper.showNext();
                    showPage(2);
                }
            }
        });

        backButton = rootView.findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageFlipper.showPrevious();
                showPage(1);
            }
        });
        submitButton = rootView.findViewById(R.id.submitButton);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String appHash = App.getAppHash();
                // Same percentage as the label, rounded to a whole number: 12.5 available at
                // progress 100 gives 12.5, which is sent as "13".
                int roundedQuota = Math.round(availableQuota / 100f * quotaSeekBar.getProgress());
                String quota = String.valueOf(roundedQuota);
                register(appKey,packageNameView.getText().toString(),passwordView.getText().toString(),firstNameView.getText().toString(),lastNameView.getText().toString(),quota, appHash);
            }
        });

        return rootView;
    }

    private void register(String appKey,String username, String password,String firstName,String lastName,String availableQuota,String appHash) {
        // Shows the spinner and disables submit and back, so the request can't be sent twice or
        // the page left while it runs; every outcome that is not a cancellation undoes this.
        loadingView.setVisibility(View.VISIBLE);
        submitButton.setEnabled(false);
        backButton.setEnabled(false);

        pendingCall = App.getApi().createAccount("TBA", appKey, username, password, firstName, lastName, availableQuota, appHash);
        pendingCall.enqueue(new ApiCallback<Void>() {
            @Override
            public void onFailure(ApiCall<Void> call, Throwable error) {
                // A cancelled call comes from onDestroy, when the views may already be gone, so
                // nothing is touched.
                if (call.isCanceled()) {
                    return;
                }
                MessageDisplay.showError(rootView, error);
                submitButton.setEnabled(true);
                backButton.setEnabled(true);
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(ApiCall<Void> call, ApiResponse<Void> response) {
                // Only status 200 counts as success; any other status leaves the dialog open with
                // an error so the user can retry.
                if (response.code() == 200) {
                    MessageDisplay.showSuccessMessage(MessageDisplay.findRootView(getActivity()), R.string.LoginSuccess);
                    // Request code 1 with RESULT_OK tells the fragment that showed the dialog an
                    // account was created.
                    getParentFragment().onActivityResult(1, Activity.RESULT_OK, null);
                    dismiss();
                } else {
                    MessageDisplay.showErrorMessage(rootView, R.string.LoginFailed);
                }

                submitButton.setEnabled(true);
                backButton.setEnabled(true);
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before onCreateView, which uses the quota for the info text and the label.
        availableQuota = getArguments().getFloat("available_quota");
        setStyle(STYLE_NO_TITLE, R.style.AppThemeDialog);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // getDisplayedChild gives 0, 1 or 2, the page that onCreateView restores.
        outState.putInt("current_page", pageFlipper.getDisplayedChild());
    }

    /**
     * Keeps the header in line with the flipper; page must be 0 to 2, or the array lookup throws.
     */
    private void showPage(int page) {
        iconView.setImageResource(stepIcons[page]);
        titleView.setText(stepTitles[page]);
        stepIndicator.setActiveIndex(page);
    }
}
