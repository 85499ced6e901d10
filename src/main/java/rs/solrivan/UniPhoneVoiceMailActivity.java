/*
 * Lets the user turn voice mail on or off, pick the number it uses and a timeout, and hands the
 * resulting number and timeout back to the calling screen. onCreate reads the starting number,
 * timeout and an optional number list from the intent, then appends numbers from
 * TelephoneInfoManager. When there is at least one number, onCreate calls setupNumberSelector,
 * which enables the controls and calls setupTimeoutSelector. The switch and the Save button both
 * send the selected number and timeout through saveVoiceMail, an asynchronous call that re-enables
 * the controls when it ends. setResultData runs on Back and on the toolbar Up button, and
 * onDestroy cancels pending calls.
 */
package rs.solrivan;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import rs.solrivan.domain.PhoneNumber;
import rs.solrivan.domain.Response;
import rs.solrivan.domain.TelephoneInfo;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.BaseActivity;
import unnamed.MessageDisplay;
import unnamed.TelephoneInfoManager;

public class UniPhoneVoiceMailActivity extends BaseActivity {
    /**
     * Labels and values are parallel arrays read with the same timeoutIndex, so they must keep the
     * same length and order.
     */
    public static final String[] TIMEOUT_LABELS = { "0", "10", "20", "30", "40", "50", "60", "70",
            "80", "90"
    };
    public static final int[] TIMEOUT_VALUES = { 0, 10, 20, 30, 40, 50, 60, 70, 80, 90
    };

    /**
     * The same keys are used to read the incoming intent and to write the result intent.
     */
    public static String EXTRA_NUMBER = "voice_mail_number";
    public static String EXTRA_TIMEOUT = "voice_mail_timeout";
    public static String EXTRA_NUMBERS = "voice_mail_numbers";

    public ApiCall<List<PhoneNumber>> phoneNumbersCall;
    public ApiCall<Response> saveCall;

    public View rootView;
    public View numbersLayout;

    public ProgressBar progressBar;
    public TextView timeoutText;
    public TextView numberText;
    public SwitchCompat voiceMailSwitch;
    public Button saveButton;

    /**
     * Array copy of phoneNumbers built by setupNumberSelector; the dialog and both save paths read
     * it through numberIndex.
     */
    public String[] numberChoices;
    public List<String> phoneNumbers;
    /**
     * Starts true only when the intent carried a number; the switch handler flips it before each
     * save.
     */
    public boolean voiceMailEnabled;
    public String currentNumber;
    /**
     * Timeout from the intent; setupTimeoutSelector maps it to timeoutIndex, and a value not in
     * TIMEOUT_VALUES, such as 25, leaves index 0 and shows "0".
     */
    public int timeoutValue;

    /**
     * Both indexes default to 0, so a current number or timeout that matches nothing selects the
     * first entry.
     */
    public int numberIndex = 0;
    public int timeoutIndex = 0;

