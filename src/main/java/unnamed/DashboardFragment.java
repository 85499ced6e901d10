/*
 * Renders the customer dashboard from the shared MailboxState: one row per TV, internet and
 * telephony service, a swipeable panel of TV add-ons not yet bought, promo banners, device counts
 * and the balance. onCreateContentView registers the fragment as a DashboardStore listener and
 * posts updateView. updateView shows progress, an error or a session expiry, starts a load, or
 * calls showProductState; refresh repeats that check. showProductState runs showProductPackages,
 * which fills customerAssets and calls populateCards, and then runs showBalance. customerAssets,
 * addOns and cardSlidePanel are set there and are later changed by the buy dialog callbacks and by
 * onActivityResult for request codes 0 and 10.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rs.solrivan.App;
import rs.solrivan.BasePackageActivity;
import rs.solrivan.ModalActivity;
import rs.solrivan.R;
import rs.solrivan.TelevisionAddOnActivity;
import rs.solrivan.domain.AddOn;
import rs.solrivan.domain.Banner;
import rs.solrivan.domain.CustomerAssets;
import rs.solrivan.domain.DevicesCount;
import rs.solrivan.domain.EonInfo;
import rs.solrivan.domain.ProductPackagesResponse;
import rs.solrivan.domain.Saldo;
import rs.solrivan.domain.ServiceWrapper;
import rs.solrivan.domain.UniFiInfo;
import rs.solrivan.domain.UniPhoneInfo;
import rs.solrivan.domain.enums.EServiceType;
import rs.solrivan.widget.cardslide.CardSlidePanel;

public class DashboardFragment extends BaseFragment implements DashboardCallbacks {

    /**
     * Built fresh for each view in onCreateContentView and filled by loadServiceWrappers.
     * onActivityResult changes its TV package in place.
     */
    public CustomerAssets customerAssets;

    public ImageView bannerImage;
    public View rootView;
    public Button button;
    public String bannerUrl;
    public CardSlidePanel cardSlidePanel;
    public List<AddOn> addOns;
    /**
     * The DashboardStore singleton, taken in the constructor so the add and remove of the listener
     * use the same object.
     */
    public DashboardStore store;

    /**
     * Set in onBuyClick so that onDestroy can dismiss a buy dialog that is still open.
     */
    public AddOnDialog activeDialog;

    public DashboardFragment() {
        store = DashboardStore.getInstance();
    }

    public static DashboardFragment newInstance() {
        return new DashboardFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        store.listeners.remove(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses an open buy dialog so it does not outlive the fragment, then drops the
        // reference.
        if (activeDialog != null) {
            activeDialog.dismiss();
        }

        activeDialog = null;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fmt_main, container, false);
        // Registers for refresh(); onDestroyView removes the listener again.
        store.listeners.add(this);
        // Stays hidden until showProductPackages makes it visible, so a half-filled dashboard is
        // not shown while data loads.
        rootView.setVisibility(View.GONE);
        customerAssets = new CustomerAssets();
        button = rootView.findViewById(R.id.banner_button);
        bannerImage = rootView.findViewById(R.id.banner_image);

        // Posted rather than called directly, so updateView runs after this method has returned
        // the view.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                updateView();
            }
        });

        App.trackScreen("Dashboard", null);

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 0 comes from the add-on detail started in onItemClick, and 10 from the
        // service detail started in addServiceItem. Other codes and cancelled results are ignored.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null) {

            if (customerAssets != null) {
                // The detail screen returns the add-on under "add_on"; if it is missing, nothing
                // changes.
                AddOn result = data.getParcelableExtra("add_on");
                if (result != null) {
                    // Only an add-on that came back enabled updates the lists. This block also
                    // needs addOns and cardSlidePanel, which populateCards sets.
                    if (result.getBpEnabled().equalsIgnoreCase("true")) {

                        // update on client side
                        if (customerAssets.getTvPackage() != null) {
                            ServiceWrapper tvPackage = customerAssets.getTvPackage();
                            // An add-on still in progress is neither moved to the paid options nor
                            // removed from the offers, but the panel below is still refilled.
                            if (!result.isInProgress()) {

                                // The paid list is created on first use so the add below does not
                                // hit a null list.
                                if (tvPackage.getService().getPayedOptions() == null) {
                                    tvPackage.getService().setPayedOptions(new ArrayList<AddOn>());
                                }

                                tvPackage.getService().getPayedOptions().add(result);
                                // Removal matches the billing code: the parcelled result is a
                                // different object, and its changed enabled flag makes it unequal
                                // to the one held in the list.
                                for (int i = tvPackage.getService().getNonIncludedAddons().size() - 1; i >= 0; i--) {
                                    if (TextUtils.equals(tvPackage.getService().getNonIncludedAddons().get(i).getBillingCode(), result.getBillingCode())) {
                                        tvPackage.getService().getNonIncludedAddons().remove(i);
                                    }
                                }
                            }

                            // Example: with two offers and one just bought, one offer remains and
                            // the panel is refilled with it. With none left, the panel and its
                            // container are hidden.
                            if (tvPackage.getService().getNonIncludedAddons() != null && !tvPackage.getService().getNonIncludedAddons().isEmpty()) {
                                addOns.clear();
                                addOns.addAll(tvPackage.getService().getNonIncludedAddons());
                                cardSlidePanel.fillData(addOns);
                            } else {
                                cardSlidePanel.setVisibility(View.GONE);
                                rootView.findViewById(R.id.container_tv_add_ons).setVisibility(View.GONE);
                            }
                        }

                    }
                }
            }
        } else if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            // An OK result from the service detail screen reloads the data.
            reloadData();
        }
    }

    /**
     * Adds one tappable row for a service to container; a null wrapper adds nothing. serviceName
     * and payment are string resource ids and bgResource is a drawable. duplicate picks the
     * alternate row layout. A tap opens BasePackageActivity with type and the wrapper under
     * request code 10, and onActivityResult reloads the data on an OK result.
     */
    public final void addServiceItem(ViewGroup container, final ServiceWrapper serviceWrapper, final int type, boolean duplicate, int bgResource, final int serviceName, int payment) {
        if (serviceWrapper == null) {
            return;
        }

        int layoutResource = R.layout.layout_service_item;
        if (duplicate) {
            layoutResource = R.layout.layout_service_item_duplicate;
        }

        // The row is inflated without attaching and then added at the end, so rows appear in the
        // order of the calls.
        View serviceItem = layoutInflater.inflate(layoutResource, container, false);

        TextView serviceNameView = (TextView) serviceItem.findViewById(R.id.tv_service_name);
        serviceNameView.setText(serviceName);
        serviceNameView.setBackgroundResource(bgResource);
        ((TextView) serviceItem.findViewById(R.id.tv_price)).setText(getString(payment));

        serviceItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), BasePackageActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("base_package", serviceWrapper);
                intent.putExtra("simple_transition", true);

                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
                startActivityForResult(intent, 10, options.toBundle());
            }
        });

        container.addView(serviceItem);
    }

    /**
     * Fills R.string.devices_state with the current and maximum counts, then enlarges the text
     * from the first line break to the end by a factor of 1.6.
     */
    public final void setDeviceCountText(TextView textView, DevicesCount devicesCount) {
        String text = getString(R.string.devices_state, devicesCount.getCurrent(), devicesCount.getMax());
        textView.setText(SpanUtils.scaleRange(text, text.indexOf("\n"), text.length(), 1.6f));
    }

    @Override
    public void showBanner(final Banner banner) {
        // Progress is hidden for every banner; only the ids matched below change anything else.
        progressView.setVisibility(View.GONE);

        // For these two ids, the banner appears as a button labelled with its link name that opens
        // the banner's URL.
        if (banner.getId().equalsIgnoreCase("11727") || banner.getId().equalsIgnoreCase("23518")) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebLinkLauncher.openUrl(getActivity(), banner.getUrl());
                }
            });
            button.setText(banner.getLinkName());
            button.setVisibility(View.VISIBLE);
        } else if (banner.getId().equalsIgnoreCase("11891")) {
            // Kept in a field because the click handler below reads it at tap time.
            bannerUrl = banner.getPhotoUrl();
            // Without an image view there is no promo, but the URL has already been kept.
            if (bannerImage == null) {
                return;
            }

            TextView textView = (TextView) rootView.findViewById(R.id.tv_promo_text);

            // skip adding message for superset promo
            if (!customerAssets.isSupersetEligibility()) {
                if (banner.getBody() != null) {
                    // Surrounding whitespace and every <p> and </p> tag are removed before HTML
                    // rendering; for example, "<p>Hi <b>you</b></p>" becomes "Hi <b>you</b>".
                    String bodyText = banner.getBody().trim().replaceAll("</?p>", "");
                    textView.setText(Html.fromHtml(bodyText));
                    textView.setVisibility(View.VISIBLE);
                } else {
                    textView.setVisibility(View.GONE);
                }
            }

            // An empty or null URL skips the image load, but the click handler below is still set.
            if (!TextUtils.isEmpty(bannerUrl)) {
                Glide.with(getContext())
                        .load(bannerUrl)
                        .into(bannerImage);
            }

            // A tap on the promo opens the Superset card with the customer's eligibility.
            bannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), ModalActivity.class)
                            .putExtra("type", 4)
                            .putExtra("extra_superset_eligibility", customerAssets.isSupersetEligibility())
                            .putExtra("extra_superset_image", bannerUrl));
                }
            });
        }
    }

    /**
     * Makes the dashboard visible, builds the service rows and add-on cards, and wires each tile
     * to ModalActivity with its own "type" number. It then requests the two banners and fills in
     * the device counts.
     */
    public final void showProductPackages(final ProductPackagesResponse response) {
        rootView.setVisibility(View.VISIBLE);
        loadServiceWrappers();

        rootView.findViewById(R.id.container_my_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ModalActivity.class)
                        .putExtra("type", 1)
                        .putExtra("eon_smart_tv", false));
            }
        });

        // When smart TV is disabled, its tile is hidden and its device count is skipped below.
        if (!App.isSmartTvDisabled()) {
            rootView.findViewById(R.id.container_eon_smart_service).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), ModalActivity.class)
                            .putExtra("type", 1)
                            .putExtra("eon_smart_tv", true));
                }
            });
        } else {
            rootView.findViewById(R.id.container_eon_smart_service).setVisibility(View.GONE);
        }

        rootView.findViewById(R.id.container_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ModalActivity.class)
                        .putExtra("type", 2));
            }
        });

        rootView.findViewById(R.id.container_terminal_equipment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ModalActivity.class)
                        .putExtra("type", 5));
            }
        });

        rootView.findViewById(R.id.container_invoice_payments).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ModalActivity.class)
                        .putExtra("type", 3));
            }
        });

        loadBanner("11727", false);
        loadBanner("11891", false);

        // Each call fills its own count view. A type whose info is missing leaves its text as it
        // was.
        updateDeviceCount("UNIFI");
        updateDeviceCount("EONMOBILE");
        updateDeviceCount("UNIPHONE");
        if (!App.isSmartTvDisabled()) {
            updateDeviceCount("EONSMARTTV");
        }
    }

    /**
     * Shows the amount in saldo with a sign and colour and stores saldo in MailboxState; a null
     * saldo changes nothing.
     */
    public final void showBalance(Saldo saldo) {
        TextView balanceText = (TextView) rootView.findViewById(R.id.tv_balance);
        if (saldo != null) {

            // An empty amount falls back to "0.00", which parses to zero, so it gets no sign and
            // no colour.
            String amount = !TextUtils.isEmpty(saldo.getSaldoNumber()) ? saldo.getSaldoNumber() : "0.00";
            double value = 0;
            if (!TextUtils.isEmpty(amount)) {
                value = Double.parseDouble(amount);
            }

            MailboxState.getInstance().setBalance(saldo);

            // A positive amount gets a "+" and green, a negative one keeps its own minus and turns
            // red, and zero keeps the view's current colour.
            if (value > 0) {
                amount = "+" + amount;
                balanceText.setTextColor(ContextCompat.getColor(getContext(), R.color.balance_green));
            } else if (value < 0) {
                balanceText.setTextColor(ContextCompat.getColor(getContext(), R.color.balance_red));
            }

            // start is counted on amount before formatting. For example, "+12.50" gives start 4,
            // and the range from 4 to the end of the formatted price is highlighted.
            int start = amount.length() - 2;
            String currencyAmount = getString(R.string.ord_payment_price, amount);
            balanceText.setText(SpanUtils.highlightRange(currencyAmount, start, currencyAmount.length()));
        }
    }

    @Override
    public void refresh() {
        // The store may call back after the fragment is detached; in that case nothing is drawn.
        if (!isAdded() || getContext() == null) {
            return;
        }

        updateView();

        // Clears the inherited reloadPending flag once the view has been redrawn.
        reloadPending = false;
    }

    /**
     * Reads one device type's list size and limit from DeviceStateHolder. For example, UniFi with
     * three devices and a limit of five gives DevicesCount(3, 5), which is written to
     * tv_uni_fi_device_count. Unknown types or missing info leave devicesCount null, and nothing
     * is written.
     */
    public final void updateDeviceCount(String deviceType) {

        DevicesCount devicesCount = null;
        View countView = null;
        if ("UNIFI".equals(deviceType)) {
            UniFiInfo uniFiInfo = DeviceStateHolder.getInstance().getUniFiInfo();
            if (uniFiInfo != null && uniFiInfo.getDevices() != null) {
                int currentDevicesCount = uniFiInfo.getDevices().size();
                int maximumAllowedDevices = uniFiInfo.getAllowedDevicesLimit();
                devicesCount = new DevicesCount(currentDevicesCount, maximumAllowedDevices);
                countView = rootView.findViewById(R.id.tv_uni_fi_device_count);
            }
        } else if ("EONMOBILE".equals(deviceType)) {
            EonInfo eonInfo = DeviceStateHolder.getInstance().getEonInfo();
            if (eonInfo != null && eonInfo.getMobileDevices() != null) {
                int currentDevicesCount = eonInfo.getMobileDevices().size();
                int maximumAllowedDevices = eonInfo.getAllowedMobileDevicesLimit();
                devicesCount = new DevicesCount(currentDevicesCount, maximumAllowedDevices);
                countView = rootView.findViewById(R.id.tv_eon_mobile_device_count);
            }
        } else if ("EONSMARTTV".equals(deviceType)) {
            EonInfo eonInfo = DeviceStateHolder.getInstance().getEonInfo();
            if (eonInfo != null && eonInfo.getSmartTvDevices() != null) {
                int currentDevicesCount = eonInfo.getSmartTvDevices().size();
                int maximumAllowedDevices = eonInfo.getAllowedSmartTvDevicesLimit();
                devicesCount = new DevicesCount(currentDevicesCount, maximumAllowedDevices);
                countView = rootView.findViewById(R.id.tv_eon_smart_tv_device_count);
            }
        } else if ("UNIPHONE".equals(deviceType)) {
            UniPhoneInfo uniPhoneInfo = DeviceStateHolder.getInstance().getUniPhoneInfo();
            if (uniPhoneInfo != null && uniPhoneInfo.getDevices() != null) {
                int currentDevicesCount = uniPhoneInfo.getDevices().size();
                int maximumAllowedDevices = uniPhoneInfo.getMaximumAllowedDevices();
                devicesCount = new DevicesCount(currentDevicesCount, maximumAllowedDevices);
                countView = rootView.findViewById(R.id.tv_uni_phone_device_count);
            }
        }

        if (devicesCount != null) {
            setDeviceCountText((TextView) countView, devicesCount);
        }
    }

    @SuppressLint("CheckResult")
    public final void updateView() {

        // The checks run in this order: an ongoing load wins over a stored error, and a stored
        // error wins over an error status. Only a settled state with packages reaches
        // showProductState.
        if (MailboxState.getInstance().loading) {
            progressView.setVisibility(View.VISIBLE);
            rootView.setVisibility(View.GONE);
        } else if (MailboxState.getInstance().error != null) {

            // A failed load shows the error panel, whose retry loads again; the root view remains
            // hidden.
            rootView.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);

            handleError(MailboxState.getInstance().error);
        } else if (MailboxState.getInstance().hasErrorStatus()) {
            onSessionExpired();
        } else if (MailboxState.getInstance().getPackages() != null) {
            showProductState();
        } else {
            progressView.setVisibility(View.VISIBLE);
            // The load is expected to end in refresh, which calls this method again.
            store.load();
        }
    }

    /**
     * Packages go first, so the view is visible and built before the balance is written into it.
     */
    public final void showProductState() {
        showProductPackages(MailboxState.getInstance().getPackages());
        progressView.setVisibility(View.GONE);
        showBalance(MailboxState.getInstance().getBalance());
    }

    /**
     * Copies services from MailboxState into customerAssets and then builds the cards. Calling it
     * again builds the rows anew.
     */
    public final void loadServiceWrappers() {

        ServiceWrapper wrapper;

        // A service that is not found leaves the earlier value in customerAssets, and the same
        // holds for internet and telephony below.
        wrapper = MailboxState.getInstance().findService(EServiceType.VIDEO.toString());
        if (wrapper != null) {
            customerAssets.setTvPackage(wrapper);
        }

        wrapper = MailboxState.getInstance().findService(EServiceType.INTERNET.toString());
        if (wrapper != null) {
            customerAssets.setNetPackage(wrapper);
        }

        List<ServiceWrapper> telServices = new ArrayList<>();
        ServiceWrapper telNumber = MailboxState.getInstance().findService(EServiceType.TELEPHONY.toString());
        ServiceWrapper telNumberAdditional = MailboxState.getInstance().findService(EServiceType.TELEPHONY_ADDITIONAL.toString());

        // The main telephony service wins, and the additional one is used only when the main one
        // is missing. The list built here therefore holds at most one service, and the duplicate
        // layout is not chosen for it.
        if (telNumber != null) {
            telServices.add(telNumber);
            customerAssets.setTelPackages(telServices);
        } else if (telNumberAdditional != null) {
            telServices.add(telNumberAdditional);
            customerAssets.setTelPackages(telServices);
        }

        // The contracts line names only the first product package.
        if (MailboxState.getInstance().getPackages() != null && MailboxState.getInstance().getPackages().getProductPackages() != null && MailboxState.getInstance().getPackages().getProductPackages().size() > 0) {
            TextView contractsView = (TextView) rootView.findViewById(R.id.tv_contracts);
            contractsView.setText(getString(R.string.monthly_installment, MailboxState.getInstance().getPackages().getProductPackages().get(0).getPackageName()));
        }

        populateCards();
    }

    public final void populateCards() {

        // The rows of an earlier render are replaced, not added to.
        ViewGroup container = (ViewGroup) rootView.findViewById(R.id.container_service);
        container.removeAllViews();

        // TV
        final ServiceWrapper tvPackage = customerAssets.getTvPackage();
        // The numbers 0, 1 and 2 are passed on as the "type" extra when a row is tapped.
        addServiceItem(container, tvPackage, 0, false, R.drawable.service_gradient_0, R.string.service_0, R.string.method_three);

        // Internet
        ServiceWrapper netPackage = customerAssets.getNetPackage();
        addServiceItem(container, netPackage, 1, false, R.drawable.service_gradient_1, R.string.service_1, R.string.method_one);

        // Telephony
        if (customerAssets.getTelPackages() != null) {
            // When there is more than one telephony service, every telephony row uses the
            // duplicate layout.
            boolean duplicate = customerAssets.getTelPackages().size() > 1;
            for (ServiceWrapper telPackage : customerAssets.getTelPackages()) {
                addServiceItem(container, telPackage, 2, duplicate, R.drawable.service_gradient_2, R.string.service_2, R.string.method_two);
            }
        }

        // A new list copied from the TV package's offers. Card indexes in the callbacks below
        // point into this list, not into the package's own list.
        addOns = new ArrayList<>();
        if (tvPackage != null && tvPackage.getService().getNonIncludedAddons() != null) {
            addOns.addAll(tvPackage.getService().getNonIncludedAddons());
        }

        cardSlidePanel = (CardSlidePanel) rootView.findViewById(R.id.cardslide_panel);
        if (!addOns.isEmpty()) {
            cardSlidePanel.fillData(addOns);

            cardSlidePanel.setCardSwitchListener(new CardSlidePanel.CardSwitchListener() {

                @Override
                public void onShow(int cardIndex) {

                }

                @Override
                public void onCardVanish(int cardIndex, int fromCard) {

                }

                @Override
                public void onItemClick(View view, int cardIndex) {
                    // The icon and price join a shared-element transition by their transition
                    // names. The result comes back to onActivityResult as request 0.
                    View icon = view.findViewById(R.id.info_icon);
                    View price = view.findViewById(R.id.tv_add_on_price);
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                            Pair.create(icon, ViewCompat.getTransitionName(icon)),
                            Pair.create(price, ViewCompat.getTransitionName(price)));
                    Intent intent = new Intent(getActivity(), TelevisionAddOnActivity.class);
                    intent.putExtra("add_on", addOns.get(cardIndex));
                    startActivityForResult(intent, 0, options.toBundle());
                }

                @Override
                public void onBuyClick(View view, int cardIndex) {

                    // Captured by the dialog callbacks below, which change this object in place.
                    final AddOn clickedAddOn = addOns.get(cardIndex);
                    activeDialog = AddOnDialog.show(getContext(), clickedAddOn, true, new AddOnDialog.AddOnDialogListener() {
                        @Override
                        public void onFailure(boolean handled) {
                            if (!handled) {
                                MessageDisplay.showErrorMessage(rootView, R.string.error_add_on_subscribe);
                            }
                        }

                        @Override
                        public void onSubscribed(boolean pending) {
                            // A pending purchase keeps its card and is only marked in progress. A
                            // completed one is marked enabled, with the current time as text, and
                            // is taken out of the offers.
                            if (pending) {
                                // Pending purchase
                                MessageDisplay.showMessage(rootView, R.string.info_pending_message);
                                clickedAddOn.setInProgress(true);
                            } else {
                                MessageDisplay.showMessage(rootView, R.string.info_add_on_success);
                                clickedAddOn.setBpEnabled("true");
                                clickedAddOn.setBpEnabledTime(new Date().toString());

                                //Remove from non activated
                                addOns.remove(clickedAddOn);
                                if (tvPackage != null) {
                                    //Remove from non activated
                                    if (tvPackage.getService().getNonIncludedAddons() != null) {

                                        if (tvPackage.getService().getNonIncludedAddons().contains(clickedAddOn)) {
                                            tvPackage.getService().getNonIncludedAddons().remove(clickedAddOn);
                                            tvPackage.getService().getPayedOptions().add(clickedAddOn);
                                        }
                                    }
                                }
                            }

                            // After either outcome the panel follows addOns: once addOns is empty,
                            // the panel and its container are hidden; otherwise the panel is
                            // refilled.
                            if (addOns.isEmpty()) {
                                cardSlidePanel.setVisibility(View.GONE);
                                rootView.findViewById(R.id.container_tv_add_ons).setVisibility(View.GONE);
                            } else {
                                cardSlidePanel.fillData(addOns);
                            }
                        }
                    });
                }
            });
        } else {
            // With no offers, the panel and its add-on container are hidden.
            cardSlidePanel.setVisibility(View.GONE);
            rootView.findViewById(R.id.container_tv_add_ons).setVisibility(View.GONE);
        }

    }
}
