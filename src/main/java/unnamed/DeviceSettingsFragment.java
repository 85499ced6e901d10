/*
 * Shows a list of actions for one device passed in its arguments and sends the chosen action to
 * the device API, with a blocking progress dialog while the call runs. onCreate reads the device
 * and adds one list item per feature the device reports as available: box restart, modem restart,
 * PIN change through an input dialog, and opening WiFi management. Requests go through trackCall
 * or changePin, which keep the latest call and dialog in resetCall and resetProgress so onDestroy
 * can cancel and dismiss them. A successful response shows a success message and closes this
 * fragment, while failures show an error message.
 */
package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rs.solrivan.App;
import rs.solrivan.R;
import rs.solrivan.WiFiManagementActivity;
import rs.solrivan.domain.InternalDevice;

public class DeviceSettingsFragment extends BaseListFragment {

    public InternalDevice device;

    /**
     * The device goes into the argument bundle under "device", the same key onCreate reads back,
     * so it is restored whenever the fragment is recreated from its arguments.
     */
    public static DeviceSettingsFragment newInstance(InternalDevice device) {
        Bundle args = new Bundle();

        DeviceSettingsFragment fragment = new DeviceSettingsFragment();
        args.putParcelable("device", device);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Holds the most recent device call so that teardown can cancel it, and its progress dialog so
     * that teardown can dismiss it; starting a new call replaces both.
     */
    public ApiCall<Void> resetCall;
    public ProgressDialog resetProgress;

    @Override
    public void onDestroy() {
        // The callbacks check isCanceled and then skip dismissing their dialog, so the dialog must
        // be dismissed here.
        if (resetCall != null) {
            resetCall.cancel();
        }
        if (resetProgress != null) {
            resetProgress.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Shows a new indeterminate progress dialog and stores it and the call before enqueueing,
     * replacing any earlier pair, so onDestroy only reaches the latest request. Each callback
     * captures its own dialog rather than reading the field, so it dismisses the one created for
     * its call.
     */
    public final void trackCall(ApiCall<Void> call) {
        final ProgressDialog progressDialog = ProgressDialog.show(getContext(), null, getString(R.string.loading), true);
        resetProgress = progressDialog;
        resetCall = call;
        resetCall.enqueue(new ApiCallback<Void>() {
            @Override
            public void onFailure(ApiCall<Void> call, Throwable t) {
                // A cancelled call leaves the dialog alone, because the screen that owned it is
                // being torn down and onDestroy has dismissed it.
                if (call.isCanceled())
                    return;

                progressDialog.dismiss();
                MessageDisplay.showErrorMessage(MessageDisplay.findRootView(getActivity()), R.string.ap_result_error);
            }

            @Override
            public void onResponse(ApiCall<Void> call, ApiResponse<Void> response) {
                // The result message appears even for a cancelled call or a detached fragment;
                // only dismissing the dialog and the fragment waits for the check below.
                if (response.isSuccessful()) {
                    MessageDisplay.showSuccessMessage(MessageDisplay.findRootView(getActivity()), R.string.ap_result_ok);
                } else {
                    MessageDisplay.showErrorMessage(MessageDisplay.findRootView(getActivity()), R.string.ap_result_error);
                }
                // When cancelled or no longer added to an activity, it stops here and leaves the
                // dialog to onDestroy.
                if (call.isCanceled() || !isAdded()) {
                    return;
                }
                progressDialog.dismiss();
                dismiss();
            }
        });
    }

    /**
     * Follows the same flow as trackCall, but builds the changePin request itself from the
     * identifier, this device's id and the entered PIN.
     */
    public final void changePin(String identifier, String pinCode) {
        final ProgressDialog progressDialog = ProgressDialog.show(getContext(), null, getString(R.string.loading), true);
        resetProgress = progressDialog;
        String deviceId = device.getId();
        resetCall = App.getDeviceApi().changePin("TBA", identifier, deviceId, pinCode);
        resetCall.enqueue(new ApiCallback<Void>() {
            @Override
            public void onFailure(ApiCall<Void> call, Throwable t) {
                if (call.isCanceled())
                    return;

                progressDialog.dismiss();
                MessageDisplay.showErrorMessage(MessageDisplay.findRootView(getActivity()), R.string.ap_result_error);
            }

            @Override
            public void onResponse(ApiCall<Void> call, ApiResponse<Void> response) {
                if (response.isSuccessful()) {
                    MessageDisplay.showSuccessMessage(MessageDisplay.findRootView(getActivity()), R.string.ap_result_ok);
                } else {
                    MessageDisplay.showErrorMessage(MessageDisplay.findRootView(getActivity()), R.string.ap_result_error);
                }
                if (call.isCanceled() || !isAdded()) {
                    return;
                }
                progressDialog.dismiss();
                dismiss();
            }
        });
    }

    public final void restartDevice(String identifier) {
        // Sends a reset request for this device's id with an empty parameter map; the response
        // handling is that of trackCall.
        trackCall(App.getDeviceApi().resetDevice("TBA", identifier, device.getId(), new HashMap<String, String>()));
    }

    public final void restartModem(String identifier) {
        // Sends the reset request with the same identifier, device id and empty parameter map,
        // handled by trackCall.
        trackCall(App.getDeviceApi().resetDevice("TBA", identifier, device.getId(), new HashMap<String, String>()));
    }

    /**
     * Opens a dialog asking for a new PIN. It is a static nested class, so it holds the fragment
     * and identifier in explicit fields that PinConfirmClickListener reads through its parent.
     */
    private static class PinResetClickListener implements OnItemClickListener {

        private final DeviceSettingsFragment fragment;
        private final String identifier;

        PinResetClickListener(DeviceSettingsFragment fragment, String identifier) {
            this.fragment = fragment;
            this.identifier = identifier;
        }

        @Override
        public void onItemClick(ItemView view) {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
            builder.setTitle(R.string.cmd_pin);
            final EditText input = (EditText) LayoutInflater.from(fragment.getContext()).inflate(R.layout.view_pin_dialog, null, false);
            int padding = fragment.getResources().getDimensionPixelSize(R.dimen.dialog_padding);
            input.setPadding(padding, padding, padding, padding);
            builder.setView(input);
            // setRawInputType switches the keyboard to signed numeric input without changing how
            // the typed text is displayed.
            input.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
            input.requestFocus();

            builder.setPositiveButton(R.string.pin_confirm_button, new PinConfirmClickListener(this, input));
            builder.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.cancel();
                }
            });

            Dialog dialog = builder.create();
            // Set after create(), once the dialog has a window, so the window resizes around the
            // soft keyboard instead of being covered by it.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            dialog.show();
        }
    }

