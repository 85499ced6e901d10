/*
 * Shows the account's devices in sections: video, net, tel, combined net and tel, mobile, smart
 * TV, UniFi and UniPhone, built from the data cached in DeviceStateHolder. onCreateContentView
 * finds the section containers and registers with the shared DashboardStore. Once the view is laid
 * out, it starts a load, waits for one already running, or builds the list at once. refreshDevices
 * clears every section through resetSections and calls the show* methods, which hide empty
 * sections or call the add* methods to inflate one card per device. Tapping a card remembers that
 * card and its name view, then opens an options dialog that reports back through onActivityResult
 * with a request code. That result updates both the cached lists and the remembered card, while
 * the UniPhone forward button calls the API through toggleForward.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rs.solrivan.App;
import rs.solrivan.R;
import rs.solrivan.domain.EonDevice;
import rs.solrivan.domain.EonInfo;
import rs.solrivan.domain.InternalDevice;
import rs.solrivan.domain.InternalDeviceResponse;
import rs.solrivan.domain.Response;
import rs.solrivan.domain.UniFiDevice;
import rs.solrivan.domain.UniFiInfo;
import rs.solrivan.domain.UniPhoneDevice;
import rs.solrivan.domain.UniPhoneInfo;

/**
 * Implementing DashboardCallbacks lets the store reach this fragment through refresh() once it is
 * in store.listeners.
 */
public class DeviceListFragment extends BaseFragment implements DashboardCallbacks {


	/**
	 * Root of the inflated layout; it stays GONE until showDevices or refreshDevices makes it
	 * visible.
	 */
	public ViewGroup contentView;
	/**
	 * Each container below has a matching section header id, paired by position in resetSections.
	 */
	public ViewGroup videoDevicesContainer;
	public ViewGroup netDevicesContainer;
	public ViewGroup telDevicesContainer;
	public ViewGroup netAndTelDevicesContainer;
	public ViewGroup mobileDevicesContainer;
	public ViewGroup smartTvDevicesContainer;
	/**
	 * Process-wide store shared with other screens; this fragment is in its listener list only
	 * between onCreateContentView and onDestroyView.
	 */
	public DashboardStore store = DashboardStore.getInstance();
	public ViewGroup uniFiDevicesContainer;
	public ViewGroup uniPhoneDevicesContainer;
	/**
	 * Card view tapped last, set in the card click listeners and read by onActivityResult; null
	 * means a returning result must not remove anything.
	 */
	public View selectedCard;
	/**
	 * Name view of the tapped card, used for renames; null means a rename result is not shown.
	 */
	public TextView selectedNameView;
	/**
	 * Holds only the latest forwarding call, so when taps overlap, onDestroy cancels only the most
	 * recent one.
	 */
	public ApiCall<Response> pendingCall;

	public static DeviceListFragment newInstance() {
		return new DeviceListFragment();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (pendingCall != null) {
			pendingCall.cancel();
		}
		selectedCard = null;
		selectedNameView = null;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		store.listeners.remove(this);
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater, ViewGroup container) {

		// attachToRoot is false because the caller attaches the returned view itself.
		contentView = (ViewGroup) inflater.inflate(R.layout.fragment_device_list, container, false);

		videoDevicesContainer = (ViewGroup) contentView.findViewById(R.id.video_devices_container);
		netDevicesContainer = (ViewGroup) contentView.findViewById(R.id.net_devices_container);
		telDevicesContainer = (ViewGroup) contentView.findViewById(R.id.tel_devices_container);
		netAndTelDevicesContainer = (ViewGroup) contentView.findViewById(R.id.net_and_tel_devices_container);
		mobileDevicesContainer = (ViewGroup) contentView.findViewById(R.id.mobile_devices_container);
		smartTvDevicesContainer = (ViewGroup) contentView.findViewById(R.id.smart_tv_devices_container);
		uniFiDevicesContainer = (ViewGroup) contentView.findViewById(R.id.unifi_devices_container);
		uniPhoneDevicesContainer = (ViewGroup) contentView.findViewById(R.id.unifi_phone_devices_container);

		// Registers for refresh so the list is built once the shared dashboard data
		// arrives.
		store.listeners.add(this);

		// Hidden so that no half-built sections show while the decision below is made.
		contentView.setVisibility(View.GONE);

		// The posted runnable handles three cases: a pending reload shows the spinner and starts a
		// store load, a mailbox load in progress shows the spinner and waits for refresh(), and
		// otherwise the list is built now from the cache.
		contentView.post(new Runnable() {
			@Override
			public void run() {

				if (reloadPending) {
					showLoading();
				} else if (MailboxState.getInstance().loading) {
					progressView.setVisibility(View.VISIBLE);
					contentView.setVisibility(View.GONE);
				} else {
					refreshDevices();
				}
			}
		});

		// Reports the screen to the app's analytics under a fixed screen name.
		App.trackScreen("Moji uređaji", null);

		return contentView;
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode != Activity.RESULT_OK) {
			selectedCard = null;
			selectedNameView = null;
			return;
		}

