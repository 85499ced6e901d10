/*
 * Lets the user sign in with a username and password and, on success, saves the session and swaps
 * itself for the home screen. onCreateView wires four controls: a login button that checks both
 * fields are filled, hides the keyboard and calls performLogin; a toggle that shows or masks the
 * password; and links to the forgot-password screen and to registration. onCreate opens
 * registration immediately when the app reports a pending registration. performLogin keeps the
 * request in loginCall so onDestroy can cancel it. It maps the response to a saved session, an
 * invalid-credentials message or a generic error.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import rs.solrivan.App;
import rs.solrivan.MainActivity;
import rs.solrivan.R;
import rs.solrivan.RegisterActivity;
import rs.solrivan.domain.AuthResponse;
import rs.solrivan.domain.UserTokenAuthenticate;

public class LoginFragment extends AppFragment {

    public ProgressBar progressBar;

    public View rootView;

    public ApiCall<AuthResponse> loginCall;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After cancellation, onFailure sees isCanceled and returns, so the torn-down views are
        // not touched.
        if (loginCall != null) {
            loginCall.cancel();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = layoutInflater.inflate(R.layout.fragment_login, container, false);

        progressBar = rootView.findViewById(R.id.progress_bar);

        final EditText usernameField = rootView.findViewById(R.id.username);
        final TextInputLayout usernameLayout = rootView.findViewById(R.id.username_layout);
        final EditText passwordField = rootView.findViewById(R.id.password);
        final TextInputLayout passwordLayout = rootView.findViewById(R.id.password_layout);

        App.trackScreen("Login", null);

        View loginButton = rootView.findViewById(R.id.login);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are checked before deciding, so empty username and password errors
                // show together; clearing with null is what lets the getError test below pass.
                if (TextUtils.isEmpty(usernameField.getText())) {
                    usernameLayout.setError(getString(R.string.field_required));
                } else {
                    usernameLayout.setError(null);
                }

                if (TextUtils.isEmpty(passwordField.getText())) {
                    passwordLayout.setError(getString(R.string.field_required));
                } else {
                    passwordLayout.setError(null);
                }

                // Login proceeds only when both layouts have no error, which is the case only when
                // both fields are non-empty.
                if (usernameLayout.getError() == null && passwordLayout.getError() == null) {
                    InputMethodManager inputMethodManager =
                            (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    performLogin(usernameField.getText().toString(), passwordField.getText().toString());
                }
            }
        });

        final ImageView passwordToggle = rootView.findViewById(R.id.password_toggle);
        passwordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null transformation method means the password is currently shown as plain
                // text, so a tap masks it and swaps the icon; otherwise the mask is removed.
                if (passwordField.getTransformationMethod() == null) {
                    passwordField.setTransformationMethod(new PasswordTransformationMethod());
                    passwordToggle.setImageResource(R.drawable.ic_more_vert);
                } else {
                    passwordField.setTransformationMethod(null);
                    passwordToggle.setImageResource(R.drawable.ic_more_horiz);
                }
            }
        });

        View forgotPasswordButton = rootView.findViewById(R.id.forgot_password);
        forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).addFragment(ForgotPasswordFragment.newInstance());
            }
        });

        View networkSelectionButton = rootView.findViewById(R.id.select_network);
        networkSelectionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(
                        new Intent(getContext(), RegisterActivity.class)
                );
            }
        });

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (App.getPendingRegistration() != null) {
            startActivity(
                    new Intent(getContext(), RegisterActivity.class)
            );
        }
    }

    public final void performLogin(final String username, String password) {
        // The bar stays visible until a response arrives or a non-cancelled failure hides it.
        progressBar.setVisibility(View.VISIBLE);
        // The client id is read once so the request and the saved session carry the same value.
        final String clientId = App.getClientId();

        loginCall = App.getAuthApi().login(username, password, "TBA", clientId, "", "password", "true");
        loginCall.enqueue(new ApiCallback<AuthResponse>() {
            @Override
            public void onFailure(ApiCall<AuthResponse> call, Throwable t) {
                // A cancelled call comes only from onDestroy, so the UI is left alone.
                if (call.isCanceled()) {
                    return;
                }

                progressBar.setVisibility(View.GONE);
                MessageDisplay.showError(rootView, t);
            }

            @Override
            public void onResponse(ApiCall<AuthResponse> call, ApiResponse<AuthResponse> response) {
                // There are four cases. A 200 with a body and status "OK" (any case) saves the
                // session and navigates. A 200 with an empty or other status, or a 403, shows
                // invalid credentials. Any other code, including a 200 with a null body, shows the
                // unknown error.
                if (response.code() == 200 && response.body() != null) {
                    AuthResponse authResponse = response.body();
                    if (TextUtils.isEmpty(authResponse.getStatus()) ||
                            !authResponse.getStatus().equalsIgnoreCase("OK")) {
                        MessageDisplay.showErrorMessage(rootView, R.string.error_invalid_username_password);
                    } else {
                        UserTokenAuthenticate userTokenAuthenticate = authResponse.getUserTokenAuthenticate();
                        MainActivity activity = (MainActivity) getActivity();
                        // The session is saved before the attachment check, so credentials are
                        // stored even if the fragment has lost its activity meanwhile.
                        App.saveSession(
                                username,
                                userTokenAuthenticate.getAccessToken(),
                                userTokenAuthenticate.getRefreshToken(),
                                userTokenAuthenticate.getIdentity(),
                                clientId
                        );
                        if (activity == null || !isAdded()) {
                            return;
                        }
                        // Removes this fragment first, then asks MainActivity to put HomeFragment
                        // in place.
                        FragmentTransaction tx = activity.getSupportFragmentManager().beginTransaction();
                        tx.remove(LoginFragment.this);
                        tx.commit();

                        activity.replaceFragment(HomeFragment.newInstance());
                    }
                } else if (response.code() != 403) {
                    MessageDisplay.showErrorMessage(rootView, R.string.error_unknown);
                } else {
                    MessageDisplay.showErrorMessage(rootView, R.string.error_invalid_username_password);
                }
                // Reached for every response except a successful login whose fragment had already
                // lost its activity, which returned above.
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
