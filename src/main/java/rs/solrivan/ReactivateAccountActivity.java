/*
 * Offers a single button that sends an account reactivation request and closes with RESULT_OK once
 * the request succeeds. sendReactivation shows progress and disables the button while the call in
 * pendingRequest runs, and each callback restores both. onDestroy cancels any call still in
 * flight, and onFailure returns early for cancelled calls, so it leaves the views of a closing
 * screen untouched.
 */
package rs.solrivan;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import rs.solrivan.domain.EmptyBody;
import rs.solrivan.domain.Response;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.BaseActivity;
import unnamed.MessageDisplay;

public class ReactivateAccountActivity extends BaseActivity {

    public ApiCall<Response> pendingRequest;

    public View bodyView;
    public View progressView;
    public View submitButton;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reactivate_account);

        bodyView = findViewById(R.id.reactivate_body);
        progressView = findViewById(R.id.reactivate_progress);

        Toolbar toolbar = (Toolbar) findViewById(R.id.reactivate_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The toolbar shows only the Up arrow, with no title.
            getSupportActionBar().setTitle(null);
        }

        submitButton = findViewById(R.id.reactivate_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                sendReactivation();
            }
        });
    }

    public final void sendReactivation() {
        progressView.setVisibility(View.VISIBLE);
        // A disabled button prevents a second request while one is running, since pendingRequest
        // holds only the latest call.
        submitButton.setEnabled(false);

        pendingRequest = App.getApi().reactivateAccount("TBA", App.getAccessToken(), new EmptyBody());
        pendingRequest.enqueue(new ApiCallback<Response>() {
            @Override public void onFailure(ApiCall<Response> call, Throwable t) {
                // Cancellation from onDestroy arrives here, and it returns before touching any
                // views or showing an error.
                if (call.isCanceled()) return;
                progressView.setVisibility(View.GONE);
                submitButton.setEnabled(true);

                MessageDisplay.showError(bodyView, t);
            }

            @Override public void onResponse(ApiCall<Response> call, ApiResponse<Response> response) {
                progressView.setVisibility(View.GONE);
                submitButton.setEnabled(true);

                // A response that arrives but is not successful shows a refusal message instead of
                // the transport error, and the re-enabled button allows a retry.
                if (response.isSuccessful()) {
                    finishSuccessfully();
                } else {
                    MessageDisplay.showMessage(bodyView, R.string.error_reactivation_refused);
                }
            }
        });
    }

    public final void finishSuccessfully() {
        // The result must be set before finish so that the caller receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override public void onDestroy() {
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        super.onDestroy();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Leaving through Up sets no result, so the caller sees the default cancelled result.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