		// request codes: 1 mobiles, 2 smart TVs, 3 UniFi devices, 4 UniPhone devices
		if ((requestCode == 1 || requestCode == 2) && data != null) {

			String deviceId = data.getStringExtra("deviceId");
			String deviceName = data.getStringExtra("deviceName");

			EonInfo eonInfo = DeviceStateHolder.getInstance().getEonInfo();

			// Code 2 selects the smart TV list, limit and view ids; code 1 selects the mobile
			// ones.
			boolean smartTv = requestCode == 2;

			List<EonDevice> devices = smartTv ? eonInfo.getSmartTvDevices() : eonInfo.getMobileDevices();

			// A null name in the result means the device was removed; a non-null name means it was
			// renamed. The branch also needs the card remembered at click time, so a result that
			// arrives after onDestroy() cleared it changes nothing.
			if (deviceName == null && selectedCard != null) {

				// The explicit iterator allows removal during the loop, and the break stops after
				// the first id match.
				for (Iterator<EonDevice> it = devices.iterator(); it.hasNext(); ) {
					EonDevice device = it.next();

					if (device.getId().equals(deviceId)) {
						it.remove();
						break;
					}
				}

				// When the last device goes, the whole section header is hidden, so the card
				// itself needs no separate removal; otherwise only the card is detached and the
				// count text is redrawn from the shrunken list.
				if (devices.isEmpty()) {

					int headerId = smartTv ? R.id.smart_tv_devices_section_header : R.id.mobile_devices_section_header;

					contentView.findViewById(headerId).setVisibility(View.GONE);
				} else {

					// The card is removed from whichever container holds it, found through
					// getParent rather than by section.
					ViewGroup cardParent = (ViewGroup) selectedCard.getParent();
					cardParent.removeView(selectedCard);

					int maxDevices = smartTv ? eonInfo.getAllowedSmartTvDevicesLimit() : eonInfo.getAllowedMobileDevicesLimit();
					// For example, with a limit of 5 and three devices, one removal redraws the
					// count with current 2 and max 5.
					setDeviceCountText((TextView) contentView.findViewById(smartTv ? R.id.smart_tv_devices_count_text : R.id.mobile_devices_count_text), maxDevices, devices.size());
				}

			} else if (selectedNameView != null) {

				// Updating the cached model keeps the new name when refreshDevices rebuilds the
				// list later.
				for (EonDevice device : devices) {
					if (device.getId().equals(deviceId)) {
						device.setName(deviceName);
						break;
					}
				}

				selectedNameView.setText(deviceName);
			}

		} else if (resultCode == Activity.RESULT_OK && requestCode == 3 && data != null) {

			// For UniFi the "deviceId" extra carries the MAC address, and matching is on
			// getMacAddress.
			String macAddress = data.getStringExtra("deviceId");
			String deviceName = data.getStringExtra("deviceName");

			UniFiInfo uniFiInfo = DeviceStateHolder.getInstance().getUniFiInfo();

			if (deviceName == null && selectedCard != null) {
				for (Iterator<UniFiDevice> it = uniFiInfo.getDevices().iterator(); it.hasNext(); ) {
					UniFiDevice device = it.next();
					if (device.getMacAddress().equals(macAddress)) {
						it.remove();
						break;
					}
				}
				// The same rule as the EON branch applies: hide the header when the list empties,
				// otherwise detach the card and redraw the count.
				if (uniFiInfo.getDevices().isEmpty()) {
					contentView.findViewById(R.id.unifi_devices_section_header).setVisibility(View.GONE);
				} else {
					ViewGroup cardParent = (ViewGroup) selectedCard.getParent();
					cardParent.removeView(selectedCard);

					setDeviceCountText((TextView) contentView.findViewById(R.id.unifi_devices_count_text), uniFiInfo.getAllowedDevicesLimit(), uniFiInfo.getDevices().size());
				}
			} else if (selectedNameView != null) {
				for (UniFiDevice device : uniFiInfo.getDevices()) {
					if (device.getMacAddress().equals(macAddress)) {
						device.setName(deviceName);
						break;
					}
				}
				selectedNameView.setText(deviceName);
			}

		} else if (resultCode == Activity.RESULT_OK && requestCode == 4 && data != null) {

			// For UniPhone the "deviceId" extra carries the phone number, and matching is on
			// getNumber.
			String deviceNumber = data.getStringExtra("deviceId");
			String deviceName = data.getStringExtra("deviceName");

			UniPhoneInfo info = DeviceStateHolder.getInstance().getUniPhoneInfo();

			if (deviceName == null && selectedCard != null) {
				for (Iterator<UniPhoneDevice> it = info.getDevices().iterator(); it.hasNext(); ) {
					UniPhoneDevice device = it.next();
					if (device.getNumber().equals(deviceNumber)) {
						it.remove();
						break;
					}
				}
				if (info.getDevices().isEmpty()) {
					contentView.findViewById(R.id.unifi_phone_devices_section_header).setVisibility(View.GONE);
				} else {
					ViewGroup cardParent = (ViewGroup) selectedCard.getParent();
					cardParent.removeView(selectedCard);

					setDeviceCountText((TextView) contentView.findViewById(R.id.unifi_phone_devices_count_text), info.getMaximumAllowedDevices(), info.getDevices().size());
				}
			} else if (selectedNameView != null) {
				for (UniPhoneDevice device : info.getDevices()) {
					if (device.getNumber().equals(deviceNumber)) {
						device.setName(deviceName);
						break;
					}
				}
				selectedNameView.setText(deviceName);
			}

		}
		// Reached after every OK result, matched or not, so the next result never acts on an old
		// card.
		selectedCard = null;
		selectedNameView = null;
	}

	/**
	 * setOnClickListener replaces any earlier listener, so binding again on each refresh does not
	 * stack handlers.
	 */
	public final void bindLinkButton(int buttonId, final String url) {

		contentView.findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WebLinkLauncher.openUrl(getActivity(), url);
			}
		});
	}


	/**
	 * Shows the spinner and disables the tapped button until the call ends, so it cannot be tapped
	 * again while the request is in flight. The button is re-enabled on failure and on every
	 * response code. pos indexes DeviceStateHolder's UniPhone list as it stood at tap time.
	 */
	public final void toggleForward(final View view, final boolean active, String phone, final int pos) {

		progressView.setVisibility(View.VISIBLE);

		view.setEnabled(false);

		// Stored before enqueue so that onDestroy can cancel this call.
		pendingCall = App.getApi().setCallForwarding("TBA", App.getAccessToken(), active, phone);
		pendingCall.enqueue(new ApiCallback<Response>() {

			@Override
			public void onFailure(ApiCall<Response> call, Throwable t) {

				// A canceled call means the fragment is being destroyed, so no views are touched.
				if (call.isCanceled()) return;

				MessageDisplay.showError(contentView, t);
				view.setEnabled(true);
				progressView.setVisibility(View.GONE);
			}

			@Override
			public void onResponse(ApiCall<Response> call, ApiResponse<Response> response) {

				// Only status 200 updates the button and the cached flag; any other code, such as
				// 204, shows the generic problem message and leaves both unchanged.
				if (response.code() == 200) {

					view.setSelected(active);

					// pos is the device's index in the cached UniPhone list when its button was tapped.
					DeviceStateHolder.getInstance().getUniPhoneInfo().getDevices().get(pos).setForwardActive(active);

					MessageDisplay.showMessage(contentView, R.string.finished_successfully);
				} else {
					MessageDisplay.showErrorMessage(contentView, R.string.problem);
				}
				view.setEnabled(true);
				progressView.setVisibility(View.GONE);
			}
		});
	}


	/**
	 * Inserts a full-width line with its height taken from the divider_size dimension; the add*
	 * methods call it to separate cards.
	 */
	public final void addDivider(ViewGroup container) {

		View divider = new View(getContext());
		divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.divider_size)));
		divider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.dashboardCardDividerColor));

		container.addView(divider);
	}

	/**
	 * Null entries are skipped. A divider goes before each drawn item whose index is above 0, so
	 * for [null, A, B] the container gets A, divider, B, but for [A, null, B] it gets A, divider,
	 * B as well.
	 */
	public final void addInternalDevices(ViewGroup container, List<InternalDevice> devices) {


		for (int i = 0; i < devices.size(); i++) {

			final InternalDevice device = devices.get(i);

			if (device == null) continue;

			if (i > 0) {
				addDivider(container);
			}

			View view = layoutInflater.inflate(R.layout.item_device_new, container, false);

			TextView deviceNameText = (TextView) view.findViewById(R.id.device_name_text);
			TextView deviceSerialText = (TextView) view.findViewById(R.id.device_serial_text);
			TextView deviceMacText = (TextView) view.findViewById(R.id.device_mac_text);
			ImageView deviceIcon = (ImageView) view.findViewById(R.id.device_icon);
			deviceNameText.setText(device.getName());

			// The device's image path is appended to a fixed resource base, and the unknown-device
			// drawable shows while the image loads.
			Glide.with(getContext()).load("https://mojtelemach.ba/resources" + device.getImage())
					.placeholder(R.drawable.ic_device_unknown)
					.fitCenter()
					.into(deviceIcon);

			// A missing serial or MAC hides that line instead of showing an empty label.
			if (device.getSerialNo() != null) {
				deviceSerialText.setText(getString(R.string.device_serial_no, device.getSerialNo()));
			} else {
				deviceSerialText.setVisibility(View.GONE);
			}

			if (device.getMacAddress() != null) {
				deviceMacText.setText(getString(R.string.device_mac_address, device.getMacAddress()));
			} else {
				deviceMacText.setVisibility(View.GONE);
			}

			View deviceActions = view.findViewById(R.id.device_actions);

			// The actions control is hidden when the device has no actions. Otherwise it opens
			// DeviceSettingsFragment as a child fragment, and no result comes back to
			// onActivityResult.
			if (device.getActionList() == null || device.getActionList().isEmpty()) {
				deviceActions.setVisibility(View.GONE);
			} else {
				deviceActions.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DeviceSettingsFragment dialog = DeviceSettingsFragment.newInstance(device);
						dialog.show(getChildFragmentManager(), null);
					}
				});
			}

			container.addView(view);
		}
	}

	/**
	 * Sets the section's count, detail link and help button, then adds one card per device, each
	 * with a divider before it, the first card included. deleteAllowed and smartTv are passed to
	 * the options dialog, and smartTv also picks the view ids and the request code.
	 */
	public final void addEonDevices(ViewGroup container, List<EonDevice> devices, int maxDevices, final boolean deleteAllowed, final boolean smartTv) {

		setDeviceCountText((TextView) contentView.findViewById(smartTv ? R.id.smart_tv_devices_count_text : R.id.mobile_devices_count_text), maxDevices, devices.size());

		int buttonId = smartTv ? R.id.smart_tvs_show_details : R.id.mobiles_show_details;
		bindLinkButton(buttonId, "https://eon.telemach.ba");

		int helpId = smartTv ? R.id.smart_tv_help : R.id.mobile_help;
		contentView.findViewById(helpId)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MessageDialogFragment.newInstance(smartTv ? R.string.disable_smarttv_devices_message :
								R.string.disable_mobile_devices_message)
								.show(getFragmentManager(), null);
					}
				});


		for (final EonDevice device : devices) {

			addDivider(container);

			final View view = layoutInflater.inflate(R.layout.item_multi_device, container, false);

			final TextView deviceNameText = (TextView) view.findViewById(R.id.multi_device_name_text);
			TextView lastAccessText = (TextView) view.findViewById(R.id.multi_device_last_active_text);
			ImageView deviceIcon = (ImageView) view.findViewById(R.id.multi_device_icon);

			// A null or empty name falls back to the unknown-device string.
			deviceNameText.setText(device.getName() != null && !device.getName().equalsIgnoreCase("") ? device.getName() : getString(R.string.device_unknown));
			deviceIcon.setImageResource(device.getDeviceIcon());

			if (device.getLastAccessTime() != null) {
				// The stored time string is parsed with the given UTC pattern and shown as
				// day.month.year, hours:minutes; without a time, the line is hidden.
				String date = DateFormatUtils.formatDate(DateFormatUtils.parseDate(device.getLastAccessTime(), "yyyy-MM-dd'T'HH:mm:ss'Z'"), "dd.MM.yyyy, HH:mm");
				lastAccessText.setText(getString(R.string.device_last_access_time, date));
			} else {
				lastAccessText.setVisibility(View.GONE);
			}

			// The card and name view are stored before the dialog opens, because onActivityResult
			// needs them to remove or rename this card.
			view.findViewById(R.id.multi_device_item_container)
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							selectedCard = view;
							selectedNameView = deviceNameText;

							EonDeviceOptionsDialog fragment = EonDeviceOptionsDialog.newInstance(device, deleteAllowed, smartTv);
							// Request code 2 for smart TV and 1 for mobile; onActivityResult uses
							// the code to pick the list.
							fragment.setTargetFragment(DeviceListFragment.this, smartTv ? 2 : 1);
							fragment.show(getFragmentManager(), null);
						}
					});

			container.addView(view);
		}
	}

	/**
	 * Follows the same pattern as addEonDevices for UniFi devices, with a MAC line on each card.
	 * Here lastAccessTime goes straight to formatDate without the parse step the EON cards use.
	 */
	public final void addUniFiInfo(ViewGroup container, UniFiInfo info) {

		setDeviceCountText((TextView) contentView.findViewById(R.id.unifi_devices_count_text), info.getAllowedDevicesLimit(), info.getDevices().size());
		bindLinkButton(R.id.unifi_devices_show_details, "http://telemach.ba/podrska/cjenovnici-i-dokumentacija?tab=306/10317/10321");

		contentView.findViewById(R.id.unifi_devices_help)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						MessageDialogFragment.newInstance(R.string.disable_unifi_devices_message)
								.show(getFragmentManager(), null);
					}
				});

		for (final UniFiDevice device : info.getDevices()) {

			addDivider(container);

			final View view = layoutInflater.inflate(R.layout.item_unifi_device, container, false);

			final TextView nameText = (TextView) view.findViewById(R.id.unifi_device_name_text);
			TextView macText = (TextView) view.findViewById(R.id.unifi_device_mac_text);
			TextView lastAccessText = (TextView) view.findViewById(R.id.unifi_device_last_active_text);

			nameText.setText(device.getName() != null && !device.getName().equalsIgnoreCase("") ? device.getName() : getString(R.string.device_unknown));
			macText.setText(getString(R.string.unifi_device_mac_address, device.getMacAddress()));
			if (device.getLastAccessTime() != null) {
				String dateString = DateFormatUtils.formatDate(device.getLastAccessTime(), "dd.MM.yyyy, HH:mm");
				lastAccessText.setText(getString(R.string.device_last_access_time, dateString));
			} else {
				lastAccessText.setVisibility(View.GONE);
			}

			view.findViewById(R.id.unifi_device_item_container)
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							selectedCard = view;
							selectedNameView = nameText;

							// Request code 3 routes the result to the UniFi branch of
							// onActivityResult, which matches devices by MAC.
							DeviceDetailFragment fragment = UniFiDeviceOptionsDialog.newInstance(device);
							fragment.setTargetFragment(DeviceListFragment.this, 3);
							fragment.show(getFragmentManager(), null);
						}
					});

			container.addView(view);
		}
	}

	/**
	 * Each card shows name, number, icon and last access, plus a forward button whose selected
	 * state follows the cached isForwardActive flag. Tapping the card opens the options dialog
	 * with request code 4.
	 */
	public final void addUniPhoneInfo(ViewGroup container, UniPhoneInfo info) {

		setDeviceCountText((TextView) contentView.findViewById(R.id.unifi_phone_devices_count_text), info.getMaximumAllowedDevices(), info.getDevices().size());

		bindLinkButton(R.id.unifi_phone_devices_show_details, "http://telemach.ba/podrska/cjenovnici-i-dokumentacija?tab=306/10317/10322");

		contentView.findViewById(R.id.unifi_phone_devices_help)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						MessageDialogFragment.newInstance(R.string.disable_unifi_phone_devices_message)
								.show(getFragmentManager(), null);
					}
				});

		for (int i = 0; i < info.getDevices().size(); i++) {

			final UniPhoneDevice device = info.getDevices().get(i);

			addDivider(container);

			final View view = layoutInflater.inflate(R.layout.item_unifi_phone_device, container, false);

			final TextView nameText = (TextView) view.findViewById(R.id.unifi_phone_device_name_text);
			ImageView deviceIcon = (ImageView) view.findViewById(R.id.unifi_phone_device_icon);
			TextView lastAccessText = (TextView) view.findViewById(R.id.unifi_phone_device_last_active_text);

			deviceIcon.setImageResource(device.getDeviceIcon());

			// TextUtils.isEmpty covers both null and empty, giving the same fallback as the other
			// sections.
			nameText.setText(TextUtils.isEmpty(device.getName()) ? getString(R.string.device_unknown) : device.getName());
			TextView numberText = (TextView) view.findViewById(R.id.unifi_phone_device_number_text);
			numberText.setText(getString(R.string.device_phone_number, device.getNumber()));
			if (device.getLastAccessTime() != null) {
				String dateString = DateFormatUtils.formatDate(device.getLastAccessTime(), "dd.MM.yyyy, HH:mm");
				lastAccessText.setText(getString(R.string.device_last_access_time, dateString));
			} else {
				lastAccessText.setVisibility(View.GONE);
			}

			final ImageButton forwardButton = (ImageButton) view.findViewById(R.id.unifi_phone_device_forward_button);
			// The selected state is the only visual sign that forwarding is on; toggleForward
			// changes it only on success.
			forwardButton.setSelected(device.isForwardActive());

			forwardButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// The new state is the opposite of the cached flag, which toggleForward
					// changes only after a successful response. The index is taken now, as a
					// removed device moves the ones below it up.
					toggleForward(forwardButton, !device.isForwardActive(), device.getNumber(), info.getDevices().indexOf(device));
				}
			});

			// Request code 4 routes the result to the UniPhone branch, which matches devices by
			// phone number.
			view.findViewById(R.id.unifi_phone_device_item_container).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectedCard = view;
					selectedNameView = nameText;

					UniPhoneDeviceOptionsDialog fragment = UniPhoneDeviceOptionsDialog.newInstance(device);
					fragment.setTargetFragment(DeviceListFragment.this, 4);
					fragment.show(getFragmentManager(), null);
				}
			});

			container.addView(view);
		}
	}

	/**
	 * The format gets current first and max second; for example, current 2 and max 5 fill the
	 * device_max_count string in that order.
	 */
	public final void setDeviceCountText(TextView textView, int max, int current) {
		textView.setText(getString(R.string.device_max_count, current, max));
	}

	/**
	 * A null EonInfo, a null list or an empty list hides the whole smart TV section; otherwise
	 * addEonDevices builds it.
	 */
	public final void showSmartTvSection(EonInfo eonInfo) {

		if (eonInfo != null && eonInfo.getSmartTvDevices() != null &&
				eonInfo.getSmartTvDevices().size() > 0) {
			addEonDevices(smartTvDevicesContainer, eonInfo.getSmartTvDevices(),
					eonInfo.getAllowedSmartTvDevicesLimit(),
					eonInfo.isDeleteSmartTvDeviceAllowed(),
					true);
		} else {
			contentView.findViewById(R.id.smart_tv_devices_section_header).setVisibility(View.GONE);
		}
	}

	/**
	 * The net-only and tel-only sections show only when the other list is empty; when both have
	 * devices, the combined section shows instead and lists only the net devices. The net-only and
	 * tel-only checks call isEmpty() on the other list without a null check, and the combined check
	 * checks neither list for null, so both lists must be non-null here.
	 */
	public final void showDevices(InternalDeviceResponse devices) {
		// The parameter is read only by the video check; the later checks read DeviceStateHolder's
		// cached response, which is the object refreshDevices passes in.
		contentView.setVisibility(View.VISIBLE);
		if (devices.getVideoDevices() != null && !devices.getVideoDevices().isEmpty()) {
			bindLinkButton(R.id.video_devices_show_details, "http://telemach.ba/podrska/cjenovnici-i-dokumentacija?tab=306/10317/10318");
			addInternalDevices(videoDevicesContainer, DeviceStateHolder.getInstance().getInternalDeviceResponse().getVideoDevices());
			// Each time the video section is built, an analytics event is sent with the section's
			// detail link.
			Map<String, String> params = new HashMap<>();
			params.put("url", "http://telemach.ba/podrska/cjenovnici-i-dokumentacija?tab=306/10317/10318");
			App.trackEvent("otvaranje_pdfa", params);
		} else {
			contentView.findViewById(R.id.video_devices_section_header).setVisibility(View.GONE);
		}

		if (DeviceStateHolder.getInstance().getInternalDeviceResponse().getNetDevices() != null && !DeviceStateHolder.getInstance().getInternalDeviceResponse().getNetDevices().isEmpty() && DeviceStateHolder.getInstance().getInternalDeviceResponse().getTelDevices().isEmpty()) {
			bindLinkButton(R.id.net_devices_show_details, "http://telemach.ba/podrska/cjenovnici-i-dokumentacija?tab=306/10317/10324");
			addInternalDevices(netDevicesContainer, DeviceStateHolder.getInstance().getInternalDeviceResponse().getNetDevices());
			Map<String, String> params = new HashMap<>();
			params.put("url", "http://telemach.ba/podrska/cjenovnici-i-dokumentacija?tab=306/10317/10324");
			App.trackEvent("otvaranje_pdfa", params);
		} else {
			contentView.findViewById(R.id.net_devices_section_header).setVisibility(View.GONE);
		}

		if (DeviceStateHolder.getInstance().getInternalDeviceResponse().getTelDevices() != null && !DeviceStateHolder.getInstance().getInternalDeviceResponse().getTelDevices().isEmpty() && DeviceStateHolder.getInstance().getInternalDeviceResponse().getNetDevices().isEmpty()) {
			bindLinkButton(R.id.tel_devices_show_details, "http://telemach.ba/podrska/cjenovnici-i-dokumentacija?tab=306/10317/10323");
			addInternalDevices(telDevicesContainer, DeviceStateHolder.getInstance().getInternalDeviceResponse().getTelDevices());
			Map<String, String> params = new HashMap<>();
			params.put("url", "http://telemach.ba/podrska/cjenovnici-i-dokumentacija?tab=306/10317/10323");
			App.trackEvent("otvaranje_pdfa", params);
		} else {
			contentView.findViewById(R.id.tel_devices_section_header).setVisibility(View.GONE);
		}

		// The combined section binds both detail links, one for tel and one for net.
		if (!DeviceStateHolder.getInstance().getInternalDeviceResponse().getNetDevices().isEmpty() && !DeviceStateHolder.getInstance().getInternalDeviceResponse().getTelDevices().isEmpty()) {
			bindLinkButton(R.id.net_and_tel_devices_show_details_tel, "http://telemach.ba/podrska/cjenovnici-i-dokumentacija?tab=306/10317/10323");
			bindLinkButton(R.id.net_and_tel_devices_show_details_net, "http://telemach.ba/podrska/cjenovnici-i-dokumentacija?tab=306/10317/10324");
			addInternalDevices(netAndTelDevicesContainer, DeviceStateHolder.getInstance().getInternalDeviceResponse().getNetDevices());
		} else {
			contentView.findViewById(R.id.net_and_tel_devices_section_header).setVisibility(View.GONE);
		}
	}

	/**
	 * A null UniFiInfo, a null list or an empty list hides the UniFi section; otherwise
	 * addUniFiInfo builds it.
	 */
	public final void showUniFiSection(UniFiInfo uniFiInfo) {
		if (uniFiInfo != null && uniFiInfo.getDevices() != null && uniFiInfo.getDevices().size() > 0) {


			addUniFiInfo(uniFiDevicesContainer, uniFiInfo);
		} else {
			contentView.findViewById(R.id.unifi_devices_section_header).setVisibility(View.GONE);
		}
	}

	/**
	 * The same rule applies to UniPhone: a null info, a null list or an empty list hides the
	 * section.
	 */
	public final void showUniPhoneSection(UniPhoneInfo uniPhoneInfo) {
		if (uniPhoneInfo != null && uniPhoneInfo.getDevices() != null && uniPhoneInfo.getDevices().size() > 0) {

			addUniPhoneInfo(uniPhoneDevicesContainer, uniPhoneInfo);
		} else {
			contentView.findViewById(R.id.unifi_phone_devices_section_header).setVisibility(View.GONE);
		}
	}

	/**
	 * Mirrors showSmartTvSection for mobile devices, using the mobile limit, the delete flag and
	 * smartTv false.
	 */
	public final void showMobileSection(EonInfo eonInfo) {

		if (eonInfo != null && eonInfo.getMobileDevices() != null &&
				eonInfo.getMobileDevices().size() > 0) {
			addEonDevices(mobileDevicesContainer, eonInfo.getMobileDevices(),
					eonInfo.getAllowedMobileDevicesLimit(),
					eonInfo.isDeleteMobileDeviceAllowed(),
					false);
		} else {
			contentView.findViewById(R.id.mobile_devices_section_header).setVisibility(View.GONE);
		}
	}

	@Override
	public void refresh() {

		if (isAdded() && getContext() != null) {
			reloadPending = false;
			refreshDevices();
		}
	}

	/**
	 * A failed load shows its error; a disconnected account goes to showStatusError(); otherwise
	 * every section is built from the DeviceStateHolder cache, and each missing part hides its
	 * header.
	 */
	public final void refreshDevices() {

		// The spinner is hidden first, so it clears in all three branches.
		progressView.setVisibility(View.GONE);

		if (MailboxState.getInstance().error != null) {
			handleError(MailboxState.getInstance().error);
		} else if (MailboxState.getInstance().hasErrorStatus()) {

			showStatusError();
		} else {

			// Without this reset, every refresh would add a second copy of each card under the old
			// ones.
			resetSections();
			// contentView becomes visible only here and in showDevices, so without an internal
			// device response the other sections stay hidden even when built.
			if (DeviceStateHolder.getInstance().getInternalDeviceResponse() != null) {
				contentView.setVisibility(View.VISIBLE);
				showDevices(DeviceStateHolder.getInstance().getInternalDeviceResponse());
			}
			if (DeviceStateHolder.getInstance().getUniFiInfo() != null) {
				showUniFiSection(DeviceStateHolder.getInstance().getUniFiInfo());
			} else {
				contentView.findViewById(R.id.unifi_devices_section_header).setVisibility(View.GONE);
			}
			if (DeviceStateHolder.getInstance().getUniPhoneInfo() != null) {
				showUniPhoneSection(DeviceStateHolder.getInstance().getUniPhoneInfo());
			} else {
				contentView.findViewById(R.id.unifi_phone_devices_section_header).setVisibility(View.GONE);
			}

			if (DeviceStateHolder.getInstance().getEonInfo() != null) {
				EonInfo eonInfo = DeviceStateHolder.getInstance().getEonInfo();
				showSmartTvSection(eonInfo);
				showMobileSection(eonInfo);
			}
		}
	}

	/**
	 * Empties every section and shows its header again, so that a later load draws each device
	 * once; the section builders hide the sections that stay empty.
	 */
	public final void resetSections() {
		// headers and containers are parallel arrays, with header i belonging to container i. A
		// new section must be added to both at the same position.
		int[] headers = {R.id.video_devices_section_header, R.id.net_devices_section_header,
				R.id.tel_devices_section_header, R.id.net_and_tel_devices_section_header,
				R.id.mobile_devices_section_header, R.id.smart_tv_devices_section_header,
				R.id.unifi_devices_section_header, R.id.unifi_phone_devices_section_header};
		ViewGroup[] containers = {videoDevicesContainer, netDevicesContainer, telDevicesContainer,
				netAndTelDevicesContainer, mobileDevicesContainer, smartTvDevicesContainer,
				uniFiDevicesContainer, uniPhoneDevicesContainer};
		for (int i = 0; i < headers.length; i++) {
			contentView.findViewById(headers[i]).setVisibility(View.VISIBLE);
			containers[i].removeAllViews();
		}
	}

	/**
	 * The spinner shows until refresh calls refreshDevices.
	 */
	public final void showLoading() {
		// store.load() later reaches refresh(), which calls refreshDevices and hides this spinner.
		progressView.setVisibility(View.VISIBLE);
		store.load();
	}
}
