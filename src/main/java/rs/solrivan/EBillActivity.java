/*
 * Lets the user turn e-bill delivery on or off and set the address it goes to. The screen starts
 * from the address passed as "email": with one the switch is on and the field filled, without one
 * the field is disabled. Submit checks the address, skips settings that did not change, and
 * submitEBillChange then calls activateEBill, changeEBill or removeEBill. Each successful request
 * updates the held email, which onDestroy compares with the starting address to decide whether to
 * reload the dashboard data. activeCall holds the latest request and onDestroy cancels it.
 */
package rs.solrivan;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.BaseActivity;
import unnamed.BillingFragment;
import unnamed.DashboardStore;
import unnamed.LinkHelper;
import unnamed.MessageDisplay;
import unnamed.WebLinkLauncher;

public class EBillActivity extends BaseActivity {

    public View rootView;
    /**
     * Only the latest of the three requests is kept here, and that one is cancelled in onDestroy.
     */
    public ApiCall<Void> activeCall = null;

    public View progressView;
    /** The address the screen holds: the one it was opened with, then the last one saved. */
    public String email;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color));
        }
        setContentView(R.layout.activity_e_bill);

        progressView = findViewById(R.id.progress_view);
        rootView = findViewById(R.id.container);

        // May be null or empty, which counts as e-bill being off.
        email = getIntent().getStringExtra("email");
        final Toolbar toolbar = (Toolbar) findViewById(R.id.ebill_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.ebill);
            MessageDisplay.styleToolbar(this, toolbar);
        }

        final SwitchCompat toggle = (SwitchCompat) findViewById(R.id.ebill_toggle);
        final EditText emailText = (EditText) findViewById(R.id.email_text);
        final TextInputLayout emailLayout = (TextInputLayout) findViewById(R.id.email_layout);

        // The switch is checked before its listener is set below, so this setup does not run the
        // listener's field changes.
        if (!TextUtils.isEmpty(email)) {
            emailText.setText(email);
            toggle.setChecked(true);
        } else {
            emailLayout.setEnabled(false);
            emailText.setEnabled(false);
        }
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                emailLayout.setEnabled(isChecked);
                emailText.setEnabled(isChecked);
                // Switching on puts back the held address (a null one leaves the field empty);
                // switching off clears the field.
                emailText.setText(isChecked ? email : null);
            }
        });
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switch and text are read at the moment of the press, not when the switch last
                // changed.
                final boolean eBillEnabled = toggle.isChecked();
                final String newEmail = emailText.getText().toString();
                // The address is validated only when the switch is on; turning it off needs no
                // address.
                if (eBillEnabled && !LinkHelper.isValidEmail(newEmail)) {
                    emailLayout.setError(getString(R.string.error_invalid_email));
                    return;
                }
                // A valid submit clears any error left from an earlier attempt.
                emailLayout.setError(null);
                // Nothing to send when the setting did not change
                if ((eBillEnabled && TextUtils.equals(email, newEmail)) || (!eBillEnabled && TextUtils.isEmpty(email))) {
                    return;
                }
                // With held address X: switch on and text X sends nothing, switch on and text Y
                // sends Y, switch off sends a removal; with no held address, switch off sends
                // nothing.
                submitEBillChange(eBillEnabled, newEmail);
            }
        });

        findViewById(R.id.faq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFaq();
            }
        });

        App.trackScreen("E-račun", null);
    }

    /**
     * Shows progress, which each request callback hides again, except when the call was cancelled.
     * The endpoint depends on the held address: with an address the request is a change,
     * without one it is an activation, and with the toggle off it is a removal.
     */
    public final void submitEBillChange(boolean eBillEnabled, String email) {
        progressView.setVisibility(View.VISIBLE);

        BillingFragment.newInstance();

        if (eBillEnabled) {
            // this.email is the held address while the parameter is the new one; a held address
            // makes this a change of address, none makes it an activation.
            if (!TextUtils.isEmpty(this.email)) {
                changeEBill(email);
            } else {
                activateEBill(email);
            }
        } else {
            removeEBill();
        }
    }

    public void activateEBill(String email) {
        final String userName = App.getUserName();
        final String url = "https://selfcare.example";
        activeCall = App.getApi().activateEBill("TBA", userName, url, email);
        activeCall.enqueue(new ApiCallback<Void>() {
            @Override
            public void onFailure(ApiCall<Void> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }

                // Progress is hidden only for failures that were not cancelled.
                progressView.setVisibility(View.GONE);
                MessageDisplay.showError(rootView, t);
            }

            @Override
            public void onResponse(ApiCall<Void> call, ApiResponse<Void> resp) {
                progressView.setVisibility(View.GONE);
                boolean success = resp.isSuccessful();
                if (success) {
                    MessageDisplay.showSuccessMessage(rootView, R.string.success_update);
                    // The held address is updated only on success, so it keeps matching what the
                    // server accepted; EBillActivity.this is needed because the parameter has the
                    // same name.
                    EBillActivity.this.email = email;
                    App.trackEvent("aktivacija_eracuna", null);
                } else {
                    MessageDisplay.showErrorMessage(rootView, R.string.error_generic);
                }
            }
        });
    }

    public void changeEBill(String email) {
        final String userName = App.getUserName();
        final String url = "https://selfcare.example";
        activeCall = App.getApi().changeEBill("TBA", userName, url, email);
        activeCall.enqueue(new ApiCallback<Void>() {
            @Override
            public void onFailure(ApiCall<Void> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }

                progressView.setVisibility(View.GONE);
                MessageDisplay.showError(rootView, t);
            }

            @Override
            public void onResponse(ApiCall<Void> call, ApiResponse<Void> resp) {
                progressView.setVisibility(View.GONE);
                boolean success = resp.isSuccessful();
                if (success) {
                    MessageDisplay.showSuccessMessage(rootView, R.string.success_update);
                    // As in activateEBill, only a successful change replaces the held address.
                    EBillActivity.this.email = email;
                    App.trackEvent("promena_eracuna", null);
                } else {
                    MessageDisplay.showErrorMessage(rootView, R.string.error_generic);
                }
            }
        });
    }

    public void removeEBill() {
        final String userName = App.getUserName();
        activeCall = App.getApi().removeEBill("TBA", userName);
        activeCall.enqueue(new ApiCallback<Void>() {
            @Override
            public void onFailure(ApiCall<Void> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }

                progressView.setVisibility(View.GONE);
                MessageDisplay.showError(rootView, t);
            }

            @Override
            public void onResponse(ApiCall<Void> call, ApiResponse<Void> resp) {
                progressView.setVisibility(View.GONE);
                boolean success = resp.isSuccessful();
                if (success) {
                    MessageDisplay.showSuccessMessage(rootView, R.string.success_update);
                    // With no held address, a later switch-on leaves the field empty and a submit
                    // then goes to activateEBill.
                    email = null;
                    App.trackEvent("uklanjanje_eracuna", null);
                } else {
                    MessageDisplay.showErrorMessage(rootView, R.string.error_generic);
                }
            }
        });
    }

    /** The questions and answers about the e-bill, in the browser. */
    public final void openFaq() {
        // The FAQ address comes from a string resource and opens outside the app.
        WebLinkLauncher.openUrl(this, getString(R.string.ebill_faq_url));
    }

    @Override
    public void onDestroy() {
        if (activeCall != null) {
            activeCall.cancel();
        }
        // After a change the signed-in data loads again, so Pregled shows the new e-bill state.
        if (!TextUtils.equals(email, getIntent().getStringExtra("email"))) {
            DashboardStore.getInstance().load();
        }
        // The base class is destroyed only after the cancel and the reload check.
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
