/*
 * Edits the speed dial keys of the line given in "arg_number". Each row opens a dialog whose Save
 * or Delete goes through save to the back end, and only an "OK" reply updates items and the row.
 * The whole list goes back as the result when the screen closes by back or by the home button.
 */
package rs.solrivan;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import rs.solrivan.domain.Response;
import rs.solrivan.domain.SpeedDialItem;
import rs.solrivan.domain.SpeedDialRequest;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.BaseActivity;
import unnamed.MessageDisplay;

/**
 * The speed dial keys of one line: the list the caller hands over ("arg_speed_dial_list", key N
 * at index N-1, key 1 unused), shown key by key; a tap on a key sets or clears it, and the list
 * with the changes is handed back when the screen closes.
 */
public class SpeedDialActivity extends BaseActivity {

    /**
     * Key N sits at index N-1, and index 0 (key 1) is never shown or edited. The list changes only
     * after the back end accepts a save.
     */
    public ArrayList<SpeedDialItem> items;
    /**
     * Holds the latest save request, which each save replaces and onDestroy cancels.
     */
    public ApiCall<Response> updateCall;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_dial);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        MessageDisplay.styleToolbar(this, toolbar);
        getSupportActionBar().setTitle(R.string.speed_dial_title);

        ((TextView) findViewById(R.id.speed_dial_number)).setText(getIntent().getStringExtra("arg_number"));
        items = getIntent().getParcelableArrayListExtra("arg_speed_dial_list");
        // A missing extra gives an empty list, which shows no rows.
        if (items == null) {
            items = new ArrayList<>();
        }
        ViewGroup list = (ViewGroup) findViewById(R.id.speed_dial_list);
        // Starting at index 1 skips key 1; with 10 items the rows are keys 2 to 10, each labelled
        // i + 1.
        for (int i = 1; i < items.size(); i++) {
            // This final copy of i is what the click listener captures.
            final int key = i;
            final View row = LayoutInflater.from(this).inflate(R.layout.item_speed_dial, list, false);
            ((TextView) row.findViewById(R.id.speed_dial_key)).setText(String.valueOf(i + 1));
            showItem(row, items.get(i));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edit(key, row);
                }
            });
            list.addView(row);
        }
    }

    public final void showItem(View row, SpeedDialItem item) {
        // An empty number shows the empty text; otherwise the label comes before the number when a
        // label is set, or the number stands alone.
        String value = TextUtils.isEmpty(item.getNumber()) ? getString(R.string.speed_dial_empty)
                : TextUtils.isEmpty(item.getLabel()) ? item.getNumber() : item.getLabel() + " " + item.getNumber();
        ((TextView) row.findViewById(R.id.speed_dial_value)).setText(value);
    }

    /**
     * Asks for the key's label and number: Save needs a number, Delete clears the key. Each
     * change goes to the back end; the list changes once it took it.
     */
    public final void edit(final int key, final View row) {
        // Buttons get null listeners here and are rewired after show(), because getButton returns
        // them only once the dialog is shown; the rewired Save can then keep the dialog open when
        // the number is missing.
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.speed_dial_key, key + 1))
                .setView(R.layout.dialog_speed_dial)
                .setPositiveButton(R.string.speed_dial_save, null)
                .setNeutralButton(R.string.delete, null)
                .setNegativeButton(R.string.cancel, null)
                .show();
        final EditText label = (EditText) dialog.findViewById(R.id.speed_dial_label);
        final EditText number = (EditText) dialog.findViewById(R.id.speed_dial_to_dial);
        // Fields are prefilled with the key's current label and number.
        label.setText(items.get(key).getLabel());
        number.setText(items.get(key).getNumber());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A number is required, while the label may stay empty.
                if (TextUtils.isEmpty(number.getText().toString().trim())) {
                    number.setError(getString(R.string.ord_form_phone_indicative_missing_error));
                    return;
                }
                save(key, row, label.getText().toString().trim(), number.getText().toString().trim());
                dialog.dismiss();
            }
        });
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete sends an empty label and number, which clears the key.
                save(key, row, "", "");
                dialog.dismiss();
            }
        });
    }

    /** Sends the key's new label and number (both empty clear it) as a change of this line. */
    public final void save(final int key, final View row, final String label, final String number) {
        // The key is sent as 1-based text, so index 4 goes out as "5", together with the line
        // number from "arg_number".
        updateCall = App.getApiService().updateSpeedDial("TBA", App.getAccessToken(), new SpeedDialRequest(
                getIntent().getStringExtra("arg_number"), String.valueOf(key + 1), label, number));
        updateCall.enqueue(new ApiCallback<Response>() {
            @Override
            public void onResponse(ApiCall<Response> call, ApiResponse<Response> response) {
                if (response.isSuccessful() && response.body() != null && "OK".equalsIgnoreCase(response.body().getStatus())) {
                    // The entry is replaced only on success, so a failed save leaves both the list
                    // and the row unchanged.
                    items.set(key, new SpeedDialItem(number, label));
                    showItem(row, items.get(key));
                    MessageDisplay.showSuccessMessage(row, R.string.update_telephony_settings_success);
                } else {
                    MessageDisplay.showErrorMessage(row, R.string.update_telephony_settings_error);
                }
            }

            @Override
            public void onFailure(ApiCall<Response> call, Throwable t) {
                if (!call.isCanceled()) {
                    MessageDisplay.showError(row, t);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        if (updateCall != null) {
            updateCall.cancel();
        }
        super.onDestroy();
    }

    /**
     * Returns RESULT_OK with the whole list, whether or not anything changed.
     */
    public void returnResult() {
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("arg_speed_dial_list", items));
    }

    @Override
    public void onBackPressed() {
        // The result is set before super because super finishes the activity, and a result set
        // after that point would not reach the caller.
        returnResult();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            returnResult();
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