    private static class PinConfirmClickListener implements DialogInterface.OnClickListener {

        private final PinResetClickListener parent;

        private final EditText pinField;

        PinConfirmClickListener(PinResetClickListener parent, EditText pinField) {
            this.parent = parent;
            this.pinField = pinField;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // An empty PIN sends no request; the dialog still closes because this is a dialog
            // button.
            String pinCode = pinField.getText().toString();
            if (!TextUtils.isEmpty(pinCode)) {
                parent.fragment.changePin(parent.identifier, pinCode);
            }

            // The analytics event is recorded whether or not a PIN request was sent.
            Map<String, String> properties = new HashMap<>();
            properties.put("device_type", parent.fragment.device.getProvisioningType());
            App.trackEvent("izmeni_pin_ure\u0111aja", properties);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the argument is missing, device stays null and neither title nor items are set here.
        device = getArguments().getParcelable("device");
        // The identifier is read once and captured by every item listener, so all requests from
        // this screen use the same value.
        final String identifier = App.getIdentifier();
        if (device != null) {
            title = getString(R.string.device_device, device.getName());
            items = new ArrayList<>();
            // Items are added in the order of these checks, so the list shows only the actions
            // whose availability flags are set.
            if (device.isResetBoxAvailable()) {
                items.add(new ListItem(R.drawable.ic_refresh, getString(R.string.restart_box), new OnItemClickListener() {
                    @Override
                    public void onItemClick(ItemView view) {
                        restartDevice(identifier);
                        Map<String, String> properties = new HashMap<>();
                        properties.put("device_type", device.getProvisioningType());
                        App.trackEvent("restartuj_ure\u0111aj", properties);
                    }
                }));
            }
            if (device.isResetModemAvailable()) {
                items.add(new ListItem(R.drawable.ic_refresh, getString(R.string.restart_modem), new OnItemClickListener() {
                    @Override
                    public void onItemClick(ItemView view) {
                        restartModem(identifier);
                        Map<String, String> properties = new HashMap<String, String>();
                        properties.put("device_type", device.getProvisioningType());
                        App.trackEvent("restartuj_modem", properties);
                    }
                }));
            }
            if (device.isResetPinAvailable()) {
                items.add(new ListItem(R.drawable.ic_password, getString(R.string.cmd_pin), new PinResetClickListener(this, identifier)));
            }
            if (device.isWifiManagementAvailable()) {
                items.add(new ListItem(R.drawable.ic_access_point, getString(R.string.wifi_title), new OnItemClickListener() {
                    @Override
                    public void onItemClick(ItemView view) {
                        // The device id is passed under the "ipAddress" extra, which the WiFi
                        // management screen receives.
                        DeviceSettingsFragment.this.startActivity(
                                new Intent(getContext(), WiFiManagementActivity.class)
                                        .putExtra("ipAddress", device.getId())
                        );
                    }
                }));
            }
        }
    }
}