    /**
     * Save and the switch are disabled while the request runs so a second save can't start, and
     * both callbacks turn them back on. Only HTTP 200 with a status of "OK", compared ignoring
     * case, counts as success; every other outcome shows the same error message.
     */
    public final void saveVoiceMail(final String token, final String number, final boolean isEnabled,
                               final int timeout) {
        progressBar.setVisibility(View.VISIBLE);
        saveButton.setEnabled(false);
        voiceMailSwitch.setEnabled(false);

        // The call is kept in saveCall so onDestroy can cancel it if the screen closes first.
        saveCall = App.getApiService().setVoiceMail("TBA", token, number, isEnabled, timeout);

        saveCall.enqueue(new ApiCallback<Response>() {
            @Override
            public void onFailure(ApiCall<Response> call, Throwable t) {
                MessageDisplay.showErrorMessage(rootView, R.string.error_vm_save);
                saveButton.setEnabled(true);
                voiceMailSwitch.setEnabled(true);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(ApiCall<Response> call, ApiResponse<Response> response) {
                // Only an exact 200 is accepted, so any other code, including another 2xx, takes
                // the error branch.
                if (response.code() == 200) {
                    final Response responseData = response.body();
                    if (responseData != null && !TextUtils.isEmpty(responseData.getStatus()) &&
                            responseData.getStatus().equalsIgnoreCase("OK")) {
                        // Only the number is remembered on success, so a failed save leaves the
                        // result extras unchanged; voice mail saved off leaves no number.
                        currentNumber = isEnabled ? number : null;
                        MessageDisplay.showSuccessMessage(rootView, R.string.success_vm_save);
                    } else {
                        MessageDisplay.showErrorMessage(rootView, R.string.error_vm_save);
                    }
                } else {
                    MessageDisplay.showErrorMessage(rootView, R.string.error_vm_save);
                }

                saveButton.setEnabled(true);
                voiceMailSwitch.setEnabled(true);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    public final void setupNumberSelector() {
        // With no break, the last number equal to currentNumber wins: for ["111", "222", "111"]
        // and current "111", numberIndex ends at 2.
        numberChoices = new String[phoneNumbers.size()];
        for (int i = 0; i < phoneNumbers.size(); i++) {
            numberChoices[i] = phoneNumbers.get(i);
            if (numberChoices[i].equals(currentNumber)) {
                numberIndex = i;
            }
        }
        numberText.setEnabled(true);
        // Callers must pass a non-empty phoneNumbers, or get(numberIndex) throws; onCreate checks
        // this before calling.
        numberText.setText(phoneNumbers.get(numberIndex));
        numberText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialogBuilder =
                        new AlertDialog.Builder(UniPhoneVoiceMailActivity.this);
                dialogBuilder.setTitle(R.string.set_vm_number);
                // The dialog opens with the current index checked; picking one changes only
                // numberIndex and the label, and nothing is sent until Save or the switch is used.
                dialogBuilder.setSingleChoiceItems(numberChoices, numberIndex,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                numberIndex = which;
                                numberText.setText(numberChoices[numberIndex]);
                                dialog.dismiss();
                            }
                        });

                dialogBuilder.show();
            }
        });
        // Save and the switch are enabled only here, once there is a number to choose; until then
        // numberChoices is null.
        saveButton.setEnabled(true);
        voiceMailSwitch.setEnabled(true);
        // The timeout selector is wired only from here, so with no numbers the timeout text gets
        // no click listener.
        setupTimeoutSelector();
    }


    /**
     * Reports currentNumber, which is the last number saved successfully (null once saved off) or
     * the one passed in, not necessarily the one still selected in the dialog.
     */
    public final void setResultData() {
        // Only the extras matter to the caller; RESULT_OK is set whether or not any save
        // succeeded.
        Intent data = new Intent(this, UniPhoneVoiceMailActivity.class);
        data.putExtra(EXTRA_NUMBER, currentNumber);
        // Unlike the number, the timeout is whatever is selected now, saved or not: picking 30
        // without saving still reports 30. If the selectors were never set up, timeoutIndex is
        // still 0 and 0 is reported even when the intent held 40.
        data.putExtra(EXTRA_TIMEOUT, TIMEOUT_VALUES[timeoutIndex]);
        setResult(Activity.RESULT_OK, data);
    }

    @Override
    public void onBackPressed() {
        // The result has to be set before super finishes the activity, which is why setResultData
        // comes first.
        setResultData();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setting the status bar color needs API 21 or newer, so older devices keep the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow()
                    .setStatusBarColor(
                            ContextCompat.getColor(this, R.color.blue_profile_status_bar));
        }

        setContentView(R.layout.activity_uniphone_voice_mail);
        rootView = findViewById(R.id.root_view);
        numbersLayout = findViewById(R.id.numbers_layout);
        // Hidden until onCreate finds numbers to show.
        numbersLayout.setVisibility(View.GONE);

