/*
 * Shows the account's mobile and smart TV devices, or a banner when there is nothing to list. The
 * root view starts hidden. After inflation a posted task either asks the store to load, with the
 * store later calling refresh(), or draws at once through refreshContent. refreshContent picks the
 * loader, an error, the device view (showEonInfo) or a banner; showEonInfo clears old rows, then
 * builds tabs, buttons and device lists, and either reveals the root itself or asks for a banner
 * that showBanner reveals. Rows open EonDeviceOptionsDialog with request code 0 for mobile and 1
 * for smart TV, and onActivityResult applies the returned delete or rename to both the model lists
 * and the rows.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rs.solrivan.App;
import rs.solrivan.R;
import rs.solrivan.SmartTvActivity;
import rs.solrivan.domain.Banner;
import rs.solrivan.domain.EonDevice;
import rs.solrivan.domain.EonInfo;
import rs.solrivan.domain.EonResponse;
import rs.solrivan.domain.enums.EServiceType;

/**
 * Fragment which displays devices linked to user account.
 */
public class EonDevicesFragment extends BaseFragment implements DashboardCallbacks {

    /**
     * Cancelled in onDestroy when non-null.
     */
    public ApiCall<EonResponse> eonRequest;
    /**
     * Dismissed in onDestroy when non-null and then cleared, so it is never dismissed twice.
     */
    public AddOnDialog deviceRequest;

    /**
     * Shared singleton; this fragment is one of its listeners only from onCreateContentView until
     * onDestroyView.
     */
    public DashboardStore store = DashboardStore.getInstance();

    public ViewGroup rootView;
    public ViewGroup contentContainer;
    /**
     * Set in onCreate from App.isSmartTvDisabled(); when false, the tab selector is hidden and the
     * desktop button and smart TV device list are never set up.
     */
    public boolean showSmartTv;

    /**
     * Index of the visible child of content_switcher and of the label in R.array.eon_tabs: 0 for
     * mobile devices, 1 for smart TV. It is restored from the "tab" key in onCreate.
     */
    public int selectedTab;
    public ViewGroup tabContainer;
    public TextView tabSelectorView;
    /**
     * The same view as button_manuals, cached by setupTabs so the tab dialog can show or hide it.
     */
    public View manualLinkView;
    /**
     * The row tapped last; onActivityResult removes or renames this exact row, so it must still be
     * the row the options dialog was opened for.
     */
    public View selectedDeviceView;
    /**
     * Comes from DeviceStateHolder in showEonInfo, or is a new inactive instance when no video
     * service exists; onActivityResult edits its device lists in place.
     */
    public EonInfo eonInfo;

    /**
     * onCreate turns the flag into tab 1 when true and tab 0 when false, unless a saved tab
     * exists.
     */
    public static EonDevicesFragment newInstance(boolean smartTab) {
        Bundle args = new Bundle();
        args.putBoolean("smartTab", smartTab);

        EonDevicesFragment fragment = new EonDevicesFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup parent) {
        // Kept hidden until showEonInfo finds devices or showBanner shows one of the device
        // placeholders; until then progressView is what the user sees.
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_eon_overview, parent, false);
        rootView.setVisibility(View.GONE);

        contentContainer = (ViewGroup) rootView.findViewById(R.id.content);
        // Registering here lets refresh trigger a refresh once the store finishes loading.
        store.listeners.add(this);

        // Deferred through the view's queue. If a reload is pending, the store is asked to load
        // and refresh() draws later; otherwise the current state is drawn right away.
        rootView.post(new Runnable() {
            @Override
            public void run() {

                if (reloadPending) {
                    showLoaderState();
                } else {
                    refreshContent();
                }
            }
        });

        App.trackScreen("EON Smart TV - opcije ure\u0111aja", null);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the add in onCreateContentView so the store stops calling refresh() once the
        // view is gone.
        store.listeners.remove(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (eonRequest != null) {
            eonRequest.cancel();
        }

        if (deviceRequest != null) {
            deviceRequest.dismiss();
        }

        deviceRequest = null;
    }

