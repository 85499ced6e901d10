/*
 * Runs a two-step sign-up: register sends the details, then confirmRegistration sends the code.
 * The app-wide pending registration decides which step showStep shows: a non-null value shows the
 * code field and null shows the form. send runs either request and keeps it in pendingCall so
 * onDestroy can cancel it. On an "OK" status, send stores the user name as pending after the first
 * step, or clears it and closes after the second.
 */
package rs.solrivan;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import rs.solrivan.domain.Response;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.BaseActivity;
import unnamed.MessageDisplay;

/**
 * Registration in two steps: the customer's details are sent, then the code the operator sends by
 * e-mail confirms them. Until then the registration stays pending and the login reopens this screen.
 */
public class RegisterActivity extends BaseActivity {

    public View progressBar;
    public View form;
    public View confirmation;
    /**
     * Holds the request in flight only so onDestroy can cancel it, and each new send replaces it.
     */
    public ApiCall<Response> pendingCall;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        progressBar = findViewById(R.id.progress_bar);
        form = findViewById(R.id.register_form);
        confirmation = findViewById(R.id.register_confirmation);
        // Called before the listeners are set, so the screen opens on the right step; a
        // registration still pending from an earlier visit shows the code field at once.
        showStep();

        findViewById(R.id.register).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Each field is read and marked on its own, so every empty field shows its error
                // at once instead of stopping at the first.
                String customerId = required(R.id.customer_id, R.id.customer_id_layout);
                String email = required(R.id.email, R.id.email_layout);
                final String username = required(R.id.username, R.id.username_layout);
                String password = required(R.id.password, R.id.password_layout);
                // The request goes out only when all four fields are filled, and the user name is
                // passed along so a success can store it as pending.
                if (customerId != null && email != null && username != null && password != null) {
                    send(App.getAuthApi().register("TBA", customerId, email, username, password), username);
                }
            }
        });
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                String code = required(R.id.code, R.id.code_layout);
                if (code != null) {
                    // Passing null as the user name tells send this is the confirmation, so a
                    // success clears the pending state and finishes.
                    send(App.getAuthApi().confirmRegistration("TBA", App.getPendingRegistration(), code), null);
                }
            }
        });
    }

    /** The form before the details are sent, the code field while the registration is pending. */
    public final void showStep() {
        boolean pending = App.getPendingRegistration() != null;
        form.setVisibility(pending ? View.GONE : View.VISIBLE);
        confirmation.setVisibility(pending ? View.VISIBLE : View.GONE);
    }

    /** The field's text, or null with the field marked when it is empty. */
    public final String required(int field, int layout) {
        // The text is trimmed, so a field holding only spaces counts as empty.
        String text = ((EditText) findViewById(field)).getText().toString().trim();
        ((TextInputLayout) findViewById(layout)).setError(TextUtils.isEmpty(text) ? getString(R.string.field_required) : null);
        return TextUtils.isEmpty(text) ? null : text;
    }

    /**
     * Sends one step; on success the registration becomes pending under the given user name, or,
     * for the confirmation (null), is finished.
     */
    public final void send(ApiCall<Response> call, final String pendingUsername) {
        progressBar.setVisibility(View.VISIBLE);
        pendingCall = call;
        pendingCall.enqueue(new ApiCallback<Response>() {
            @Override public void onResponse(ApiCall<Response> call, ApiResponse<Response> response) {
                progressBar.setVisibility(View.GONE);
                View content = MessageDisplay.findRootView(RegisterActivity.this);
                // A reply counts as success only when the HTTP call succeeded, a body exists and
                // its status is "OK" in any letter case; anything else keeps the current step.
                if (!response.isSuccessful() || response.body() == null
                        || !"OK".equalsIgnoreCase(response.body().getStatus())) {
                    // The error text follows the step: the registration error for the details and
                    // the code error for the confirmation.
                    MessageDisplay.showErrorMessage(content, pendingUsername != null
                            ? R.string.error_registration : R.string.error_registration_code);
                    return;
                }
                // Stores the user name after step one, or null after the confirmation, which ends
                // the pending state.
                App.setPendingRegistration(pendingUsername);
                if (pendingUsername != null) {
                    showStep();
                    MessageDisplay.showMessage(content, R.string.registration_code_sent);
                } else {
                    MessageDisplay.showMessage(content, R.string.registration_done);
                    finish();
                }
            }

            @Override public void onFailure(ApiCall<Response> call, Throwable t) {
                // A canceled call comes from onDestroy, so the views are left untouched.
                if (call.isCanceled()) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                MessageDisplay.showError(MessageDisplay.findRootView(RegisterActivity.this), t);
            }
        });
    }

    @Override public void onDestroy() {
        super.onDestroy();
        if (pendingCall != null) {
            pendingCall.cancel();
        }
    }
}
