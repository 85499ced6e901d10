/*
 * Renders the internet service screen from shared state in MailboxState and DeviceStateHolder, and
 * turns booster add-ons on and off through the API. When the view is created, the fragment
 * registers with the shared DashboardStore and then either starts a store load or draws the cached
 * state; refreshContent picks between a progress view, an error, the service details or a banner.
 * Flipping a booster switch opens confirmToggle's dialog, which calls toggleAddon; its callbacks
 * keep the switch, the AddOn and the service's paid options in step with the result. onDestroyView
 * unregisters from the store, cancels the in-flight call and clears serviceWrapper, so late
 * callbacks no longer change the service's option list.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.Date;

import rs.solrivan.App;
import rs.solrivan.BasePackageActivity;
import rs.solrivan.InternetUsageActivity;
import rs.solrivan.R;
import rs.solrivan.domain.AddOn;
import rs.solrivan.domain.InternalDevice;
import rs.solrivan.domain.Response;
import rs.solrivan.domain.ServiceWrapper;
import rs.solrivan.domain.SetAddonRequest;
import rs.solrivan.domain.enums.EBillingProductType;
import rs.solrivan.domain.enums.EBpAction;
import rs.solrivan.domain.enums.EServiceType;
import rs.solrivan.widget.CustomSwitchCompat;

public class InternetServiceFragment extends BaseFragment implements DashboardCallbacks
{
    public View rootView;
    /**
     * Holds only the most recently started setAddon call; starting another toggle replaces it, and
     * onDestroyView cancels whatever call is held at teardown.
     */
    public ApiCall<Response> pendingCall;
    /**
     * Dismissed and cleared in onDestroyView when set; nothing in this class assigns it.
     */
    public AddOnDialog subscription;
    public DashboardStore store;
    /**
     * Set as a side effect of the lookup in refreshContent, which can also leave it null, and
     * cleared on teardown; the toggle callbacks check it for null before editing paid options.
     */
    public ServiceWrapper serviceWrapper;

    public static InternetServiceFragment newInstance() {
        return new InternetServiceFragment();
    }

    public InternetServiceFragment() {
        super();
        // getInstance gives the shared store, so this fragment shares the store's listener list
        // and load with every other registered listener.
        store = DashboardStore.getInstance();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering stops a store load that finishes after teardown from calling refresh on
        // this fragment.
        store.listeners.remove(this);

        if (pendingCall != null) {
            // A cancelled call reaches onFailure with isCanceled true, which both callbacks in
            // toggleAddon use to skip the rollback and the error message.
            pendingCall.cancel();
        }
        if (subscription != null) {
            subscription.dismiss();
        }
        subscription = null;
        serviceWrapper = null;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.layout_package_status, container, false);

        // The fragment registers with the shared store so refresh runs after
        // store.load() finishes.
        store.listeners.add(this);

        // The posted Runnable runs on a later pass of the main message loop, after this method has
        // returned the view, so the first render happens on the attached view.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                // Load fresh data when flagged, otherwise render the cached state
                if (reloadPending) {
                    // showLoading starts a store load; refresh then clears reloadPending and
                    // renders, so a later view creation draws the cached state instead of loading
                    // again.
                    showLoading();
                } else {
                    refreshContent();
                }
            }
        });

        rootView.findViewById(R.id.internet_usage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), InternetUsageActivity.class));
            }
        });

        App.trackScreen("Internet", null);

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 10 is the one showServiceInfo uses when it opens BasePackageActivity; any
        // other code, or a result other than RESULT_OK, is ignored.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            reloadData();
        }
    }

    public final void toggleAddon(final AddOn addOn, final CustomSwitchCompat switchView)  {

        // Shown before the request is made; every success, error and failure branch below
        // dismisses it, including a cancelled call.
        final ProgressDialog progressDialog = ProgressDialog.show(getContext(), null, getString(R.string.PROGRESS_DIALOG), true);

        EBpAction action;
        SetAddonRequest setAddonRequest;

        // The switch has already flipped when this runs, so its checked state is the state the
        // user asked for: checked means ACTIVATE, unchecked means DEACTIVATE.
        if (switchView.isChecked()) {
            action = EBpAction.ACTIVATE;
        } else {
            action = EBpAction.DEACTIVATE;
        }
        setAddonRequest = new SetAddonRequest();
        setAddonRequest.setAddon(addOn.getBillingCode());

        // Kept in pendingCall so that onDestroyView can cancel it.
        pendingCall = App.getApi().setAddon("TBA", App.getAccountNumber(), action.toString(), setAddonRequest);

        // The switch state chooses the callback. Activation counts as success only with a
        // successful response whose body status equals "OK", ignoring case. Deactivation only
        // needs isSuccessful, so a null body still counts as success.
        pendingCall.enqueue(switchView.isChecked() ? new ApiCallback<Response>() {
            @Override
            public void onFailure(ApiCall<Response> call, Throwable t) {
                progressDialog.dismiss();

                // A cancelled call, e.g. from onDestroyView() while the fragment is torn down, must not roll
                // back the switch or show an error, so failures only revert the switch when the
                // call was not cancelled.
                if (!call.isCanceled()) {
                    // Because the switch shows the requested state, inverting it restores the
                    // state it had before the user flipped it.
                    switchView.setCheckedState(!switchView.isChecked());

                    MessageDisplay.showError(rootView, t);
                }
            }

            @Override
            @SuppressLint("DefaultLocale")
            public void onResponse(ApiCall<Response> call, ApiResponse<Response> response){

                progressDialog.dismiss();

                Response body  = response.body();

                if (response.isSuccessful() && (body != null && body.getStatus() != null && body.getStatus().equalsIgnoreCase("OK"))) {

                    switchView.setCheckedState(true);
                    // Stored as the string "true", the same form addBoosterOptions compares
                    // against when it sets the switch's initial state.
                    addOn.setBpEnabled("true");
                    addOn.setBpEnabledTime(new Date().toString());
                    // serviceWrapper is cleared in onDestroyView(), so a response that arrives after teardown
                    // updates only the addOn and the switch, not the service's paid options.
                    if(serviceWrapper != null) {
                        serviceWrapper.getService().getPayedOptions().add(addOn);
                    }
                } else {
                    // Reached for an HTTP error, a null body or a missing or non-"OK" status; for
                    // example, a body with status "ERROR" turns the switch back off.
                    switchView.setCheckedState(!switchView.isChecked());
                    MessageDisplay.showErrorMessage(rootView, R.string.ERROR_MESSAGE);
                }

            }
        } : new ApiCallback<Response>() {
            @Override
            public void onResponse(ApiCall<Response> call, ApiResponse<Response> response) {
                progressDialog.dismiss();

                if (response.isSuccessful()) {
                    if(serviceWrapper != null) {
                        // List.remove(Object) drops the first element equal to addOn by equals; if
                        // none matches, the list is left unchanged.
                        serviceWrapper.getService().getPayedOptions().remove(addOn);
                    }
                    // Deactivation clears the enabled flag but leaves the enabled time as it was.
                    addOn.setBpEnabled("false");
                    MessageDisplay.showSuccessMessage(rootView, R.string.SUCCESS_TERMINATE_SERVICE);
                } else {
                    switchView.setCheckedState(!switchView.isChecked());

                    MessageDisplay.showErrorMessage(rootView, R.string.ERROR_MESSAGE_TERMINATE_SERVICE);
                }
            }

            @Override
            public void onFailure(ApiCall<Response> call, Throwable t) {
                progressDialog.dismiss();

                if (!call.isCanceled()) {
                    switchView.setCheckedState(!switchView.isChecked());

                    MessageDisplay.showError(rootView, t);
                }
            }
        });

    }

    @SuppressLint("DefaultLocale")
    public final void addBoosterOptions(ServiceWrapper wrapper) {

        // Host for the speed block; every call rebuilds it from the wrapper passed in.
        final ViewGroup root = (ViewGroup) rootView.findViewById(R.id.content_package);
        // The speed block of an earlier call is dropped first.
        root.removeAllViews();
        View view = layoutInflater.inflate(R.layout.layout_speed, root, false);

        TextView internetSpeedTextview = (TextView) view.findViewById(R.id.tv_intSpeed);
        internetSpeedTextview.setText(wrapper.getInternetSpeed());

        TextView internetSpeedUnitTextview = (TextView) view.findViewById(R.id.tv_option_booster_unit);
        internetSpeedUnitTextview.setText("Mb/s");
        final ViewGroup speedGroup = (ViewGroup) view.findViewById(R.id.package_internet_speed);
        // With a null or empty add-on list, only the speed and its unit are shown, without any
        // switch rows.
        if (wrapper.getService().getNonIncludedAddons() != null && !wrapper.getService().getNonIncludedAddons().isEmpty()) {
            for (final AddOn addOn : wrapper.getService().getNonIncludedAddons()) {
                // Only add-ons whose billing type matches the INT_BOOSTER_ADDON name, ignoring
                // case, get a row; other add-ons are skipped.
                if (addOn.getBillingType().equalsIgnoreCase(EBillingProductType.INT_BOOSTER_ADDON.toString())) {

                    View container = layoutInflater.inflate(R.layout.item_additional_services, speedGroup, false);

                    ((TextView) container.findViewById(R.id.tv_item_title)).setText(addOn.getBillingProductDisplayName());

                    ((TextView) container.findViewById(R.id.tv_item_cost)).setText(getString(R.string.ACCORDION_MONTHLY_COST, Double.parseDouble(addOn.getListPrice())));
                    CustomSwitchCompat switchCompat = (CustomSwitchCompat) container.findViewById(R.id.switchCompat_option);

                    // The initial state is set before the listener is attached, so it does not
                    // open the confirmation dialog.
                    switchCompat.setChecked(addOn.getBpEnabled().equalsIgnoreCase("true"));
                    switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Each flip by the user goes through a confirmation before any API
                            // call is made.
                            confirmToggle(addOn, (CustomSwitchCompat) buttonView);
                        }
                    });

                    speedGroup.addView(container);
                }
            }
        }

        root.addView(view);
    }
    /**
     * Called after the switch has already flipped. The positive button calls toggleAddon. The
     * negative button cancels the dialog, and back or an outside touch also cancel it; each cancel
     * triggers the cancel listener, which flips the switch back. A positive click dismisses
     * without cancelling, so the switch keeps its new state.
     */
    public void confirmToggle(final AddOn addOn, final CustomSwitchCompat switchView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        boolean isEnabled = switchView.isChecked();

        builder.setTitle(isEnabled ? R.string.ACCORDION_TITLE_ACTIVATE_OPTION : R.string.ACCORDION_TITLE_DEACTIVATE_OPTION);
        // Only the deactivation message is formatted with the add-on's display name; the
        // activation message is a fixed string.
        builder.setMessage(isEnabled ? getString(R.string.ACCORDION_MESSAGE_ACTIVATE_OPTION) : getString(R.string.ACCORDION_MESSAGE_DEACTIVATE_OPTION, addOn.getBillingProductDisplayName()));
        builder.setPositiveButton(isEnabled ? R.string.ACCORDION_OK_BUTTON_ACTIVATE_OPTION : R.string.ACCORDION_OK_BUTTON_DEACTIVATE_OPTION, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                toggleAddon(addOn, switchView);
            }
        });

        builder.setNegativeButton(R.string.ACCORDION_CANCEL_BUTTON_OPTION, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                switchView.setCheckedState(!switchView.isChecked());
            }
        });

        builder.show();
    }

    public final void showServiceInfo(final ServiceWrapper wrapper) {

        // A null wrapper returns at once, leaving the views and the progress indicator as they
        // were.
        if (wrapper == null) return;

        final TextView titleView;
        final ImageView iconView;
        final TextView dateView;
        final TextView detailView;

        titleView = (TextView) rootView.findViewById(R.id.internet_package_title);
        iconView = (ImageView) rootView.findViewById(R.id.imageView_type);
        dateView = (TextView) rootView.findViewById(R.id.dateView);
        detailView = (TextView) rootView.findViewById(R.id.tv_item_activation_date);

        // The light icon variant is used under the dark theme.
        int iconRes = App.isDarkTheme() ? R.drawable.ic_service_light : R.drawable.ic_service;

        titleView.setText(R.string.INTERNET_NO_ACTIVE_PACKAGE);
        iconView.setImageResource(iconRes);

        // The start date comes in as "yyyy-MM-dd" and is shown as "dd. MMM yyyy.", e.g.
        // "2020-03-05" becomes "05. mar 2020.".
        dateView.setText(DateFormatUtils.formatDate(DateFormatUtils.parseDate(wrapper.getProductPackageStartDate(), "yyyy-MM-dd"), "dd. MMM yyyy."));

        rootView.findViewById(R.id.frame_package).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity activity = getActivity();
                // Each header view is paired with its own transition name, so BasePackageActivity
                // can animate the matching views as shared elements.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                        Pair.<View, String>create(titleView, ViewCompat.getTransitionName(titleView)),
                        Pair.<View, String>create(iconView, ViewCompat.getTransitionName(iconView)),
                        Pair.<View, String>create(dateView, ViewCompat.getTransitionName(dateView)),
                        Pair.<View, String>create(detailView, ViewCompat.getTransitionName(detailView)));

                Intent intent = new Intent(getActivity(), BasePackageActivity.class);
                intent.putExtra("base_package", wrapper);
                intent.putExtra("type", 1);
                // Request code 10 brings the result back to onActivityResult, which reloads the
                // data on RESULT_OK.
                startActivityForResult(intent, 10, options.toBundle());
            }
        });

        addBoosterOptions(wrapper);

        final ViewGroup configContainer = (ViewGroup) rootView.findViewById(R.id.content_devices);
        // The rows of an earlier call are dropped first; the header before them stays.
        configContainer.removeViews(1, configContainer.getChildCount() - 1);

        // When there is no device response, or its device list is null or empty, the whole device
        // section is hidden.
        if (DeviceStateHolder.getInstance().getInternalDeviceResponse() != null && DeviceStateHolder.getInstance().getInternalDeviceResponse().getNetDevices() != null && !DeviceStateHolder.getInstance().getInternalDeviceResponse().getNetDevices().isEmpty()){
            configContainer.setVisibility(View.VISIBLE);
            for (final InternalDevice device : DeviceStateHolder.getInstance().getInternalDeviceResponse().getNetDevices())
            {
                // Null entries in the device list are skipped without a row.
                if(device == null) continue;
                View container = layoutInflater.inflate(R.layout.item_device, configContainer, false);

                TextView deviceDetailsText = (TextView) container.findViewById(R.id.device_name);
                TextView deviceSerialText = (TextView) container.findViewById(R.id.device_serial);
                TextView deviceCmMacText = (TextView) container.findViewById(R.id.device_mac);
                ImageView deviceInternetImageView = (ImageView) container.findViewById(R.id.device_icon);
                deviceDetailsText.setText(device.getName());

                // The image path from the device is appended to a fixed base address; the modem
                // placeholder shows until Glide has loaded the image.
                Glide.with(getContext()).load("https://selfcare.example/resources" + device.getImage()).placeholder(R.drawable.placeholder_modem).into(deviceInternetImageView);

                // A missing serial hides its line instead of leaving an empty label; the MAC line
                // below does the same.
                if (device.getSerialNo() != null) {
                    deviceSerialText.setText(getString(R.string.CONFIGURATION_DEVICE_NET_SN, device.getSerialNo()));
                } else {
                    deviceSerialText.setVisibility(View.GONE);
                }

                if (device.getCmMac() != null) {
                    deviceCmMacText.setText(getString(R.string.CONFIGURATION_DEVICE_NET_MAC, device.getCmMac()));
                }else {
                    deviceCmMacText.setVisibility(View.GONE);
                }

                View configDot = container.findViewById(R.id.device_options);
                // The options control shows only when the action list is non-null and not the
                // empty string; a tap opens DeviceSettingsFragment for that device through the
                // child fragment manager.
                if (device.getActionList() != null && !"".equals(device.getActionList())){
                    configDot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DeviceSettingsFragment deviceSettingsFragment = DeviceSettingsFragment.newInstance(device);
                            deviceSettingsFragment.show(getChildFragmentManager(), null);
                        }
                    });
                }else {
                    configDot.setVisibility(View.GONE);
                }

                configContainer.addView(container);
            }
        } else
        {
            configContainer.setVisibility(View.GONE);
        }

        // Content becomes visible only after the booster block and device rows are built.
        progressView.setVisibility(View.GONE);
        rootView.setVisibility(View.VISIBLE);

    }
    @Override
    public void refresh() {
        // The store can call refresh when the fragment is not attached; without a context,
        // getString and the layout inflation in showServiceInfo could not work.
        if (isAdded() && getContext() != null  ) {
            reloadPending = false;
            refreshContent();
        }

    }

    @Override
    public int getIconResId() {
        return R.drawable.ic_internet_service;
    }

    public final void refreshContent() {

        // Order matters: a load in progress wins, then a load error, then the internet
        // service; the internet service is only reached when neither of the first two applies.
        if ( MailboxState.getInstance().loading) {

            rootView.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);

        } else if (MailboxState.getInstance().error != null) {

            rootView.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);

            handleError(MailboxState.getInstance().error);
        } else if ((serviceWrapper = MailboxState.getInstance().findService(EServiceType.INTERNET.toString())) != null) {
            // A status error takes priority over the device data, so showServiceInfo is not called
            // in that case.
            if (MailboxState.getInstance().hasErrorStatus()) {
                showStatusError();
            } else if (DeviceStateHolder.getInstance().getInternalDeviceResponse() != null) {
                showServiceInfo(serviceWrapper);
            } else {
                // Without device data, this starts a store load; it relies on the store calling
                // refresh when the load ends, which runs this method again.
                progressView.setVisibility(View.VISIBLE);
                store.load();
            }
        } else loadBanner("11736");
    }

    public final void showLoading() {
        // Makes the progress indicator visible without hiding rootView; refreshContent updates
        // both views once the store calls refresh.
        progressView.setVisibility(View.VISIBLE);
        store.load();
    }
}