        // The token is read once and captured by both click listeners, so every save uses this
        // value.
        final String token = App.getAccessToken();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.uniphone_voice_mail);
            MessageDisplay.styleToolbar(this, toolbar);
        }

        phoneNumbers = new ArrayList<>();
        currentNumber = getIntent().getStringExtra(EXTRA_NUMBER);
        // Voice mail counts as on only because a number was passed; there is no separate flag in
        // the intent.
        voiceMailEnabled = currentNumber != null;
        timeoutValue = getIntent().getIntExtra(EXTRA_TIMEOUT, 0);

        // Numbers from the intent come first in phoneNumbers, then those from
        // TelephoneInfoManager; duplicates are kept, and setupNumberSelector selects the last
        // copy.
        List<CharSequence> numbersData = getIntent().getCharSequenceArrayListExtra(EXTRA_NUMBERS);
        if (numbersData != null && !numbersData.isEmpty()) {
            for (CharSequence number : numbersData) {
                phoneNumbers.add(number.toString());
            }
        }

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        numberText = (TextView) findViewById(R.id.vm_number);
        timeoutText = (TextView) findViewById(R.id.vm_timeout_value);
        voiceMailSwitch = (SwitchCompat) findViewById(R.id.vm_switch);
        voiceMailSwitch.setChecked(voiceMailEnabled);
        // Kept disabled until setupNumberSelector runs, because the switch handler reads
        // numberChoices.
        voiceMailSwitch.setEnabled(false);

        voiceMailSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before saving, so the request carries the new state; the
                // flag stays flipped even if the save fails.
                voiceMailEnabled = !voiceMailEnabled;
                saveVoiceMail(token, numberChoices[numberIndex], voiceMailEnabled,
                        TIMEOUT_VALUES[timeoutIndex]);
            }
        });

        saveButton = (Button) findViewById(R.id.vm_save);
        saveButton.setEnabled(false);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the switch's current state together with the selected number and timeout.
                saveVoiceMail(token, numberChoices[numberIndex], voiceMailEnabled,
                        TIMEOUT_VALUES[timeoutIndex]);
            }
        });

        // If there are no telephone infos, the number selector is never set up, so numberChoices
        // stays null and Save and the switch stay disabled.
        if (TelephoneInfoManager.getInstance().getTelephoneInfos() != null) {
            List<TelephoneInfo> numbers = TelephoneInfoManager.getInstance().getTelephoneInfos();
            for (TelephoneInfo info : numbers) {
                phoneNumbers.add(info.getNumber());
            }

            if (!phoneNumbers.isEmpty()) {
                setupNumberSelector();
                numbersLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (saveCall != null) {
            saveCall.cancel();
        }

        if (phoneNumbersCall != null) {
            phoneNumbersCall.cancel();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Sets the result and finishes, then lets the superclass handle the item as well.
            setResultData();
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    public final void setupTimeoutSelector() {
        // TIMEOUT_VALUES has no duplicates, so at most one index matches; with no match the index
        // keeps its previous value.
        for (int i = 0; i < TIMEOUT_VALUES.length; i++) {
            if (timeoutValue == TIMEOUT_VALUES[i]) {
                timeoutIndex = i;
            }
        }

        timeoutText.setText(TIMEOUT_LABELS[timeoutIndex]);

        timeoutText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialogBuilder =
                        new AlertDialog.Builder(UniPhoneVoiceMailActivity.this);
                // Picking a label changes only timeoutIndex and the text; the value is sent on the
                // next save and reported by setResultData.
                dialogBuilder.setSingleChoiceItems(TIMEOUT_LABELS, timeoutIndex,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                timeoutIndex = which;
                                timeoutText.setText(TIMEOUT_LABELS[timeoutIndex]);
                                dialog.dismiss();
                            }
                        });

                dialogBuilder.show();
            }
        });
    }
}
