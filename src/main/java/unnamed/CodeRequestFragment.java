/*
 * Sends a code the user typed and shows whether the send worked. A confirm click checks that the
 * field is not empty, stores the text in code and calls requestCode. requestCode keeps the
 * progress bar visible and both buttons disabled while the call is running, then switches between
 * the success view and the error view. Resend sends the stored code again without moving the
 * animator. onDestroy cancels the pending call, and the failure callback ignores a call that was
 * canceled.
 */
package unnamed;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewAnimator;

import rs.solrivan.App;
import rs.solrivan.R;

public class CodeRequestFragment extends AppFragment {

    /**
     * Last code the user submitted. It is set only by a confirm click that passed the empty check,
     * and resend sends this same value again.
     */
    public String code;
    public View rootView;
    public ProgressBar progressBar;
    public ViewAnimator viewAnimator;
    public View successView;
    public View errorView;
    public View confirmButton;
    public View resendButton;

    /**
     * Latest send request, replaced on each requestCode call and kept so that onDestroy can cancel
     * it.
     */
    public ApiCall<Void> codeCall;

    public static CodeRequestFragment newInstance() {
        return new CodeRequestFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (codeCall != null) {
            codeCall.cancel();
        }
    }

    /**
     * The views are looked up before initViews and setupListeners run. Both of those must finish
     * before any request, because requestCode enables and disables confirmButton and resendButton,
     * which they assign.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_code_request, container, false);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
        viewAnimator = (ViewAnimator) rootView.findViewById(R.id.animator);
        successView = rootView.findViewById(R.id.success_view);
        errorView = rootView.findViewById(R.id.error_view);
        initViews();
        setupListeners();
        return rootView;
    }

    /**
     * changeView is true for the first send from confirm, which moves the animator to its next
     * page on success. It is false for resend, which stays on the current page. Example: a
     * confirmed code that succeeds calls showNext once; a later successful resend only refreshes
     * the resend text.
     */
    public final void requestCode(boolean changeView) {
        // Both buttons stay disabled while the request runs, so a second tap cannot start another
        // call. Each callback path below enables them again.
        progressBar.setVisibility(View.VISIBLE);
        confirmButton.setEnabled(false);
        resendButton.setEnabled(false);

        codeCall = App.getApi().sendCode("TBA", code, "https://portal.example/");
        codeCall.enqueue(new ApiCallback<Void>() {
            @Override
            public void onFailure(ApiCall<Void> call, Throwable t) {
                // A call canceled from onDestroy leaves the views alone, because the fragment is
                // being torn down.
                if (call.isCanceled()) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                confirmButton.setEnabled(true);
                resendButton.setEnabled(true);
                MessageDisplay.showErrorMessage(rootView, R.string.error_message);

            }

            @Override
            public void onResponse(ApiCall<Void> call, ApiResponse<Void> response) {
                // A response that reports failure takes the else branch. That branch hides the
                // success view, shows the error view and displays the request error message.
                if (response.isSuccessful()) {
                    successView.setVisibility(View.VISIBLE);
                    errorView.setVisibility(View.GONE);
                    TextView text = (TextView) rootView.findViewById(R.id.resend_text);
                    // The submitted code is passed as the format argument of the resend text
                    // resource.
                    text.setText(getString(R.string.resend_text, code));
                    if (changeView) viewAnimator.showNext();
                } else  {
                    successView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                    MessageDisplay.showErrorMessage(rootView, R.string.request_error);
                }

                progressBar.setVisibility(View.GONE);
                confirmButton.setEnabled(true);
                resendButton.setEnabled(true);
            }
        });
    }

    public final void setupListeners() {
        View skipButton = rootView.findViewById(R.id.skip_button);
        // Skip and cancel both pop this fragment off the activity's back stack.
        skipButton.setOnClickListener(v -> getActivity().getSupportFragmentManager().popBackStack());
        resendButton = rootView.findViewById(R.id.resend_button);
        resendButton.setOnClickListener(v -> requestCode(false));
    }

    public final void initViews() {
        TextInputLayout layout = (TextInputLayout) rootView.findViewById(R.id.input_layout);
        EditText codeInput = (EditText) rootView.findViewById(R.id.code_input);
        confirmButton = rootView.findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(v -> {
            // An empty field shows an error on the input layout and sends nothing. A non-empty
            // field clears that error before the request starts.
            if (TextUtils.isEmpty(codeInput.getText())) {
                layout.setError(getString(R.string.input_code_invalid));
            } else {
                layout.setError(null);
                code = codeInput.getText().toString();
                requestCode(true);
            }
        });
        View cancelButton = rootView.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(v -> getActivity().getSupportFragmentManager().popBackStack());
    }
}