    public final void refreshContent() {
        // The checks run in order: loading, a failed load, an error status, then whether a video
        // service exists. Reordering changes which state wins.
        if (MailboxState.getInstance().loading) {
            progressView.setVisibility(View.VISIBLE);
        } else {
            if (MailboxState.getInstance().error != null) {
                handleError(MailboxState.getInstance().error);
            } else if (MailboxState.getInstance().hasErrorStatus()) {
                showStatusError();
            } else {
                // A video service means device data can be shown. Otherwise eonInfo is replaced by
                // a fresh inactive EonInfo rather than keeping an earlier value, and then a banner
                // is requested.
                if (MailboxState.getInstance().findService(EServiceType.VIDEO.toString()) != null) {
                    showEonInfo();
                } else {
                    eonInfo = new EonInfo();
                    eonInfo.setActive(false);
                    loadBanner("23516");
                }
            }
        }
    }

    public final void showEonInfo() {
        eonInfo = DeviceStateHolder.getInstance().getEonInfo();
        // Must come before anything is added; otherwise each refresh would stack another set of
        // rows, texts and buttons on the previous ones.
        clearDevices();

        // Runs even when eonInfo is null, so the selected tab's container is shown in every case.
        setupTabs();

        if (eonInfo != null) {
            // Inflated anew on each call; clearDevices removes it by R.id.eon_buttons, so exactly
            // one copy exists after each draw.
            contentContainer.addView(getLayoutInflater().inflate(R.layout.view_eon_buttons, contentContainer, false));
            setupButtons();

            if (showSmartTv) {

                // Smart TV rows need both the enabled setting and rights. Without rights, the
                // banner request goes through the two-argument loadBanner, and showBanner routes
                // that id into the eon_banner_* views.
                if (eonInfo.hasSmartTvRights()) {

                    if (eonInfo.getSmartTvDevices() != null) {
                        setupSmartTvDevices();
                    }
                } else {
                    loadBanner("23494", false);
                }
            }

            // Active with devices: the root is revealed and no banner is loaded. Active without
            // devices: the banner id depends on whether smart TV is disabled. Inactive: a single
            // fixed id. For example, an active account with an empty list and smart TV enabled
            // requests "23515", which showBanner then handles.
            String code;
            if (eonInfo.isActive()) {
                setupMobileDevices();

                if (eonInfo.hasDevices()) {
                    progressView.setVisibility(View.GONE);
                    rootView.setVisibility(View.VISIBLE);
                    return;
                } else {
                    code = App.isSmartTvDisabled() ? "23517" : "23515";
                }
            } else {
                code = "23514";
            }
            loadBanner(code);
        } else {
            // With no device info, the banner id again depends only on whether smart TV is
            // disabled.
            loadBanner(App.isSmartTvDisabled() ? "23578" : "23516");
        }
    }

    public final void showLoaderState() {
        // Drawing does not happen here; it happens when the store finishes and calls refresh() on
        // this listener.
        progressView.setVisibility(View.VISIBLE);
        store.load();
    }

    /** Loads the devices again after one was added. */
    public final void reloadContent() {
        showLoaderState();
    }

    /**
     * Takes away the rows, texts and buttons an earlier showEonInfo drew, so that each load draws
     * them once.
     */
    public final void clearDevices() {
        ((ViewGroup) rootView.findViewById(R.id.mobile_devices_list)).removeAllViews();
        ((ViewGroup) rootView.findViewById(R.id.smart_tv_device_holder)).removeAllViews();
        // Hides both "no device" texts so that showDevices alone decides whether they appear
        // again.
        rootView.findViewById(R.id.no_device_registered_mobile).setVisibility(View.GONE);
        rootView.findViewById(R.id.no_device_registered).setVisibility(View.GONE);
        contentContainer.removeView(contentContainer.findViewById(R.id.eon_buttons));
        // Hidden on each clear; setupButtons shows it again only with smart TV rights and
        // showSmartTv set.
        rootView.findViewById(R.id.button_desktop).setVisibility(View.GONE);
    }

