/*
 * Dashboard card that shows usage, an on/off switch, add-ons and connected devices from
 * DeviceStateHolder, or a banner when that data or the internet service is missing.
 * onCreateContentView registers with DashboardStore and posts either a store load or loadContent.
 * loadContent reads MailboxState and chooses between bindUnifiInfo and loadBanner. User actions go
 * through confirmation dialogs to API calls whose callbacks update unifiInfo and the views.
 * deviceView links a device's settings tap to onActivityResult, and pending status and add-on
 * calls are cancelled in onDestroyView.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.bumptech.glide.Glide;

import rs.solrivan.App;
import rs.solrivan.R;
import rs.solrivan.domain.AddOn;
import rs.solrivan.domain.Banner;
import rs.solrivan.domain.Response;
import rs.solrivan.domain.ServiceWrapper;
import rs.solrivan.domain.SetAddonRequest;
import rs.solrivan.domain.UniFiDevice;
import rs.solrivan.domain.UniFiInfo;
import rs.solrivan.domain.UnifiDataResponse;
import rs.solrivan.domain.enums.EBillingProductType;
import rs.solrivan.domain.enums.EBpAction;
import rs.solrivan.domain.enums.EServiceType;
import rs.solrivan.widget.CustomSwitchCompat;
import rs.solrivan.widget.DoughnutChart;

public class UnifiCardFragment extends BaseFragment implements DashboardCallbacks {

    /**
     * Shared dashboard store; this fragment is in its listeners while its view exists and asks it
     * to load when data is still missing.
     */
    public DashboardStore store = DashboardStore.getInstance();
    /**
     * Read from DeviceStateHolder by loadContent and loadUnifiData; while it is null, showBanner
     * uses the banner-only layout.
     */
    public UniFiInfo unifiInfo;
    public ViewGroup rootView;
    public LayoutInflater inflater;
    public ApiCall<Response> statusCall;
    public ApiCall<Response> addonCall;
    public ApiCall<UnifiDataResponse> usageCall;
    /**
     * The device row whose settings dialog is open, kept so onActivityResult can rename or remove
     * that row; cleared after each result and when the view is destroyed.
     */
    public View deviceView;



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Leaves the store's listeners and cancels pending status and add-on requests; their
        // onFailure handlers check isCanceled and return without touching views.
        store.listeners.remove(this);
        if (statusCall != null) statusCall.cancel();
        if (addonCall != null) addonCall.cancel();
        deviceView = null;
    }

    public static UnifiCardFragment newInstance() {
        return new UnifiCardFragment();
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
        this.inflater = inflater;
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_card_unifi, container, false);
        // Hidden until loadContent shows the bound card or showBanner reveals it.
        rootView.setVisibility(View.GONE);
        store.listeners.add(this);
        // Deferred until after this method returns; a pending reload only starts a store load,
        // otherwise the current state is bound.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                if (reloadPending) showLoading();
                else loadContent();
            }
        });
        return rootView;
    }

    public final String formatMegabytes(float megabytes) {
        String mbDescription = null;
        float value = 0.0f;

        // Values from 1024 MB up are shown in GB with two decimals: 1536 gives 1.50 GB and 512
        // gives 512.00 MB; the decimal mark follows the default locale.
        if (megabytes >= 1024) {
            value = megabytes / 1024;
            mbDescription = getString(R.string.gb);
        } else {
            value = megabytes;
            mbDescription = getString(R.string.mb);
        }
        return String.format(Locale.getDefault(), "%1$.2f %2$s", value, mbDescription);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
       if (resultCode == Activity.RESULT_OK) {
           // Request code 0 is the one given to the device options dialog in bindUnifiInfo.
           if (requestCode == 0) {
               if (deviceView != null && data != null) {
                   String macAddress = data.getStringExtra("deviceId");
                   String newName = data.getStringExtra("deviceName");
                   TextView tv;
                   // A null name means the device was removed; otherwise the result is a rename.
                   if (newName == null) {
                       // Removes only the first device with the matching address; breaking right
                       // after the removal keeps the for-each iterator from failing on the changed
                       // list.
                       for (UniFiDevice d : unifiInfo.getDevices()) {
                           if (d.getMacAddress().equals(macAddress)) {
                               unifiInfo.getDevices().remove(d);
                               break;
                           }
                       }
                       ViewGroup parent = (ViewGroup) deviceView.getParent();
                       parent.removeView(deviceView);
                       tv = (TextView) rootView.findViewById(R.id.tvDeviceCount);
                       // With the last device gone, the no-devices text takes over and the count
                       // line is hidden.
                       if (unifiInfo.getDevices().isEmpty()) {
                           TextView tvNoDevices = (TextView) rootView.findViewById(R.id.tvNoDevices);
                           tvNoDevices.setVisibility(View.VISIBLE);
                           tvNoDevices.setText(getDeviceCountText());
                           tv.setVisibility(View.GONE);
                       } else {
                           tv.setText(getDeviceCountText());
                       }
                   } else {
                       for (UniFiDevice d : unifiInfo.getDevices()) {
                           if (d.getMacAddress().equals(macAddress)) {
                               d.setName(newName);
                               break;
                           }
                       }
                       // A rename updates both the stored device and the open row's name text.
                       tv = (TextView) deviceView.findViewById(R.id.tvDeviceName);
                       tv.setText(newName);
                   }
               }
           }
       }
        // Cleared for every result, so a later result cannot act on a stale row.
        deviceView = null;
    }

    public final void activateAddon(final View button, AddOn addOn) {
        // The button stays disabled and the spinner visible until the request, or the usage reload
        // that follows it, ends.
        button.setEnabled(false);
        progressView.setVisibility(View.VISIBLE);
        SetAddonRequest request = new SetAddonRequest();
        request.setAddon(addOn.getBillingCode());
        addonCall = App.getApi().changeAddon("TBA", App.getAccessToken(), EBpAction.ACTIVATE.toString(), request);
        addonCall.enqueue(new ApiCallback<Response>() {

            @Override
            public void onFailure(ApiCall<Response> call, Throwable t) {
                if (call.isCanceled()) return;
                // Cancelled calls return before touching views; other failures show the error and
                // let the user retry.
                MessageDisplay.showError(rootView, t);
                button.setEnabled(true);
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(ApiCall<Response> call, ApiResponse<Response> response) {
                if (response.isSuccessful()) {
                    // On success the usage is reloaded, and loadUnifiData re-enables the button
                    // and hides the spinner.
                    loadUnifiData(button);
                } else {
                    MessageDisplay.showMessage(rootView, R.string.error_mobile_number);
                    button.setEnabled(true);
                    progressView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void showBanner(final Banner banner) {
        // A card once bound with devices has dropped its own banner: the base panel shows it.
        if (rootView.findViewById(R.id.card_banner) == null) {
            super.showBanner(banner);
            return;
        }
        // From here the card's own banner is filled and tagged show, a tag setDevicesVisible uses
        // to keep it visible when hiding the rest.
        progressView.setVisibility(View.GONE);
        rootView.setVisibility(View.VISIBLE);
        View bannerView = rootView.findViewById(R.id.card_banner);
        bannerView.setVisibility(View.VISIBLE);
        bannerView.setTag("show");
        TextView tvTitle = (TextView) rootView.findViewById(R.id.banner_title);
        tvTitle.setText(banner.getTitle());
        TextView tvDescription = (TextView) rootView.findViewById(R.id.banner_description);
        tvDescription.setText(banner.getDescription());
        // The body is optional HTML; without it the body view is left as it is.
        if (banner.getBody() != null) {
            TextView tvBody = (TextView) rootView.findViewById(R.id.banner_text);
            tvBody.setText(Html.fromHtml(banner.getBody()));
        }
        ImageView ivPhoto = (ImageView) rootView.findViewById(R.id.banner_media);
        Glide.with(getContext()).load(banner.getPhotoUrl()).into(ivPhoto);
        // The video thumbnail and play button are wired only when a video URL is present.
        if (banner.getVideoUrl() != null) {
            ImageView ivVideo = (ImageView) rootView.findViewById(R.id.video_media);
            Glide.with(getContext()).load(banner.getVideoImageUrl()).into(ivVideo);
            rootView.findViewById(R.id.play_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebLinkLauncher.openUrl(getActivity(), banner.getVideoUrl());
                }
            });
        }
        // With no data bound, only the footer, banner and action holder stay visible, and the
        // banner link and download buttons are wired here.
        if (unifiInfo == null) {
            for (int i = 0; i < rootView.getChildCount(); i++) {
                View child = rootView.getChildAt(i);
                if (child.getId() == R.id.card_footer || child.getId() == R.id.card_banner || child.getId() == R.id.action_holder) {
                    child.setVisibility(View.VISIBLE);
                } else {
                    child.setVisibility(View.GONE);
                }
            }
            Button bLink = (Button)rootView.findViewById(R.id.banner_link);
            // Without a link name the button keeps its layout text.
            if (banner.getLinkName() != null) bLink.setText(banner.getLinkName());
            bLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebLinkLauncher.openUrl(getActivity(), banner.getUrl());
                }
            });
            rootView.findViewById(R.id.button_download).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebLinkLauncher.openStore(getActivity(), "com.logate.unifi");
                }
            });
        }
    }

    public final void confirmToggle(final CustomSwitchCompat toggleView) {
        // The switch has already flipped, so isChecked is the requested state and picks the dialog
        // texts.
        final boolean activate = toggleView.isChecked();
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle((activate) ? R.string.toggle_unifi_title_activate : R.string.toggle_unifi_title_deactivate);
        builder.setMessage((activate) ? R.string.toggle_unifi_description_activate : R.string.toggle_unifi_description_deactivate);
        builder.setPositiveButton((activate) ? R.string.continue_activate : R.string.continue_deactivate, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only confirming sends the request; the switch stays in its new position
                // meanwhile.
                toggleStatus(toggleView);
            }
        });
        builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        // Runs for the cancel button and for any other cancel, such as the back key, and puts the
        // switch back to its earlier state.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                toggleView.setCheckedState(!activate);
            }
        });
        builder.show();
    }

    public final void loadUnifiData(final View button) {
        usageCall = App.getApi().getUnifiData("TBA", App.getAccessToken());
        usageCall.enqueue(new ApiCallback<UnifiDataResponse>() {
            @Override
            public void onFailure(ApiCall<UnifiDataResponse> call, Throwable t) {
                if (call.isCanceled()) return;
                MessageDisplay.showError(rootView, t);
                button.setEnabled(true);
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(ApiCall<UnifiDataResponse> call, ApiResponse<UnifiDataResponse> response) {
                UnifiDataResponse data = response.body();
                // Only a successful response whose body status is OK, ignoring case, updates data;
                // other responses just restore the button and spinner.
                if (response.isSuccessful() && data != null && data.getStatus() != null && data.getStatus().equalsIgnoreCase("OK")) {
                    scrollView.smoothScrollTo(0, getResources().getDimensionPixelOffset(R.dimen.mobile_data_card_height) -
                            DeviceUtils.dpToPx(56));
                    // Quotas are parsed into the DeviceStateHolder info before the local reference
                    // is refreshed and the chart redrawn.
                    DeviceStateHolder.getInstance().getUniFiInfo().setAvailableMegabytes(DeviceStateHolder.parseQuota(data.getBalance()));
                    DeviceStateHolder.getInstance().getUniFiInfo().setGrantedMegabytes(DeviceStateHolder.parseQuota(data.getQuota()));
                    unifiInfo = DeviceStateHolder.getInstance().getUniFiInfo();
                    updateUsageChart();
                }

                // Reached on every response, successful or not.
                button.setEnabled(true);
                progressView.setVisibility(View.GONE);
            }
        });
    }

    public final void buildAddonDialog(final View button, final AddOn addOn) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.unifi_addon_confirm_title);
        builder.setMessage(getString(R.string.unifi_addon_confirm_message, addOn.getBillingProductDisplayName()));
        // A null listener lets Cancel just dismiss the dialog.
        builder.setNegativeButton(R.string.dialog_cancel, null);
        builder.setPositiveButton(R.string.unifi_addon_confirm_execute, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming passes the add-on's button along, so that same button is disabled
                // while the request runs.
                activateAddon(button, addOn);
            }
        });
        builder.show();
    }

    public final void toggleStatus(final CustomSwitchCompat toggleView) {
        toggleView.setEnabled(false);
        progressView.setVisibility(View.VISIBLE);
        // Read before the request, so the callbacks use the state the user chose.
        final boolean activate = toggleView.isChecked();
        statusCall = App.getApi().changeUnifiStatus("TBA", App.getAccessToken(), new HashMap());
        statusCall.enqueue(new ApiCallback<Response>() {
            @Override
            public void onResponse(ApiCall<Response> call, ApiResponse<Response> response) {
                Response data = response.body();
                if (response.isSuccessful() && data != null && data.getStatus() != null && data.getStatus().equalsIgnoreCase("OK")) {
                    // On OK the device section is shown or hidden to match, and the stored active
                    // flag follows.
                    setDevicesVisible(activate);
                    if (response.body() != null) {
                        unifiInfo.setActive(activate);
                    }
                } else {
                    MessageDisplay.showMessage(rootView, R.string.unknown_error);
                    // A rejected change sends the switch back to its earlier state.
                    toggleView.setCheckedState(!activate);
                }
                toggleView.setEnabled(true);
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(ApiCall<Response> call, Throwable t) {
                if (call.isCanceled()) return;
                MessageDisplay.showMessage(rootView, R.string.unknown_error);
                toggleView.setCheckedState(!activate);
                toggleView.setEnabled(true);
                progressView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Reloads only while attached. reloadPending is cleared so loadContent binds instead of showing
     * the spinner.
     */
    @Override
    public void refresh() {
        if (isAdded() && getContext() != null) {
            reloadPending = false;
            loadContent();
        }
    }

    public final void setDevicesVisible(boolean visible) {
        // Called with the new active state after a status change, and with false when an inactive
        // service is bound.
        final View actionView = rootView.findViewById(R.id.unifi_actions_card);
        // The actions card is moved. When shown, it goes just before the last two children with a
        // card margin; with six children left after removal it is inserted at index 4. When
        // hidden, it goes first with no bottom margin.
        rootView.removeView(actionView);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) actionView.getLayoutParams();
        if (visible) {
            lp.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.card_margin);
            rootView.addView(actionView, rootView.getChildCount() - 2);
        } else {
            lp.bottomMargin = 0;
            rootView.addView(actionView, 0);
        }
        for (int i = 0; i < rootView.getChildCount(); i++) {
            View view = rootView.getChildAt(i);
            // Hiding keeps visible only children tagged show, which is the banner marked by
            // showBanner.
            if (visible || "show".equals(view.getTag())) view.setVisibility(View.VISIBLE);
            else view.setVisibility(View.GONE);
            rootView.requestLayout();
        }
    }

    public final String getDeviceCountText() {
        int allowed = (unifiInfo.getAllowedDevicesLimit());
        int connected = 0;
        // A null or empty device list counts as 0 connected; 3 devices with a limit of 5 give the
        // text formatted with 3 and 5.
        if (unifiInfo.getDevices() != null && !unifiInfo.getDevices().isEmpty()) {
            connected = unifiInfo.getDevices().size();
        }
        return getString(R.string.unifi_devices_message, connected, allowed);
    }

    /**
     * Decides the card state in order. While MailboxState.loading is set only the spinner shows. A
     * load error is handled. A missing INTERNET service shows a message whose code depends on
     * App.isAlternateBrand. An error status shows the error state. Null packages start a store load
     * and wait for the callback.
     */
    public final void loadContent() {
        if (MailboxState.getInstance().loading) {
            progressView.setVisibility(View.VISIBLE);
        } else if (MailboxState.getInstance().error != null) {
            progressView.setVisibility(View.GONE);
            handleError(MailboxState.getInstance().error);
        }
        else {
            ServiceWrapper wrapper = MailboxState.getInstance().findService(EServiceType.INTERNET.toString());
            // Default banner id; it is switched below for the missing-service and no-devices
            // cases.
            String bannerId = "11738";
            if (wrapper != null) {
                if (MailboxState.getInstance().hasErrorStatus()) {
                    showErrorState();
                    return;
                } else {
                    if (MailboxState.getInstance().getPackages() == null) {
                        progressView.setVisibility(View.VISIBLE);
                        store.load();
                        return;
                    }
                    // Re-read on each load, so info updated in DeviceStateHolder is picked up.
                    unifiInfo = DeviceStateHolder.getInstance().getUniFiInfo();
                    if (unifiInfo != null) {
                        bindUnifiInfo();
                        // The footer is dropped once data is bound.
                        rootView.removeView(rootView.findViewById(R.id.card_footer));
                        if (unifiInfo.getDevices() == null || unifiInfo.getDevices().isEmpty()) {
                            // Bound data with no devices still gets a banner, chosen by a
                            // different id.
                            bannerId = "11737";
                        } else {
                            progressView.setVisibility(View.GONE);
                            rootView.setVisibility(View.VISIBLE);
                            // With devices present the card shows without a banner, and its banner
                            // view is dropped, which later makes showBanner fall back to the base
                            // panel.
                            rootView.removeView(rootView.findViewById(R.id.card_banner));
                            return;
                        }
                    }
                }
            } else {
                if (App.isAlternateBrand()) {
                    bannerId = "23580";
                } else {
                    bannerId = "11738";
                }
            }
            loadBanner(bannerId);
        }
    }

    public final void showLoading() {
        progressView.setVisibility(View.VISIBLE);
        // Used when a reload is pending; the store's listeners include this fragment from
        // onCreateContentView.
        store.load();
    }

    public final void updateUsageChart() {
        DoughnutChart dataChart = (DoughnutChart) rootView.findViewById(R.id.current_usage_chart);
        TextView tvUsage = (TextView) rootView.findViewById(R.id.tv_usage);
        // Used is granted minus available: granted 2048 MB and available 512 MB give 1536 MB used,
        // 75 percent, and the text 1.50 GB / 2.00 GB.
        float used = unifiInfo.getGrantedMegabytes() - unifiInfo.getAvailableMegabytes();
        float usedPercent = (used / unifiInfo.getGrantedMegabytes()) * 100;
        dataChart.setValue(usedPercent, true);
        String usedText = formatMegabytes(used);
        String fullText = usedText + " / " + formatMegabytes(unifiInfo.getGrantedMegabytes());
        Spannable span = new SpannableString(fullText);
        // The red span covers the used part; the bold span ends one character before the slash,
        // which is also the end of the used part.
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.red)), 0, usedText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, fullText.indexOf("/") - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvUsage.setText(span);
    }

    public final void bindUnifiInfo() {
        // The rest of this method reads unifiInfo without a check; loadContent calls it only after
        // confirming it is set.
        if (unifiInfo != null) updateUsageChart();
        final CustomSwitchCompat statusSwitch = (CustomSwitchCompat) rootView.findViewById(R.id.tb_activate);
        // Set before the listener is attached, so on the first bind this initial state opens no
        // dialog.
        statusSwitch.setChecked(unifiInfo.isActive());
        statusSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When the status may not change, the switch is flipped back at once and no dialog
                // opens.
                if (!unifiInfo.isStatusChangeAllowed()) {
                    MessageDisplay.showMessage(MessageDisplay.findRootView(getActivity()), R.string.unifi_change_status_not_possible);
                    statusSwitch.setCheckedState(!statusSwitch.isChecked());
                } else {
                    confirmToggle(statusSwitch);
                }
            }
        });

        // Assumes the INTERNET service exists, which loadContent checks before calling here.
        List<AddOn> addons = MailboxState.getInstance().findService(EServiceType.INTERNET.toString()).getService().getNonIncludedAddons();
        if (addons != null) {
            ViewGroup containerAddons = (ViewGroup) rootView.findViewById(R.id.addons_container);
            // The rows of an earlier bind are dropped first.
            containerAddons.removeAllViews();
            boolean first = true;
            for (final AddOn addon : addons) {
                // Only add-ons of the UNIFI_ADDON billing type get a row, and the first row shown
                // hides its divider.
                if (addon.getBillingType().equalsIgnoreCase(EBillingProductType.UNIFI_ADDON.toString())) {
                    // Rows are inflated against the container for its layout params but added by
                    // hand below.
                    final View addonView = inflater.inflate(R.layout.list_item_unifi_addon, containerAddons, false);
                    TextView tvAddonTitle = (TextView) addonView.findViewById(R.id.addon_item_title);
                    TextView tvAddonPrice = (TextView) addonView.findViewById(R.id.addon_item_price);
                    View bContinueButton = addonView.findViewById(R.id.addon_item_continue);
                    if (first) {
                        addonView.findViewById(R.id.divider).setVisibility(View.GONE);
                        first = false;
                    }
                    tvAddonTitle.setText(addon.getBillingProductDisplayName());
                    tvAddonPrice.setText(getString(R.string.unifi_addon_price_bam, addon.getListPrice()));
                    bContinueButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            buildAddonDialog(v, addon);
                        }
                    });
                    containerAddons.addView(addonView);
                }
            }
        } else {
            // With no add-on list, the add-ons header and its divider are hidden.
            rootView.findViewById(R.id.services_divider).setVisibility(View.GONE);
            rootView.findViewById(R.id.addons_header).setVisibility(View.GONE);
        }

        final ViewGroup devicesContainer = (ViewGroup) rootView.findViewById(R.id.devices_container);
        View buttonManage = rootView.findViewById(R.id.button_manage_devices);
        buttonManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageDialogFragment fragment = MessageDialogFragment.newInstance(R.string.unifi_devices_description);
                fragment.show(getFragmentManager(), null);
                App.trackScreen("Unifi info", null);
            }
        });
        TextView tvDeviceCount = (TextView) rootView.findViewById(R.id.tvDeviceCount);
        // The rows of an earlier bind, between the two texts and the last child, are dropped first.
        devicesContainer.removeViews(2, devicesContainer.getChildCount() - 3);
        // The count text is built once and used by either branch.
        String deviceCount = getDeviceCountText();
        if (unifiInfo.getDevices() == null || unifiInfo.getDevices().isEmpty()) {
            TextView tvNoDevices = (TextView) devicesContainer.findViewById(R.id.tvNoDevices);
            tvNoDevices.setVisibility(View.VISIBLE);
            tvNoDevices.setText(deviceCount);
            // With no devices, the container is moved to position 1 of the card.
            rootView.removeView(devicesContainer);
            rootView.addView(devicesContainer,1);
        } else {
            tvDeviceCount.setVisibility(View.VISIBLE);
            tvDeviceCount.setText(deviceCount);
            for (final UniFiDevice device : unifiInfo.getDevices()) {
                final View itemView = inflater.inflate(R.layout.list_item_unifi_device, devicesContainer, false);
                TextView tvName = (TextView) itemView.findViewById(R.id.tvDeviceName);
                TextView tvAddress = (TextView) itemView.findViewById(R.id.tvDeviceAddress);
                TextView tvDate = (TextView) itemView.findViewById(R.id.tvLastConnectionDate);
                // A null or empty name falls back to the generic device label.
                tvName.setText((device.getName() == null || device.getName().equalsIgnoreCase("")) ? getString(R.string.device) : device.getName());
                tvAddress.setText(getString(R.string.mac_address, device.getMacAddress()));
                // The last connection line is hidden when no access time is known.
                if (device.getLastAccessTime() != null) {
                    tvDate.setText(getString(R.string.last_connection, DateFormatUtils.formatDate(device.getLastAccessTime(), "dd.MM.yyyy, HH:mm")));
                } else {
                    tvDate.setVisibility(View.GONE);
                }
                View bSettings = itemView.findViewById(R.id.bSettings);
                bSettings.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Remembers the row so onActivityResult, reached through the target
                        // fragment and request code 0, can update or remove it.
                        deviceView = itemView;
                        UniFiDeviceOptionsDialog dialog = UniFiDeviceOptionsDialog.newInstance(device);
                        dialog.setTargetFragment(UnifiCardFragment.this, 0);
                        dialog.show(getFragmentManager(), null);
                    }
                });
                // Inserted before the last child, which keeps that child at the end.
                devicesContainer.addView(itemView, devicesContainer.getChildCount() - 1);
            }
        }

        rootView.findViewById(R.id.button_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebLinkLauncher.openStore(getActivity(), "com.logate.unifi");
                // Each download tap also logs an event with app_name set.
                Map<String, String> params = new HashMap<>();
                params.put("app_name", "unifi");
                App.logEvent("preuzimanje_aplikacije", params);
            }
        });
        TextView tvDescription = (TextView) rootView.findViewById(R.id.tvDownloadTitle);
        tvDescription.setMovementMethod(LinkMovementMethod.getInstance());
        LinkHelper.linkify(tvDescription);
        rootView.findViewById(R.id.tv_support).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebLinkLauncher.openUrl(getActivity(), "http://provider.example/podrska/cjenovnici-i-dokumentacija?tab=306/10317/10321");
            }
        });
        // An inactive service starts with the device section hidden, as after switching it off.
        if (!unifiInfo.isActive()) setDevicesVisible(false);
    }

}
