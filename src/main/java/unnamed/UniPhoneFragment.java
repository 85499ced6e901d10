/*
 * Shows the current account's telephony devices and lets the user switch call forwarding per
 * device, edit or remove devices, and change voicemail. When its view is created it registers as a
 * listener of the shared DashboardStore and posts a first load; onDestroyView unregisters it.
 * loadContent reads MailboxState to choose between progress, an error, the device list and a
 * banner. Results from the voicemail activity (request code 3) and the device options dialog
 * (request code 4) patch info and the existing rows in place instead of reloading. onDestroy
 * cancels any pending network calls.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rs.solrivan.App;
import rs.solrivan.R;
import rs.solrivan.UniPhoneVoiceMailActivity;
import rs.solrivan.domain.Banner;
import rs.solrivan.domain.Response;
import rs.solrivan.domain.UniPhoneDevice;
import rs.solrivan.domain.UniPhoneInfo;
import rs.solrivan.domain.enums.EServiceType;

public class UniPhoneFragment extends BaseFragment implements DashboardCallbacks {

    public ViewGroup contentGroup;

    /**
     * Shared store taken from DashboardStore.getInstance() in the constructor. This fragment is in
     * its listener list only while its view exists.
     */
    public DashboardStore controller;
    public ApiCall<UniPhoneInfo> infoCall;
    public ApiCall<Response> statusCall;

    /**
     * Device and voicemail data set by loadContent from DeviceStateHolder. It stays null until
     * then, which is why onActivityResult and showBanner check it.
     */
    public UniPhoneInfo info;
    /**
     * Numbers of every listed device, rebuilt by each buildDeviceList call and handed to the
     * voicemail activity.
     */
    public ArrayList<CharSequence> deviceNumbers;
    /**
     * Row whose edit button was tapped last. It is kept until the options dialog returns, so that
     * row can be renamed or removed, and cleared after an OK result.
     */
    public View deviceRow;

    public static UniPhoneFragment newInstance() {
        return new UniPhoneFragment();
    }

    public UniPhoneFragment() {
        this.controller = DashboardStore.getInstance();
    }

    @Override
    public int getIconResId() {
        return R.drawable.ic_telephone_green_24dp;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.infoCall != null) {
            this.infoCall.cancel();
        }

        if (this.statusCall != null) {
            this.statusCall.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the add in onCreateContentView, so store callbacks stop reaching a fragment
        // that has no views.
        controller.listeners.remove(this);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
        this.contentGroup = (ViewGroup) inflater.inflate(R.layout.fragment_uniphone, container, false);
        // The content stays hidden until loadContent or showBanner decides what to show.
        contentGroup.setVisibility(View.GONE);
        controller.listeners.add(this);
        String initialNumber = App.getAccountNumber();
        // Posting runs the first load after this method has returned the view. If a reload is
        // pending by then, it shows progress and asks the store to load instead. The account
        // number is read once, at creation.
        this.contentGroup.post(new Runnable() {
            @Override
            public void run() {
                if (UniPhoneFragment.this.reloadPending) {
                    UniPhoneFragment.this.showProgress();
                } else {
                    loadContent(initialNumber);
                }
            }
        });
        return this.contentGroup;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is applied only when it is OK and info is loaded; otherwise deviceRow keeps its
        // value.
        if (resultCode == Activity.RESULT_OK && this.info != null) {
            if (requestCode == 3) {
                this.info.setVoiceMailNumber(data.getStringExtra(UniPhoneVoiceMailActivity.EXTRA_NUMBER));
                // Voicemail counts as active exactly when a number came back. A missing timeout
                // extra becomes 0.
                this.info.setVoiceMailActive(this.info.getVoiceMailNumber() != null);
                this.info.setVoiceMailTimeout(data.getIntExtra(UniPhoneVoiceMailActivity.EXTRA_TIMEOUT, 0));
            } else if (requestCode == 4) {
                String deviceId = data.getStringExtra("deviceId");
                String deviceName = data.getStringExtra("deviceName");
                // Without the remembered row there is nothing to update on screen, so the result
                // is dropped.
                if (this.deviceRow == null) {
                    return;
                }

                // a missing name means the device was removed
                if (deviceName == null) {
                    // The loop breaks right after remove, so the iterator never advances over the
                    // changed list.
                    for (UniPhoneDevice d : this.info.getDevices()) {
                        if (d.getNumber().equals(deviceId)) {
                            this.info.getDevices().remove(d);
                            break;
                        }
                    }

                    ((ViewGroup) this.deviceRow.getParent()).removeView(this.deviceRow);
                    TextView devicesTitle = (TextView) this.contentGroup.findViewById(R.id.devices_title);
                    // When the last device is gone, the summary moves from the title to the info
                    // text and the title is hidden. Otherwise the title shows the new count, for
                    // example 3 devices becoming 2 of the same maximum.
                    if (info.getDevices().isEmpty()) {
                        TextView infoText = (TextView) this.contentGroup.findViewById(R.id.info_text);
                        infoText.setVisibility(View.VISIBLE);
                        infoText.setText(buildSummaryText());
                        devicesTitle.setVisibility(View.GONE);
                    } else {
                        devicesTitle.setText(buildSummaryText());
                    }

                } else {
                    // Renaming changes only the matching device and the name label in the
                    // remembered row.
                    for (UniPhoneDevice d : this.info.getDevices()) {
                        if (d.getNumber().equals(deviceId)) {
                            d.setName(deviceName);
                            break;
                        }
                    }

                    TextView titleTextview = (TextView) this.deviceRow.findViewById(R.id.device_name);
                    titleTextview.setText(deviceName);
                }
            }

            // Clearing the row means the next dialog result needs a fresh edit tap to act on a
            // row.
            this.deviceRow = null;
        }
    }

    /**
     * deviceIndex is the device's position in info.getDevices() when its toggle is tapped.
     * The toggle stays disabled until the call ends.
     */
    public final void requestForwardToggle(String accountNumber, View toggleView, boolean isActive, String forwardNumber, int deviceIndex) {
        // Disabling the toggle before the call keeps a second tap from sending another request for
        // the same device while this one is running.
        this.progressView.setVisibility(View.VISIBLE);
        toggleView.setEnabled(false);
        this.statusCall = App.getApi().setCallForwarding("TBA", accountNumber, isActive, forwardNumber);
        this.statusCall.enqueue(new ApiCallback<Response>() {
            public void onFailure(ApiCall<Response> call, Throwable t) {
                // A canceled call leaves the views as they are, including the disabled toggle.
                if (!call.isCanceled()) {
                    MessageDisplay.showErrorMessage(contentGroup, R.string.uniphone_forward_error);
                    toggleView.setEnabled(true);
                    UniPhoneFragment.this.progressView.setVisibility(View.GONE);
                }
            }

            public void onResponse(ApiCall<Response> call, ApiResponse<Response> response) {
                // Success needs code 200, a body, and a status equal to OK in any letter case. A
                // status of "ok" passes; code 201 or an empty status does not.
                if (response.code() == 200 && response.body() != null &&
                        !TextUtils.isEmpty(response.body().getStatus()) &&
                        response.body().getStatus().equalsIgnoreCase("OK")) {
                    // The toggle and the stored flag change only here. On error both keep their
                    // old values, so the next tap asks for the same change again.
                    toggleView.setSelected(isActive);
                    info.getDevices().get(deviceIndex).setForwardActive(isActive);
                    MessageDisplay.showSuccessMessage(contentGroup, R.string.uniphone_forward_success);
                } else {
                    MessageDisplay.showErrorMessage(contentGroup, R.string.uniphone_forward_error);
                }

                // Both branches enable the toggle again and hide progress.
                toggleView.setEnabled(true);
                UniPhoneFragment.this.progressView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void showBanner(final Banner banner) {
        // With info loaded, the banner fills this fragment's own banner card and makes the content
        // visible. Without info, the base class shows it.
        if (this.info != null) {
            this.contentGroup.setVisibility(View.VISIBLE);
            this.contentGroup.findViewById(R.id.uniphone_banner_card).setVisibility(View.VISIBLE);
            this.contentGroup.findViewById(R.id.uniphone_banner).setVisibility(View.VISIBLE);
            ((TextView) this.contentGroup.findViewById(R.id.uniphone_banner_title)).setText(banner.getTitle());
            ((TextView) this.contentGroup.findViewById(R.id.uniphone_banner_description)).setText(banner.getDescription());
            // The body is parsed as HTML only when it is present; otherwise the body view keeps
            // its current text.
            if (banner.getBody() != null) {
                ((TextView) this.contentGroup.findViewById(R.id.uniphone_banner_body)).setText(Html.fromHtml(banner.getBody()));
            }

            ImageView imageView = (ImageView) this.contentGroup.findViewById(R.id.uniphone_banner_media);
            Glide.with(getContext()).load(banner.getPhotoUrl()).into(imageView);
            // The video part appears only when a video URL exists: its preview image is loaded,
            // and the play button opens the video URL.
            if (banner.getVideoUrl() != null) {
                imageView = (ImageView) this.contentGroup.findViewById(R.id.uniphone_banner_video_media);
                Glide.with(getContext()).load(banner.getVideoImageUrl()).into(imageView);
                View playButton = this.contentGroup.findViewById(R.id.uniphone_banner_play);
                playButton.setVisibility(View.VISIBLE);
                playButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        WebLinkLauncher.openUrl(UniPhoneFragment.this.getActivity(), banner.getVideoUrl());
                    }
                });
            }

        } else {
            super.showBanner(banner);
        }

    }

    @Override
    public void refresh() {
        // Runs only while the fragment is added and has a context. It clears the pending flag and
        // reloads with the account number read at this moment.
        if (this.isAdded() && this.getContext() != null) {
            this.reloadPending = false;
            this.loadContent(App.getAccountNumber());
        }

    }

    /**
     * Checks run in a fixed order: the loading flag, then a stored error, then whether telephony
     * exists. Only when telephony exists and devices are present does it skip the banner.
     */
    public final void loadContent(String phoneNumber) {
        // While loading, only the progress view is shown and nothing else happens.
        if (MailboxState.getInstance().loading) {
            this.progressView.setVisibility(View.VISIBLE);
        } else if (MailboxState.getInstance().error != null) {
            // A stored error goes to handleError while the progress view is visible.
            this.progressView.setVisibility(View.VISIBLE);
            this.handleError(MailboxState.getInstance().error);
        } else {
            String bannerId;
            // Whether a telephony service exists picks the path. The id strings are passed to
            // loadBanner as they are.
            if (MailboxState.getInstance().findService(EServiceType.TELEPHONY.toString()) != null) {
                // An error status ends the load through showStatusError.
                if (MailboxState.getInstance().hasErrorStatus()) {
                    this.showStatusError();
                    return;
                }

                // Without packages, the store is asked to load and this method returns with
                // progress shown.
                if (MailboxState.getInstance().getPackages() == null) {
                    this.progressView.setVisibility(View.VISIBLE);
                    this.controller.load();
                    return;
                }

                this.info = DeviceStateHolder.getInstance().getUniPhoneInfo();
                this.buildDeviceList(phoneNumber);
                // buildDeviceList has already run for an empty list as well, so its summary text
                // is in place before the banner loads.
                if (this.info.getDevices() != null && !this.info.getDevices().isEmpty()) {
                    this.progressView.setVisibility(View.GONE);
                    this.contentGroup.setVisibility(View.VISIBLE);
                    return;
                }

                bannerId = "11725";
            } else {
                // Without telephony, App.isAlternateBrand picks which banner to load.
                bannerId = App.isAlternateBrand() ? "33877" : "11726";
            }

            this.loadBanner(bannerId);
        }
    }

    public final void buildDeviceList(final String accountNumber) {
        // The add-device button opens a message dialog titled with uniphone_add_device_title.
        this.contentGroup.findViewById(R.id.add_device).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MessageDialogFragment.newInstance(R.string.uniphone_add_device_title).show(UniPhoneFragment.this.getFragmentManager(), null);
            }
        });
        TextView infoText = (TextView) this.contentGroup.findViewById(R.id.info_link_text);
        infoText.setMovementMethod(LinkMovementMethod.getInstance());
        LinkHelper.linkify(infoText);
        // The price-list button opens the page and logs an event whose url parameter holds the
        // same address.
        this.contentGroup.findViewById(R.id.download_cjenovnik_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                WebLinkLauncher.openUrl(UniPhoneFragment.this.getActivity(),
                        "http://provider.example/podrska/cjenovnici-i-dokumentacija?tab=306/10317/10322");
                Map<String, String> params = new HashMap();
                params.put("url", "http://provider.example/podrska/cjenovnici-i-dokumentacija?tab=306/10317/10322");
                App.logEvent("otvaranje_pdfa", params);
            }
        });
        ViewGroup deviceListGroup = (ViewGroup) this.contentGroup.findViewById(R.id.device_list);
        // The rows of an earlier build are replaced, not added to.
        deviceListGroup.removeAllViews();
        TextView devicesTitle = (TextView) this.contentGroup.findViewById(R.id.devices_title);
        TextView infoTextView = (TextView) this.contentGroup.findViewById(R.id.info_text);
        // With devices, the title, rows and voicemail button are filled in. Without devices, the
        // title and voicemail box are hidden and the summary goes into the info text.
        if (this.info.getDevices() != null && !this.info.getDevices().isEmpty()) {
            // A new list on each build, so numbers from earlier builds are not carried over.
            this.deviceNumbers = new ArrayList();
            devicesTitle.setText(this.buildSummaryText());

            for (int i = 0; i < this.info.getDevices().size(); ++i) {
                final UniPhoneDevice device = this.info.getDevices().get(i);
                final View deviceView = this.layoutInflater.inflate(R.layout.view_uniphone_device_item, deviceListGroup, false);
                TextView deviceName = (TextView) deviceView.findViewById(R.id.device_name);
                TextView deviceNumber = (TextView) deviceView.findViewById(R.id.device_number);
                ImageView deviceIcon = (ImageView) deviceView.findViewById(R.id.device_icon);
                TextView lastAccess = (TextView) deviceView.findViewById(R.id.device_last_access);
                this.deviceNumbers.add(device.getNumber());
                deviceIcon.setImageResource(device.getDeviceIcon());
                // An empty or null name falls back to the default device name string.
                deviceName.setText(TextUtils.isEmpty(device.getName()) ? this.getString(R.string.uniphone_device_default_name) : device.getName());
                deviceNumber.setText(this.getString(R.string.formatted_device_number, device.getNumber()));
                // Rows without a last access time hide that line instead of showing an empty
                // label.
                if (device.getLastAccessTime() != null) {
                    lastAccess.setText(this.getString(R.string.last_access_uniphone, DateFormatUtils.formatDate(device.getLastAccessTime(),
                            "dd.MM.yyyy, HH:mm")));
                } else {
                    lastAccess.setVisibility(View.GONE);
                }

                final ImageButton uniPhoneToggle = (ImageButton) deviceView.findViewById(R.id.uniphone_toggle);
                // The toggle starts out selected when forwarding is active for the device.
                uniPhoneToggle.setSelected(device.isForwardActive());
                uniPhoneToggle.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // Asks for the opposite of the device's stored flag. That flag changes
                        // only after a successful response. The position is taken now, as a
                        // removed device moves the rows below it up.
                        UniPhoneFragment.this.requestForwardToggle(accountNumber, uniPhoneToggle,
                                !device.isForwardActive(), device.getNumber(), info.getDevices().indexOf(device));
                    }
                });
                deviceView.findViewById(R.id.edit_device_button).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // The row is remembered before the dialog opens. Request code 4 with this
                        // fragment as the target sends the dialog's result to onActivityResult.
                        UniPhoneFragment.this.deviceRow = deviceView;
                        UniPhoneDeviceOptionsDialog dialog = UniPhoneDeviceOptionsDialog.newInstance(device);
                        dialog.setTargetFragment(UniPhoneFragment.this, 4);
                        dialog.show(UniPhoneFragment.this.getFragmentManager(), null);
                    }
                });
                deviceListGroup.addView(deviceView);
                // Only the first row gets the extra top margin from uniphone_first_item_margin.
                if (i == 0) {
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) deviceView.getLayoutParams();
                    lp.topMargin = this.getResources().getDimensionPixelOffset(R.dimen.uniphone_first_item_margin);
                }
            }

            // The voicemail screen gets the current number, timeout and all device numbers.
            // Request code 3 routes its result back to onActivityResult.
            this.contentGroup.findViewById(R.id.uniphone_voicemail_settings).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Intent intent = new Intent(UniPhoneFragment.this.getActivity(), UniPhoneVoiceMailActivity.class);
                    intent.putExtra(UniPhoneVoiceMailActivity.EXTRA_NUMBER, UniPhoneFragment.this.info.getVoiceMailNumber());
                    intent.putExtra(UniPhoneVoiceMailActivity.EXTRA_TIMEOUT, UniPhoneFragment.this.info.getVoiceMailTimeout());
                    intent.putCharSequenceArrayListExtra(UniPhoneVoiceMailActivity.EXTRA_NUMBERS, UniPhoneFragment.this.deviceNumbers);
                    UniPhoneFragment.this.startActivityForResult(intent, 3);
                }
            });
        } else {
            devicesTitle.setVisibility(View.GONE);
            infoTextView.setVisibility(View.VISIBLE);
            infoTextView.setText(this.buildSummaryText());
            this.contentGroup.findViewById(R.id.voice_box).setVisibility(View.GONE);
        }

        // The download button is set up whether or not there are devices. It opens the store page
        // and logs an event with the app name.
        this.contentGroup.findViewById(R.id.uniphone_download_app).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                WebLinkLauncher.openStore(UniPhoneFragment.this.getActivity(), "com.example.unifon.mobi");
                Map<String, String> params = new HashMap();
                params.put("app_name", "unifon");
                App.logEvent("preuzimanje_aplikacije", params);
            }
        });
    }

    /**
     * Formats uniphone_devices_message with the device count and the maximum allowed; a null or
     * empty list counts as 0. Example: 2 devices with a maximum of 5 give the arguments 2 and 5.
     */
    public final Spannable buildSummaryText() {
        return SpanUtils.toSpannable(this.getString(R.string.uniphone_devices_message, new Object[]{this.info.getDevices() != null &&
                !this.info.getDevices().isEmpty() ? this.info.getDevices().size() : 0,
                this.info.getMaximumAllowedDevices()}));
    }

    /**
     * Used when a reload is pending: it shows progress and asks the store to load.
     */
    public final void showProgress() {
        this.progressView.setVisibility(View.VISIBLE);
        this.controller.load();
    }
}
