/*
 * Shows the television dashboard: base package date, channel counts, purchasable add-on rows and
 * video device rows, all read from the shared MailboxState, DeviceStateHolder and DashboardStore
 * singletons. A task posted after the content view is built either starts a store load or calls
 * loadService, which shows progress, an error, a status error, a banner or the full view.
 * showService rebuilds the add-on and device rows on every call. Add-on rows start the add-on
 * screen with request code 0 and the package sections use code 10; onActivityResult either patches
 * the add-on list and rows in place or reloads.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import com.bumptech.glide.Glide;

import rs.solrivan.App;
import rs.solrivan.BasePackageActivity;
import rs.solrivan.R;
import rs.solrivan.TelevisionAddOnActivity;
import rs.solrivan.VODActivity;
import rs.solrivan.domain.AddOn;
import rs.solrivan.domain.ChannelList;
import rs.solrivan.domain.InternalDevice;
import rs.solrivan.domain.ServiceWrapper;
import rs.solrivan.domain.TvServiceInfo;
import rs.solrivan.domain.enums.EServiceType;

public class TelevisionFragment extends BaseFragment implements DashboardCallbacks {

    /**
     * Shared singleton. This fragment adds itself to its listeners on every content-view creation
     * and leaves them in onDestroyView.
     */
    public DashboardStore store = DashboardStore.getInstance();
    /**
     * Inflated in onCreateContentView. showService and loadService switch it against progressView,
     * and ActivationCallback shows its messages on it.
     */
    public View rootView;
    /**
     * The VIDEO service from MailboxState; onActivityResult and ActivationCallback edit its paid
     * and non-included add-on lists. It is nulled in onDestroyView, so onActivityResult checks it
     * before use.
     */
    public ServiceWrapper service;
    /**
     * Set by AddOnClickListener to the open activation dialog; dismissed and cleared in
     * onDestroyView.
     */
    public AddOnDialog activationTask;
    public ApiCall<TvServiceInfo> serviceCall;

    public static TelevisionFragment newInstance() {
        return new TelevisionFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Once removed, store callbacks can no longer reach refresh() and redraw a destroyed view.
        store.listeners.remove(this);
        // With the service gone, onActivityResult ignores results that arrive before a new view
        // has loaded one.
        service = null;
        if (serviceCall != null) {
            serviceCall.cancel();
        }
        if (activationTask != null) {
            activationTask.dismiss();
        }
        activationTask = null;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_television, container, false);
        store.listeners.add(this);

        // Started without a request code, so its result never reaches onActivityResult.
        rootView.findViewById(R.id.vod_section).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), VODActivity.class);
                startActivity(intent);
            }
        });

        // Posted, so the choice runs on the UI thread after this method has returned the view.
        // With reloadPending set, progress shows and the store reloads; otherwise loadService
        // draws from whatever MailboxState holds now.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                if (reloadPending) showLoading();
                else loadService();
            }
        });

        //log event
        App.trackScreen("Televizija", null);

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 0 is the add-on screen started from a row; a result is ignored without data or
        // after onDestroyView has nulled the service.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null && this.service != null) {
            AddOn added = data.getParcelableExtra("add_on");
            // Only an add-on left in progress or enabled changes anything. The flag is compared
            // without case, so "TRUE" counts too, and getBpEnabled() is called whenever the add-on
            // is not in progress.
            if (added != null && (added.isInProgress() || added.getBpEnabled().equalsIgnoreCase("true"))) {
                // Row index in the layout is the list index plus one, so the add-on list view
                // evidently holds one fixed child before the rows. Null-skipped add-ons would
                // shift this mapping. The add-on is found by its billing code: the returned copy
                // differs from the listed one in the fields the add-on screen changed.
                final int index = indexOfAddOn(this.service.getService().getNonIncludedAddons(), added);
                final ViewGroup group = (ViewGroup)rootView.findViewById(R.id.add_on_list);
                // An add-on no longer in the list is ignored, for example one that
                // ActivationCallback already moved to the paid list.
                if (index < 0) {
                    return;
                }
                // In progress: the row stays and only its button is disabled and tinted grey, as
                // ActivationCallback does for a pending activation.
                if (added.isInProgress()) {
                    FloatingActionButton button = group.getChildAt(index + 1).findViewById(R.id.add_on_fab);
                    button.setEnabled(false);
                    button.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color
                            .dim_gray)));
                }
                else {
                    // Enabled: the returned copy goes into the paid list, then the entry and its
                    // row are removed at matching positions; for index 2, list entry 2 and layout
                    // child 3 are removed.
                    this.service.getService().getPayedOptions().add(added);
                    this.service.getService().getNonIncludedAddons().remove(index);
                    group.removeViewAt(index + 1);
                }
            }
        }
        else if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            reloadData();
        }
    }

    /**
     * Scans in order, comparing billing codes and skipping null entries; the first match wins and
     * -1 means none. The searched add-on and its code must be non-null, since equals is called on
     * that code. For codes [A, null, B], searching for B returns 2.
     */
    public static int indexOfAddOn(List<AddOn> addOns, AddOn addOn) {
        for (int i = 0; i < addOns.size(); i++) {
            if (addOns.get(i) != null && addOn.getBillingCode().equals(addOns.get(i).getBillingCode())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Hides the content behind progress while everything is rebuilt, then shows it again at the
     * end; loadService calls it only once packages are loaded.
     */
    public final void showService(ServiceWrapper service) {
        rootView.setVisibility(View.GONE);
        this.progressView.setVisibility(View.VISIBLE);
        this.service = service;

        final TextView titleView = rootView.findViewById(R.id.dashboard_tv_title);
        final ImageView iconView = rootView.findViewById(R.id.dashboard_device_iv);
        final TextView validView = rootView.findViewById(R.id.dashboard_tv_valid_until);
        final TextView detailsView = rootView.findViewById(R.id.dashboard_tv_details);

        int res = App.isAlternateBrand() ? R.drawable.icon_tv_secondary_big : R.drawable.icon_tv_primary_big;

        titleView.setText(R.string.panel_tv_heading);
        iconView.setImageResource(res);
        validView.setText(DateFormatUtils.formatDate(DateFormatUtils.parseDate(this.service.getProductPackageStartDate(), "yyyy-MM-dd"), "dd. MMM yyyy."));

        rootView.findViewById(R.id.package_info_section).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity activity = requireActivity();
                ActivityOptionsCompat transition = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, Pair.create(titleView, ViewCompat.getTransitionName(titleView)),
                        Pair.create(iconView, ViewCompat.getTransitionName(iconView)), Pair.create(validView, ViewCompat
                                .getTransitionName(validView)), Pair.create(detailsView, ViewCompat.getTransitionName(detailsView)));
                Intent intent = new Intent(getActivity(), BasePackageActivity.class);
                intent.putExtra("base_package", TelevisionFragment.this.service);
                // Both package launches pass type 0, and their result returns with code 10, which
                // triggers a reload.
                intent.putExtra("type", 0);
                startActivityForResult(intent, 10, transition.toBundle());
            }
        });

        // The counts and the channel-section click are set only when a channel list is loaded;
        // otherwise they keep what the layout or an earlier call set.
        final ChannelList list = MailboxState.getInstance().getChannels();
        if (list != null) {
            ((TextView)rootView.findViewById(R.id.channel_count_sd)).setText(String.valueOf(list.getTvCount()));
            ((TextView)rootView.findViewById(R.id.channel_count_hd)).setText(getString(R.string.till_x_channels, list.getHDCount()));
            ((TextView)rootView.findViewById(R.id.channel_count_radio)).setText(String.valueOf(list.getRadioCount()));
            this.rootView.findViewById(R.id.channel_section).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), BasePackageActivity.class);
                    intent.putExtra("base_package", TelevisionFragment.this.service);
                    intent.putExtra("type", 0);
                    intent.putExtra("channels", list);
                    intent.putExtra("scroll_to_channels", true);
                    intent.putExtra("simple_transition", true);
                    // The shared-element list is null here, so unlike the package section launch,
                    // no views are shared.
                    startActivityForResult(intent, 10, ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(), null).toBundle());
                }
            });
        }

        // The rows of an earlier call are dropped first; the header before them stays.
        final ViewGroup addOnGroup = (ViewGroup)rootView.findViewById(R.id.add_on_list);
        // With childCount 4, removeViews(1, 3) keeps child 0 and drops three rows; at least one
        // child is required, because zero would give a count of -1.
        addOnGroup.removeViews(1, addOnGroup.getChildCount() - 1);
        // A null or empty list hides the whole group, header included.
        if (service.getService().getNonIncludedAddons() == null || service.getService().getNonIncludedAddons()
                .isEmpty()) {
            addOnGroup.setVisibility(View.GONE);
        }
        else {
            addOnGroup.setVisibility(View.VISIBLE);
            for (AddOn addOn : service.getService().getNonIncludedAddons()) {
                if (addOn == null) {
                    continue;
                }

                View v = layoutInflater.inflate(R.layout.item_add_on, addOnGroup, false);
                final TextView addName = v.findViewById(R.id.add_on_name);
                final TextView addDescription = v.findViewById(R.id.add_on_description);
                final TextView addPrice = v.findViewById(R.id.add_on_price);
                final ImageView addImage = v.findViewById(R.id.add_on_iv);
                final FloatingActionButton fab = v.findViewById(R.id.add_on_fab);

                // Rows for add-ons already in progress start disabled and grey, which matches what
                // ActivationCallback sets on a pending activation.
                if (addOn.isInProgress()) {
                    fab.setEnabled(false);
                    fab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.dim_gray)));
                }

                addName.setText(addOn.getBillingProductDisplayName());
                addDescription.setText(addOn.getDescription());
                addPrice.setText(addOn.getPriceString(getContext()));
                // The image path is appended to a fixed base address; the placeholder shows until
                // the image loads.
                Glide.with(getContext())
                        .load("https://portal.example/resources" + addOn.getImage())
                        .placeholder(R.drawable.bg_no_photo)
                        .centerCrop()
                        .dontAnimate()
                        .into(addImage);
                // A row click opens the add-on screen with request code 0, sharing the image and
                // button transitions; onActivityResult then finds the row again by billing code.
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FragmentActivity activity = requireActivity();
                        ActivityOptionsCompat transition = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, Pair.create(addImage,
                                ViewCompat.getTransitionName(addImage)), Pair.create(fab, ViewCompat.getTransitionName(fab)));
                        Intent intent = new Intent(getActivity(), TelevisionAddOnActivity.class);
                        intent.putExtra("add_on", addOn);
                        startActivityForResult(intent, 0, transition.toBundle());
                    }
                });

                // The button activates through the dialog instead; the listener keeps the group
                // and row so ActivationCallback can remove this row on success.
                fab.setOnClickListener(new AddOnClickListener(this, addOn, fab, addOnGroup, v));
                addOnGroup.addView(v);
            }
        }

        final ViewGroup deviceGroup = (ViewGroup) rootView.findViewById(R.id.devices_list);
        // Device rows are rebuilt from scratch; unlike the add-on list, no header child is kept.
        deviceGroup.removeAllViews();
        if (DeviceStateHolder.getInstance().getInternalDeviceResponse() == null || DeviceStateHolder.getInstance().getInternalDeviceResponse().getVideoDevices() == null || DeviceStateHolder.getInstance().getInternalDeviceResponse().getVideoDevices().isEmpty()){
            deviceGroup.setVisibility(View.GONE);
        } else {
            deviceGroup.setVisibility(View.VISIBLE);
            for (final InternalDevice device : DeviceStateHolder.getInstance().getInternalDeviceResponse().getVideoDevices()) {
                if (device == null) continue;

                View deviceView = layoutInflater.inflate(R.layout.item_devices, deviceGroup, false);
                final TextView deviceName = deviceView.findViewById(R.id.device_name);
                final TextView deviceMAC = deviceView.findViewById(R.id.device_mac);
                final TextView deviceSerial = deviceView.findViewById(R.id.device_serial);
                final ImageView deviceImg = deviceView.findViewById(R.id.device_iv);

                deviceName.setText(device.getName());
                Glide.with(getContext())
                .load("https://portal.example/resources" + device.getImage())
                        .placeholder(R.drawable.dummy_stb)
                        .into(deviceImg);

                // The serial and MAC lines are each hidden when that value is null and otherwise
                // filled through a format string.
                if(device.getSerialNo() != null){
                    deviceSerial.setText(getString(R.string.device_serial_short, device.getSerialNo()));
                } else deviceSerial.setVisibility(View.GONE);

                if(device.getMacAddress() != null){
                    deviceMAC.setText(getString(R.string.device_mac_short, device.getMacAddress()));
                } else deviceMAC.setVisibility(View.GONE);

                View moreBtn = deviceView.findViewById(R.id.device_more_settings);

                // The settings button shows only for a non-null, non-empty action list string; a
                // click opens DeviceSettingsFragment for this device as a dialog.
                if(device.getActionList() == null || device.getActionList().equalsIgnoreCase("") ){
                    moreBtn.setVisibility(View.GONE);
                } else moreBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DeviceSettingsFragment.newInstance(device).show(TelevisionFragment.this.getFragmentManager(), null);
                    }
                });

                deviceGroup.addView(deviceView);
            }

        }

        this.progressView.setVisibility(View.GONE);
        rootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void refresh() {
        // Skipped while detached, because showService calls requireContext and getString, which
        // need a context.
        if (isAdded() && getContext() != null) {
            // Clearing the flag makes the next content-view creation call loadService directly
            // instead of starting another store load.
            this.reloadPending = false;
            loadService();
        }
    }

    /**
     * Priority: global loading state, then a failed load, then the VIDEO service
     * from MailboxState. Without one, a service offer is shown, with the id chosen by brand.
     */
    public final void loadService() {
        if (MailboxState.getInstance().loading) {
            rootView.setVisibility(View.GONE);
            this.progressView.setVisibility(View.VISIBLE);
        }
        else if (MailboxState.getInstance().error != null) {
            rootView.setVisibility(View.GONE);
            this.progressView.setVisibility(View.GONE);
            handleError(MailboxState.getInstance().error);
        }
        else {
            this.service = MailboxState.getInstance().findService(EServiceType.VIDEO.toString());
            if (service != null) {
                // A service with an error status shows that error instead of data, even when
                // packages are loaded.
                if (MailboxState.getInstance().hasErrorStatus()) {
                    showStatusError();
                }
                else {
                    if (MailboxState.getInstance().getPackages() != null) {
                        showService(service);
                    }
                    else {
                        // The service exists but its data does not yet, so a refresh is started.
                        // This fragment is redrawn through refresh().
                        this.progressView.setVisibility(View.VISIBLE);
                        store.load();
                    }
                }
            }
            else {
                loadBanner(App.isAlternateBrand() ? "23518" : "11727");
            }
        }
    }

    /**
     * Called from the posted task in onCreateContentView while reloadPending is set; the content
     * view is left as it is until refresh() runs loadService.
     */
    public final void showLoading() {
        this.progressView.setVisibility(View.VISIBLE);
        store.load();
    }
}