    public final void setupButtons() {

        TextView infoView = (TextView) rootView.findViewById(R.id.eon_button_text);
        // Needed so that the spans added by LinkHelper.linkify react to taps.
        infoView.setMovementMethod(LinkMovementMethod.getInstance());
        LinkHelper.linkify(infoView);

        // Tapping this button checks canActivateSmartDevice first, then starts SmartTvActivity
        // with request code 2, and an OK result for that code reloads everything.
        if (eonInfo.hasSmartTvRights() && showSmartTv) {
            View desktopButton = rootView.findViewById(R.id.button_desktop);

            desktopButton.setVisibility(View.VISIBLE);
            desktopButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (eonInfo != null && !eonInfo.canActivateSmartDevice()) {
                        Toast.makeText(getContext(), R.string.desktop_device_limit_reached, Toast.LENGTH_LONG).show();
                    } else {
                        startActivityForResult(new Intent(getContext(), SmartTvActivity.class), 2);
                    }
                }
            });
        }

        View manualButton = rootView.findViewById(R.id.button_manuals);

        // The manual button is hidden when the account is inactive, or when tab 1 is selected
        // without smart TV rights; the tab dialog in setupTabs applies the same rules when the tab
        // changes.
        if (eonInfo.isActive()) {

            if (selectedTab == 1 && !eonInfo.hasSmartTvRights()) {
                manualButton.setVisibility(View.GONE);
            }
            manualButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the manuals page and logs an analytics event carrying the same URL.
                    WebLinkLauncher.openUrl(getActivity(), "https://manuals.provider.example");

                    Map<String, String> pdfOpenParams = new HashMap<String, String>();
                    pdfOpenParams.put("url", "https://manuals.provider.example");
                    App.logEvent("otvaranje_pdfa", pdfOpenParams);
                }
            });

        } else {
            manualButton.setVisibility(View.GONE);
        }

        // The download block shows for inactive accounts or accounts with devices. The store
        // button is null-checked because the layout may not contain it.
        if (!eonInfo.isActive() || eonInfo.hasDevices()) {

            rootView.findViewById(R.id.download_app_view).setVisibility(View.VISIBLE);

            View appstoreButton = rootView.findViewById(R.id.button_applstore);
            if (appstoreButton != null) {
                appstoreButton.setVisibility(View.VISIBLE);

                appstoreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WebLinkLauncher.openStore(getActivity(), "com.ug.eon.android");

                        Map<String, String> params = new HashMap<String, String>();
                        params.put("app_name", "eon");
                        App.logEvent("preuzimanje_aplikacije", params);
                    }
                });
            }
        }
    }

    /**
     * Routes by banner id. Ids "23494" and "23495" fill the eon_banner_* views; "23514", "23515"
     * and "23517" reveal the root and fill one placeholder chosen by eonInfo.isActive(); any other
     * id goes to BaseFragment. For example, "23514" with an inactive eonInfo fills
     * eon_not_active_view.
     */
    @Override
    public void showBanner(Banner banner) {
        // Hidden on every branch, including the hand-off to the superclass.
        progressView.setVisibility(View.GONE);

        if (!"23494".equals(banner.getId()) && !"23495".equals(banner.getId())) {

            if ("23514".equals(banner.getId()) || "23515".equals(banner.getId()) || "23517".equals(banner.getId())) {

                rootView.setVisibility(View.VISIBLE);
                // Hides the tab area so that only the placeholder content shows.
                rootView.findViewById(R.id.content_switcher).setVisibility(View.GONE);

                View placeholderView = contentContainer.findViewById(
                        !eonInfo.isActive() ? R.id.eon_not_active_view : R.id.eon_no_devices_view);
                // When the placeholder is missing, the method stops before setting any title,
                // description or image.
                if (placeholderView == null) return;

                placeholderView.setVisibility(View.VISIBLE);

                ((TextView) contentContainer.findViewById(R.id.banner_title)).setText(banner.getTitle());
                ((TextView) contentContainer.findViewById(R.id.banner_description)).setText(banner.getDescription());

                ImageView imageView = (ImageView) contentContainer.findViewById(R.id.eon_image);
                Glide.with(getContext()).load(banner.getPhotoUrl()).into(imageView);

                View linkView = contentContainer.findViewById(R.id.video_container);
                // The video link is wired only when the banner has a video URL; otherwise its
                // container is hidden.
                if (banner.getVideoUrl() != null) {

                    ImageView videoImageView = (ImageView) contentContainer.findViewById(R.id.eon_video_image);
                    Glide.with(getContext()).load(banner.getVideoImageUrl()).into(videoImageView);
                    linkView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            WebLinkLauncher.openUrl(getActivity(), banner.getVideoUrl());
                        }
                    });
                } else {
                    linkView.setVisibility(View.GONE);
                }

                // Also shows the store button here, but unlike setupButtons it logs no event.
                View buttonModileApp = rootView.findViewById(R.id.button_applstore);
                if (buttonModileApp != null) {
                    buttonModileApp.setVisibility(View.VISIBLE);

                    buttonModileApp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            WebLinkLauncher.openStore(getActivity(), "com.ug.eon.android");
                        }
                    });
                }

            } else {
                super.showBanner(banner);
            }
        } else {
            ((TextView) rootView.findViewById(R.id.eon_banner_title)).setText(banner.getTitle());
            ((TextView) rootView.findViewById(R.id.eon_banner_description)).setText(banner.getDescription());

            ImageView imageView = (ImageView) rootView.findViewById(R.id.eon_banner_image);

            Glide.with(getContext()).load(banner.getPhotoUrl()).into(imageView);

            // Reveals the area the subscription banner was written into.
            rootView.findViewById(R.id.eon_banner_subscribe_view).setVisibility(View.VISIBLE);
        }
    }

    public final void setupTabs() {
        manualLinkView = rootView.findViewById(R.id.button_manuals);
        tabContainer = (ViewGroup) rootView.findViewById(R.id.content_switcher);

        // Only shows the selected child and hides none; the dialog below hides the other one when
        // the tab changes.
        tabContainer.getChildAt(selectedTab).setVisibility(View.VISIBLE);

        if (showSmartTv) {
            // Labels are indexed by selectedTab, so the array needs an entry for each tab index in
            // use.
            final String[] labels = getResources().getStringArray(R.array.eon_tabs);
            tabSelectorView = (TextView) rootView.findViewById(R.id.tab_selector);
            tabSelectorView.setText(labels[selectedTab]);
            tabSelectorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle(R.string.title_activity_list);
                    // The list opens with the current tab checked.
                    builder.setSingleChoiceItems(labels, selectedTab, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int clicked) {
                            selectedTab = clicked;

                            tabContainer.getChildAt(selectedTab).setVisibility(View.VISIBLE);
                            // Assumes exactly two tabs: choosing 0 hides child 1, and choosing 1
                            // hides child 0.
                            tabContainer.getChildAt(selectedTab == 0 ? 1 : 0).setVisibility(View.GONE);

                            // Same rules as setupButtons. On tab 0 the button shows only for an
                            // active account; on tab 1 it shows only with smart TV rights.
                            if (eonInfo != null) {
                                if (selectedTab == 0) {
                                    manualLinkView.setVisibility(eonInfo.isActive() ? View.VISIBLE : View.GONE);
                                } else {
                                    manualLinkView.setVisibility(eonInfo.hasSmartTvRights() ? View.VISIBLE : View.GONE);
                                }
                            }

                            tabSelectorView.setText(labels[clicked]);
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            });

        } else {
            // Without smart TV the selector is hidden, and selectedTab keeps whatever onCreate
            // set.
            rootView.findViewById(R.id.tab_selector_container).setVisibility(View.GONE);
        }
    }

    public final void setupMobileDevices() {
        rootView.findViewById(R.id.mobile_devices_container).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.add_on_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageDialogFragment.newInstance(R.string.eon_add_time_title).show(getFragmentManager(), null);
            }
        });

        // Fills the mobile list with rows, or with the "no device" text, counted against the
        // mobile limit.
        showDevices(eonInfo.getMobileDevices(), eonInfo.getAllowedMobileDevicesLimit(), false);
    }

    public final void setupSmartTvDevices() {
        rootView.findViewById(R.id.smart_tv_container).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.delete_smart_tv_device).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageDialogFragment.newInstance(R.string.eon_delete_smart_devices_title).show(getFragmentManager(), null);
            }
        });

        // Same as the mobile list, but uses the smart TV holder, texts and limit, and request code
        // 1 for row dialogs.
        showDevices(eonInfo.getSmartTvDevices(), eonInfo.getAllowedSmartTvDevicesLimit(), true);
    }

    /**
     * The count text is built from number_of_registered_devices with the list size and the limit.
     * For example, 2 devices with a limit of 5 pass (2, 5). A non-empty list gets the count text
     * and one row per device; an empty or null list instead shows the same text in the "no device"
     * view and reveals the padding view.
     */
    public final void showDevices(final List<EonDevice> devices, int allowedDevices, final boolean smartTv) {
        TextView deviceCountView = (TextView) rootView.findViewById(smartTv ? R.id.num_registered_smart_devices : R.id.number_of_registered_devices);

        // A null list counts as 0 devices.
        String registeredDevicesInfo = getString(R.string.number_of_registered_devices, new Object[]{devices == null ? 0 : devices.size(), allowedDevices});

        if (devices != null && !devices.isEmpty()) {
            deviceCountView.setVisibility(View.VISIBLE);
            deviceCountView.setText(registeredDevicesInfo);

            final ViewGroup deviceHolder = (ViewGroup) rootView.findViewById(smartTv ? R.id.smart_tv_device_holder : R.id.mobile_devices_list);

            for (final EonDevice device : devices) {
                final View row = layoutInflater.inflate(R.layout.view_eon_mobile_device_item, deviceHolder, false);

                TextView nameView = (TextView) row.findViewById(R.id.device_name);
                TextView lastAccessView = (TextView) row.findViewById(R.id.last_access);
                ImageView deviceIconView = (ImageView) row.findViewById(R.id.device_icon);

                // A null or empty name falls back to the default device name.
                nameView.setText(device.getName() == null || device.getName().equalsIgnoreCase("") ? getString(R.string.default_eon_device_name) : device.getName());
                deviceIconView.setImageResource(device.getDeviceIcon());

                // Parsed with a UTC ISO-style pattern and shown as day.month.year, hour:minute;
                // the line is hidden when no time is known.
                if (device.getLastAccessTime() != null) {
                    lastAccessView.setText(getString(R.string.eon_last_access_time, new Object[]{DateFormatUtils.formatDate(
                            DateFormatUtils.parseDate(device.getLastAccessTime(), "yyyy-MM-dd'T'HH:mm:ss'Z'"), "dd.MM.yyyy, HH:mm")}));
                } else {
                    lastAccessView.setVisibility(View.GONE);
                }

                row.findViewById(R.id.settings_item_container).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Recorded before the guards, so a tap that returns early still changes
                        // which row onActivityResult would edit.
                        selectedDeviceView = row;

                        if (eonInfo == null || getFragmentManager() == null) {
                            return;
                        }

                        boolean deleteAllowed = smartTv ? eonInfo.isDeleteSmartTvDeviceAllowed() : eonInfo.isDeleteMobileDeviceAllowed();
                        EonDeviceOptionsDialog dialog = EonDeviceOptionsDialog.newInstance(device, deleteAllowed, smartTv);
                        // The request code 1 for smart TV and 0 for mobile comes back to
                        // onActivityResult, which uses it to pick the list and the texts.
                        dialog.setTargetFragment(EonDevicesFragment.this, smartTv ? 1 : 0);
                        dialog.show(getFragmentManager(), null);
                    }
                });

                deviceHolder.addView(row);
            }
        } else {
            TextView descriptionTextView = (TextView) rootView.findViewById(smartTv ? R.id.no_device_registered : R.id.no_device_registered_mobile);
            descriptionTextView.setVisibility(View.VISIBLE);
            descriptionTextView.setText(registeredDevicesInfo);

            View paddingView = rootView.findViewById(smartTv ? R.id.panddingView : R.id.panddingView1);
            if (paddingView != null) {
                paddingView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dialog results need OK, request code 0 or 1, data and a tapped row; a null "deviceName"
        // means delete, anything else means rename.
        if (resultCode == Activity.RESULT_OK && (requestCode == 1 || requestCode == 0) && data != null && selectedDeviceView != null) {

            final String deviceId = data.getStringExtra("deviceId");
            final String deviceName = data.getStringExtra("deviceName");
            final boolean isSmartTv = requestCode == 1;
            final boolean deleteAllowed = data.getBooleanExtra("deleteAllowed", false);

            final List<EonDevice> devices = isSmartTv ? eonInfo.getSmartTvDevices() : eonInfo.getMobileDevices();

            // Deletion removes the first device with a matching id from eonInfo's list, stores the
            // dialog's delete-allowed flag, and removes the tapped row from its parent.
            if (deviceName == null) {

                for (Iterator<EonDevice> iter = devices.iterator(); iter.hasNext(); ) {
                    EonDevice device = iter.next();
                    if (device.getId().equals(deviceId)) {
                        iter.remove();
                        break;
                    }
                }

                if (isSmartTv) {
                    eonInfo.setDeleteSmartTvDeviceAllowed(deleteAllowed);
                } else {
                    eonInfo.setDeleteMobileDeviceAllowed(deleteAllowed);
                }

                ((ViewGroup) selectedDeviceView.getParent()).removeView(selectedDeviceView);

                // The count is recomputed after removal. For example, with a limit of 3, deleting
                // the last device leaves 0, so the "no device" text shows (0, 3) and the count
                // view is hidden.
                final int allowedDevices = isSmartTv ? eonInfo.getAllowedSmartTvDevicesLimit() : eonInfo.getAllowedMobileDevicesLimit();
                String registeredDevicesInfo = getString(R.string.number_of_registered_devices, new Object[]{devices.size(), allowedDevices});

                TextView deviceCountView = (TextView) rootView.findViewById(isSmartTv ? R.id.num_registered_smart_devices : R.id.number_of_registered_devices);

                if (devices.isEmpty()) {

                    TextView descriptionView = (TextView) rootView.findViewById(isSmartTv ? R.id.no_device_registered : R.id.no_device_registered_mobile);
                    descriptionView.setVisibility(View.VISIBLE);
                    descriptionView.setText(registeredDevicesInfo);

                    deviceCountView.setVisibility(View.GONE);

                } else {
                    deviceCountView.setText(registeredDevicesInfo);
                }

            } else {

                // Rename updates the first model with a matching id and the tapped row's name
                // text.
                for (EonDevice device : devices) {
                    if (device.getId().equals(deviceId)) {
                        device.setName(deviceName);
                        break;
                    }
                }

                ((TextView) selectedDeviceView.findViewById(R.id.device_name)).setText(deviceName);
            }

        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {

            // SmartTvActivity finished with OK, so the store is reloaded and refresh() redraws.
            reloadContent();
        }
    }

    @Override
    public void refresh() {
        // Called by the store as a listener; the guard skips drawing when the fragment is
        // detached. It clears reloadPending so that later draws are not turned into loads.
        if (isAdded() && getContext() != null) {
            reloadPending = false;
            refreshContent();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved "tab" wins; otherwise the smartTab argument gives 1 when true and 0 when false.
        selectedTab = savedInstanceState != null && savedInstanceState.containsKey("tab") ? savedInstanceState.getInt("tab")
                : getArguments().getBoolean("smartTab") ? 1 : 0;

        showSmartTv = !App.isSmartTvDisabled();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate so the same tab is shown after recreation.
        outState.putInt("tab", selectedTab);
    }

}
