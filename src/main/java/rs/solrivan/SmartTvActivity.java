/*
 * Sends the code typed in for a smart TV to the back end. On an "OK" status the screen closes with
 * RESULT_OK; otherwise it shows an error and stays open for another try. The add button is
 * disabled while a request is in flight and enabled again when the request ends, and onDestroy
 * cancels any outstanding request.
 */
package rs.solrivan;

import android.os.Bundle;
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
 * Adds a smart TV to the customer's multi-screen devices with the code the TV shows; it returns
 * RESULT_OK once the back end has added it.
 */
public class SmartTvActivity extends BaseActivity {

    public ApiCall<Response> addCall;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_tv);
        final View root = findViewById(R.id.smart_tv_root);
        final EditText codeField = findViewById(R.id.smart_tv_code);
        final View addButton = findViewById(R.id.smart_tv_add);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = codeField.getText().toString().trim();
                // A code that is empty after trimming gets an error and sends no request.
                if (TextUtils.isEmpty(code)) {
                    MessageDisplay.showErrorMessage(root, R.string.smart_tv_code_empty);
                    return;
                }
                // Disabling the button stops a second tap from sending a duplicate request before
                // the reply arrives.
                addButton.setEnabled(false);
                addCall = App.getApi().addSmartTvDevice("TBA", App.getAccessToken(), code);
                addCall.enqueue(new ApiCallback<Response>() {
                    @Override
                    public void onResponse(ApiCall<Response> call, ApiResponse<Response> response) {
                        addButton.setEnabled(true);
                        if (response.isSuccessful() && response.body() != null && "OK".equalsIgnoreCase(response.body().getStatus())) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            MessageDisplay.showErrorMessage(root, R.string.smart_tv_add_error);
                        }
                    }

                    @Override
                    public void onFailure(ApiCall<Response> call, Throwable t) {
                        // A canceled call comes only from onDestroy, so the button and the screen
                        // are left as they are.
                        if (!call.isCanceled()) {
                            addButton.setEnabled(true);
                            MessageDisplay.showError(root, t);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        // The request is canceled before super so its callbacks do not act on a screen being torn
        // down.
        if (addCall != null) {
            addCall.cancel();
        }
        super.onDestroy();
    }
}
