/*
 * Checks the user-name field on tap and, if it is filled, sends a password reset request, showing
 * a progress bar while it runs. A reply whose body status is OK in any letter case shows a
 * confirmation and pops this fragment off the back stack. Any other reply shows an unknown-user
 * error, and a transport failure shows that error. The pending request is kept in resetCall so
 * onDestroy can cancel it.
 */
package unnamed;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import rs.solrivan.App;
import rs.solrivan.R;
import rs.solrivan.domain.Response;

/**
 * Asks the sign-in server to send a new password for a user name; opened over the login.
 */
public class ForgotPasswordFragment extends AppFragment {

    public View rootView;
    public View progressBar;
    public ApiCall<Response> resetCall;

    public static ForgotPasswordFragment newInstance() {
        return new ForgotPasswordFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        progressBar = rootView.findViewById(R.id.progress_bar);
        final EditText usernameField = rootView.findViewById(R.id.username);
        final TextInputLayout usernameLayout = rootView.findViewById(R.id.username_layout);

        rootView.findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Empty text marks the field as required and sends nothing.
                if (TextUtils.isEmpty(usernameField.getText())) {
                    usernameLayout.setError(getString(R.string.field_required));
                } else {
                    // Clears an error left from an earlier empty submit.
                    usernameLayout.setError(null);
                    sendReset(usernameField.getText().toString());
                }
            }
        });
        return rootView;
    }

    public final void sendReset(String username) {
        progressBar.setVisibility(View.VISIBLE);
        // Each tap replaces resetCall, so onDestroy cancels only the most recent request.
        resetCall = App.getAuthApi().forgotPassword("TBA", username);
        resetCall.enqueue(new ApiCallback<Response>() {
            @Override public void onResponse(ApiCall<Response> call, ApiResponse<Response> response) {
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null
                        && "OK".equalsIgnoreCase(response.body().getStatus())) {
                    MessageDisplay.showMessage(rootView, R.string.password_reset_sent);
                    getFragmentManager().popBackStack();
                } else {
                    MessageDisplay.showErrorMessage(rootView, R.string.error_unknown_user);
                }
            }

            @Override public void onFailure(ApiCall<Response> call, Throwable t) {
                // A call cancelled in onDestroy returns here before touching the views.
                if (call.isCanceled()) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                MessageDisplay.showError(rootView, t);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (resetCall != null) {
            resetCall.cancel();
        }
    }
}
