/*
 * Shows and edits telephony add-on settings for the selected phone number. On view creation the
 * fragment registers with the dashboard store and posts a load. updateContent checks the shared
 * MailboxState, picks the TelephoneInfo at selectedIndex and calls loadServices; the response
 * builds telephonyData, which populateSettings binds to switches and buttons. Each switch toggle
 * sends one update request and reverts the switch if the request fails. Speed dial and call
 * forwarding open activities through the parent fragment with request codes 1 and 2, whose results
 * onActivityResult writes back into telephonyData. onDestroyView unregisters the fragment and
 * cancels both calls.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import rs.solrivan.App;
import rs.solrivan.CallForwardActivity;
import rs.solrivan.R;
import rs.solrivan.SpeedDialActivity;
import rs.solrivan.domain.Response;
import rs.solrivan.domain.SpeedDialItem;
import rs.solrivan.domain.TelephoneInfo;
import rs.solrivan.domain.TelephonyActionRequest;
import rs.solrivan.domain.TelephonyAdditionalServiceResponse;
import rs.solrivan.domain.TelephonyData;
import rs.solrivan.domain.enums.EServiceType;
import rs.solrivan.widget.CustomSwitchCompat;

public class TelephonyServicesFragment extends BaseFragment implements DashboardCallbacks {
    /**
     * Settings of the selected number, rebuilt from each successful services response and kept
     * across recreation through the saved-instance bundle.
     */
    public TelephonyData telephonyData;
    public DashboardStore store;

    public ViewGroup rootView;
    public List<TelephoneInfo> telephoneInfos;

    /**
     * Index into both telephoneInfos and numbers, which are kept in the same order.
     */
    public int selectedIndex = 0;
    public String selectedNumber;
    public String[] numbers;
    public TelephoneInfo selectedInfo;

    public TextView numberText;

    /**
     * The calls are held only so onDestroyView can cancel them. Each callback returns early on a
     * canceled call, so it never touches views after destruction.
     */
    public ApiCall<TelephonyAdditionalServiceResponse> servicesCall;
    public ApiCall<Response> updateCall;

    public static TelephonyServicesFragment newInstance() {
        return new TelephonyServicesFragment();
    }

    public TelephonyServicesFragment() {
        store = DashboardStore.getInstance();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering stops store notifications from reaching a fragment whose views are gone.
        store.listeners.remove(this);

        if (servicesCall != null) {
            servicesCall.cancel();
        }

        if (updateCall != null) {
            updateCall.cancel();
        }
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_telephony_services, container, false);

        store.listeners.add(this);
        // Posting defers the first load until after this method returns, because updateContent and
        // loadServices use rootView and progressView. reloadPending picks a full store reload
        // instead of rendering from what the store already holds.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                if (reloadPending) {
                    showLoadingAndRefresh();
                } else {
                    updateContent();
                }
            }
        });

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {

            // Code 1 matches the speed dial launch in populateSettings and reads back the list
            // under the same extra key.
            if (requestCode == 1) {
                saveSpeedDialItems(data.getParcelableArrayListExtra("arg_speed_dial_list"));
            }

            // Code 2 matches the call forward launch. The extras mirror the keys sent there, and
            // the update is skipped when no settings have loaded.
            if (requestCode == 2) {
                if (telephonyData != null) {
                    telephonyData.setForwardOnlyWhenBusy(data.getBooleanExtra("forward_when_busy", false));
                    telephonyData.setForwardToMultipleNumbers(data.getBooleanExtra("forward_by_order", false));
                    telephonyData.setForwardNumbers(data.getStringArrayListExtra("forward_numbers"));

                }
            }
        }
    }

    public final void saveSpeedDialItems(ArrayList<SpeedDialItem> speedDialItems) {
        for (int i = 0; i < speedDialItems.size(); i++) {
            telephonyData.setSpeedDialItems(speedDialItems);
        }
    }

    public final List<SpeedDialItem> getSpeedDialItems() {
        return telephonyData.getSpeedDialItems();
    }

    /**
     * Reached from the loadServices response and reads numbers, so updateContent must have filled
     * numbers by the time a response is handled. The number picker only shows when there is more
     * than one number to choose from.
     */
    public final void populateSettings(final TelephonyData telephonyData) {

        View spinnerWrap = rootView.findViewById(R.id.spinner_wrap);

        if (numbers.length > 1) {
            spinnerWrap.setVisibility(View.VISIBLE);
            numberText = rootView.findViewById(R.id.number_text);

            numberText.setText(selectedNumber);

            numberText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showNumberDialog();
                }
            });
        } else {
            spinnerWrap.setVisibility(View.GONE);
        }

        CustomSwitchCompat switchVoiceMail = rootView.findViewById(R.id.switch_voice_mail);
        // Each switch gets its current value before bindSwitch attaches the listener that sends
        // updates.
        switchVoiceMail.setCheckedState(telephonyData.isEnableVoiceMail());

        bindSwitch(switchVoiceMail, "voicemail_status");

        CustomSwitchCompat switchCallerId = rootView.findViewById(R.id.switch_caller_id);
        CustomSwitchCompat switchOwnId = rootView.findViewById(R.id.switch_own_id);
        CustomSwitchCompat switchCallWaiting = rootView.findViewById(R.id.switch_call_waiting);

        switchCallerId.setCheckedState(telephonyData.isHideCallerId());
        switchOwnId.setCheckedState(telephonyData.isHideOwnId());
        switchCallWaiting.setCheckedState(telephonyData.isEnableCallWaiting());

        bindSwitch(switchCallerId, "caller_id_status");
        bindSwitch(switchOwnId, "own_id_status");
        bindSwitch(switchCallWaiting, "call_waiting_status");


        CustomSwitchCompat switchRestrictMobile = rootView.findViewById(R.id.switch_restrict_mobile);
        CustomSwitchCompat switchRestrictInternational = rootView.findViewById(R.id.switch_restrict_international);
        CustomSwitchCompat switchRestrictServices = rootView.findViewById(R.id.switch_restrict_services);

        switchRestrictMobile.setCheckedState(telephonyData.isRestrictMobileCalls());
        switchRestrictInternational.setCheckedState(telephonyData.isRestrictInternationalCalls());
        switchRestrictServices.setCheckedState(telephonyData.isRestrictPremiumServices());

        bindSwitch(switchRestrictMobile, "mobile_calls_restriction");
        bindSwitch(switchRestrictInternational, "international_calls_restriction");
        bindSwitch(switchRestrictServices, "premium_services_status");

        View speedDialActivate = rootView.findViewById(R.id.speed_dial_actvate);
        speedDialActivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SpeedDialActivity.class);
                intent.putExtra("arg_number", selectedNumber);
                intent.putParcelableArrayListExtra("arg_speed_dial_list", (ArrayList<SpeedDialItem>) getSpeedDialItems());
                // Started from the parent fragment, so the result comes back under request code 1
                // or 2 and is handled in onActivityResult.
                getParentFragment().startActivityForResult(intent, 1);
                App.logEvent("Brzo biranje", null);
            }
        });

        View callForwardActivate = rootView.findViewById(R.id.call_forward_activate);
        callForwardActivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CallForwardActivity.class);
                intent.putExtra("arg_number", selectedNumber);
                // Forwarding is keyed by the entry's position, which is passed alongside the
                // displayed number.
                intent.putExtra("arg_position", selectedInfo.getPosition());
                intent.putExtra("forward_numbers", telephonyData.getForwardNumbers());
                intent.putExtra("forward_when_busy", telephonyData.isForwardOnlyWhenBusy());
                intent.putExtra("forward_by_order", telephonyData.isForwardToMultipleNumbers());
                getParentFragment().startActivityForResult(intent, 2);
                App.logEvent("Preusmeravanje poziva", null);
            }
        });
    }

    /**
     * Ties a switch to one server-side setting key. Each change sends the selected number with
     * "true" or "false". The switch stays disabled until the reply arrives, so a second toggle
     * cannot start an overlapping request.
     */
    public final void bindSwitch(final CustomSwitchCompat switchView, final String setting) {
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                progressView.setVisibility(View.VISIBLE);
                switchView.setEnabled(false);
                App.logEvent("Unifon govorna pošta", null);

                TelephonyActionRequest actionRequest = new TelephonyActionRequest(selectedInfo.getNumber(), isChecked ? "true" : "false");
                // Overwrites updateCall, so onDestroyView cancels only the latest request.
                updateCall = App.getApi().updateTelephonySetting("TBA", App.getAccessToken(), setting, actionRequest);
                updateCall.enqueue(new ApiCallback<Response>() {
                    @Override
                    public void onFailure(ApiCall<Response> call, Throwable t) {
                        // A canceled call, as from onDestroyView, returns before touching any
                        // view.
                        if (call.isCanceled()) return;

                        MessageDisplay.showErrorMessage(rootView, R.string.update_telephony_settings_error);
                        progressView.setVisibility(View.GONE);
                        // Restores the state from before the toggle, because the server did not
                        // apply the change.
                        switchView.setCheckedState(!isChecked);
                        switchView.setEnabled(true);

                    }

                    @Override
                    public void onResponse(ApiCall<Response> call, ApiResponse<Response> response) {
                        Response responseBody = response.body();

                        // Success needs HTTP 200 and a status of "OK" in any letter case. Any
                        // other reply reverts the switch just like a failure does.
                        if (response.code() == HttpURLConnection.HTTP_OK && responseBody.getStatus() != null && responseBody.getStatus().equalsIgnoreCase("OK")) {
                            MessageDisplay.showSuccessMessage(rootView, R.string.update_telephony_settings_success);
                        } else {
                            switchView.setCheckedState(!isChecked);
                            MessageDisplay.showErrorMessage(rootView, R.string.update_telephony_settings_error);
                        }

                        progressView.setVisibility(View.GONE);
                        switchView.setEnabled(true);

                    }
                });

            }
        });
    }

    @Override
    public int getIconResId() {
        return R.drawable.ic_telephone_green_24dp;
    }

    @Override
    public void refresh() {
        // reloadPending is cleared only when both checks pass. Otherwise the next posted load in
        // onCreateContentView refreshes from the store.
        if (isAdded() && getContext() != null) {
            reloadPending = false;
            updateContent();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the settings saved by onSaveInstanceState under the same key.
        if (savedInstanceState != null) {
            telephonyData = savedInstanceState.getParcelable("telephony_data");
        }

        App.logEvent("Napredne funkcije", null);
    }

    /**
     * Hides the content while loading. Both callers pass the entry's position, not the phone
     * number. Reassigning servicesCall means only the latest request can be canceled.
     */
    public final void loadServices(String number) {
        rootView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);

        servicesCall = App.getApi().getTelephonyServices("TBA", App.getAccessToken(), number);
        servicesCall.enqueue(new ApiCallback<TelephonyAdditionalServiceResponse>() {
            @Override
            public void onFailure(ApiCall<TelephonyAdditionalServiceResponse> call, Throwable t) {
                if (call.isCanceled()) return;
                handleError(t);
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(ApiCall<TelephonyAdditionalServiceResponse> call, ApiResponse<TelephonyAdditionalServiceResponse> response) {

                if (!response.isSuccessful() || response.body() == null) {
                    showErrorState();
                } else {

                    TelephonyAdditionalServiceResponse responseBody = response.body();

                    String json = "onResponse: " + responseBody.toString();
                    // An error state is shown when the status is not OK or the service list is
                    // missing or empty. Otherwise only the first service entry is used.
                    if (responseBody.getStatus() == null || !responseBody.getStatus().equalsIgnoreCase("OK")
                            || responseBody.getTelephonyAdditionalServices() == null || responseBody.getTelephonyAdditionalServices().isEmpty()) {
                        showErrorState();
                    } else {
                        TelephonyData telephonyData = new TelephonyData();
                        TelephonyServicesFragment.this.telephonyData = telephonyData.buildObject(responseBody.getTelephonyAdditionalServices().get(0));

                        populateSettings(TelephonyServicesFragment.this.telephonyData);
                        rootView.setVisibility(View.VISIBLE);
                    }
                }
                // Runs after every non-canceled response, whichever branch was taken.
                progressView.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the key that onCreate reads back.
        outState.putParcelable("telephony_data", telephonyData);
    }

    public final void showNumberDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.choose_number);

        // Opens with the current number checked. Picking an entry updates the index, number, info
        // and label together, then reloads services for that entry's position.
        builder.setSingleChoiceItems(numbers, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectedIndex = which;
                selectedNumber = numbers[selectedIndex];
                selectedInfo = telephoneInfos.get(selectedIndex);
                numberText.setText(selectedNumber);
                loadServices(selectedInfo.getPosition());
                dialog.dismiss();
            }
        });

        builder.show();

    }

    public final void updateContent() {

        // While loading is set, only the progress view shows and nothing below runs.
        if (MailboxState.getInstance().loading) {
            rootView.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
            return;
        }

        if (MailboxState.getInstance().error != null) {
            rootView.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
            handleError(MailboxState.getInstance().error);
            return;
        }

        // The telephony service must exist in the mailbox state. Without it, a banner replaces the
        // settings, and its id is chosen by App.isProduction().
        if (MailboxState.getInstance().findService(EServiceType.TELEPHONY.toString()) != null) {
            if (MailboxState.getInstance().hasErrorStatus()) {
                showStatusError();
            } else if (MailboxState.getInstance().getPackages() != null) {
                // The list comes from the shared TelephoneInfoManager and may be null or empty,
                // which shows the error state.
                this.telephoneInfos = TelephoneInfoManager.getInstance().getTelephoneInfos();

                if (telephoneInfos != null && !telephoneInfos.isEmpty()) {
                    // selectedIndex starts at 0 and survives refreshes, so a number picked earlier
                    // stays selected, unless the refreshed list no longer reaches it.
                    if (selectedIndex >= telephoneInfos.size()) {
                        selectedIndex = 0;
                    }
                    selectedInfo = telephoneInfos.get(selectedIndex);
                    selectedNumber = selectedInfo.getNumber();
                    loadServices(selectedInfo.getPosition());
                    // Built after loadServices starts, in the same order as telephoneInfos, so an
                    // index picked in the number dialog selects the matching info.
                    numbers = new String[telephoneInfos.size()];
                    for (int i = 0; i < telephoneInfos.size(); i++) {
                        numbers[i] = telephoneInfos.get(i).getNumber();
                    }

                } else {
                    progressView.setVisibility(View.GONE);
                    showErrorState();
                }

            } else {
                // Packages are not loaded yet, so the store is asked to load and the progress view
                // stays visible meanwhile.
                progressView.setVisibility(View.VISIBLE);
                store.load();
            }

        } else {
            progressView.setVisibility(View.GONE);
            loadBanner(App.isProduction() ? "10001" : "10002");
        }

    }

    /**
     * Forces a store reload whatever state the store already holds.
     */
    public final void showLoadingAndRefresh() {
        progressView.setVisibility(View.VISIBLE);
        store.load();

    }
}
