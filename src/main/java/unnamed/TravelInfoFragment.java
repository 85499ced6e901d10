/*
 * Shows a travel-service screen driven by shared MailboxState and DashboardStore state. The view
 * is inflated hidden and the fragment registers as a store listener; after layout, loadTravelState
 * (or showRetry when reloadPending is set) decides which banner ids to request through loadBanner.
 * Banners come back through showBanner, which fills either the travel card or the add-on box,
 * depending on the id. When packages are absent, store.load() runs and refresh re-enters
 * loadTravelState. setupAddOn wires a switch that opens an AddOnDialog, updates the AddOn object
 * locally on success and refreshes any InternetServiceFragment.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import com.bumptech.glide.Glide;

import rs.solrivan.App;
import rs.solrivan.R;
import rs.solrivan.domain.AddOn;
import rs.solrivan.domain.Banner;
import rs.solrivan.domain.ServiceWrapper;
import rs.solrivan.domain.UniFiTravelResponse;
import rs.solrivan.domain.enums.EServiceType;
import rs.solrivan.widget.CustomSwitchCompat;

public class TravelInfoFragment extends BaseFragment implements DashboardCallbacks {

    /**
     * Singleton store shared with other screens; its listener list is what calls refresh here.
     */
    public DashboardStore store = DashboardStore.getInstance();
    /**
     * Set in onAttach and cleared in onDetach; showBanner checks it before loading an image.
     */
    public boolean attached;

    public View rootView;
    /**
     * Currently open add-on dialog, kept so that onDestroyView can dismiss it.
     */
    public AddOnDialog activationHelper;
    /**
     * Written by loadTravelState before banners are requested and read by showBanner to decide
     * whether to show the extra link button.
     */
    public boolean isUnifiTravel;

    /**
     * @return A new instance of this fragment.
     */
    public static TravelInfoFragment newInstance() {
        return new TravelInfoFragment();
    }

    public TravelInfoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering stops the store from calling refresh on a fragment whose view is gone; the
        // open dialog is dismissed for the same reason.
        store.listeners.remove(this);

        if (activationHelper != null) {
            activationHelper.dismiss();
        }

        activationHelper = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        attached = false;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_personal_travel, container, false);

        rootView.setVisibility(View.GONE);

        // Registers for refresh callbacks; that callback is what re-runs loadTravelState
        // after store.load().
        store.listeners.add(this);


        // Posting delays the decision until the view has been returned and laid out, so
        // progressView and rootView are ready when loadTravelState or showRetry touches them.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                if (reloadPending) {
                    showRetry();
                } else {
                    loadTravelState();
                }
            }
        });

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        attached = true;
    }

    @Override
    public void showBanner(final Banner banner) {
        // The placeholder is hidden even when rootView is null, so a banner that arrives late
        // still clears the spinner.
        progressView.setVisibility(View.GONE);

        if (rootView == null)
            return;

        rootView.setVisibility(View.VISIBLE);

        // Only these ids fill the travel card, and 13251 fills the add-on box; any other banner id
        // only makes the root visible.
        if ("13249".equals(banner.getId()) || "13296".equals(banner.getId()) || "23581".equals(banner.getId())) {
            ((TextView) rootView.findViewById(R.id.titleView)).setText(banner.getTitle());
            ((TextView) rootView.findViewById(R.id.descriptionView)).setText(banner.getDescription());
            ImageView bannerImage = (ImageView) rootView.findViewById(R.id.bannerImage);

            // Image loading needs a live context, so it is skipped when the fragment is detached
            // or getContext() is null; title and text are still set.
            if (attached && getContext() != null) {
                Glide.with(getContext()).load(banner.getPhotoUrl()).into(bannerImage);
            }

            rootView.findViewById(R.id.install).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    WebLinkLauncher.openStore(getActivity(), "com.logate.unifi");
                }

            });

            rootView.findViewById(R.id.banner).setVisibility(View.VISIBLE);

            // Travel users get the install button alone; others also get a link button that opens
            // the banner's URL.
            if (!isUnifiTravel) {
                rootView.findViewById(R.id.linkContainer).setVisibility(View.VISIBLE);

                Button linkBtn = (Button) rootView.findViewById(R.id.linkBtn);
                linkBtn.setText(banner.getLinkName());
                linkBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebLinkLauncher.openUrl(getActivity(), banner.getUrl());
                    }
                });
            }
        } else if ("13251".equals(banner.getId())) {
            // The add-on box shows the banner description as its title and the optional body
            // rendered as HTML.
            View addOnBox = rootView.findViewById(R.id.add_on);
            TextView title = (TextView) rootView.findViewById(R.id.addOnTitle);
            TextView description = (TextView) rootView.findViewById(R.id.description);

            title.setText(banner.getDescription());

            if (banner.getBody() != null) {
                description.setText(Html.fromHtml(banner.getBody()));
            }

            addOnBox.setVisibility(View.VISIBLE);

            title.setVisibility(View.VISIBLE);
            description.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Configures the add-on box for an existing or absent add-on; isIncluded true or a null add-on
     * leaves only the price logic, with no switch.
     */
    public final void setupAddOn(final boolean isIncluded, final AddOn activationAddOn) {
        View addOnBox = rootView.findViewById(R.id.add_on);
        TextView price = (TextView) addOnBox.findViewById(R.id.price);

        // The price is shown only for an add-on that is not yet enabled, so an active add-on shows
        // no price.
        if (activationAddOn != null && !activationAddOn.getBpEnabled().equalsIgnoreCase("true")) {
            price.setText(activationAddOn.getPriceString(getContext()));
        } else {
            price.setVisibility(View.GONE);
        }

        final CustomSwitchCompat toggle =  ((CustomSwitchCompat) addOnBox.findViewById(R.id.add_on_state));

        if (isIncluded || activationAddOn == null) {
            toggle.setVisibility(View.GONE);
        } else {
            // The switch mirrors the current enabled flag and is locked while a previous change is
            // still marked in progress.
            toggle.setCheckedState(activationAddOn.getBpEnabled().equalsIgnoreCase("true"));
            toggle.setEnabled(!activationAddOn.isInProgress());

            toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(final CompoundButton buttonView, final boolean activation) {
                    // Turning off a non-deactivatable add-on never opens the dialog; an error
                    // using the value 30 is shown and the switch is forced back on.
                    if (!activation && !activationAddOn.isDeactivatable()) {
                        MessageDisplay.showErrorMessage(rootView, getString(R.string.deactivation_date, 30));
                        toggle.setCheckedState(true);

                        return;
                    }

                    // The dialog is kept in activationHelper so it can be dismissed when the view
                    // is destroyed.
                    activationHelper = AddOnDialog.show(getContext(), activationAddOn, activation, new AddOnDialog.AddOnDialogListener() {
                        @Override
                        public void onFailure(boolean result) {
                            if (!result) {
                                MessageDisplay.showErrorMessage(rootView, activation ? R.string.add_on_error : R.string.deactivate_error);
                                toggle.setCheckedState(!activation);

                                return;
                            }

                            // Either result reverts the switch to its state before the tap: a true
                            // one on cancel, a false one, with an error, when the back end refuses.
                            toggle.setCheckedState(!activation);
                        }

                        @Override
                        public void onSubscribed(boolean result) {
                            // A true result marks the change as pending: the add-on is flagged in
                            // progress and the switch stays disabled until data reloads.
                            if (result) {
                                activationAddOn.setInProgress(true);
                                toggle.setEnabled(false);

                                MessageDisplay.showSuccessMessage(rootView, activation ? R.string.add_on_success_activate : R.string.add_on_success_activate_d);
                            } else {

                                // A false result applies the change locally straight away.
                                // Activation sets the enabled flag, blocks deactivation and stamps
                                // today's date as yyyy-MM-dd, and deactivation clears both.
                                if (activation) {
                                    // A free add-on (list price "0.0") that is now enabled has its
                                    // box hidden, matching loadTravelState, which skips the add-on
                                    // banner in that case.
                                    if (activationAddOn.getListPrice().equalsIgnoreCase("0.0")) {
                                        rootView.findViewById(R.id.add_on).setVisibility(View.GONE);
                                    }

                                    activationAddOn.setBpEnabled("true");
                                    activationAddOn.setDeactivatable(false);
                                    activationAddOn.setBpEnabledTime(DateFormatUtils.formatDate(new Date(), "yyyy-MM-dd"));
                                } else {
                                    activationAddOn.setBpEnabled("false");
                                    activationAddOn.setBpEnabledTime(null);
                                }

                                MessageDisplay.showSuccessMessage(rootView, activation ? R.string.add_on_success_d_activate : R.string.add_on_success_d_activate_d);

                                // The analytics event carries the add-on's billing code, billing
                                // name and mapping type; its name depends on activate versus
                                // deactivate.
                                Map<String, String> map = new HashMap<>();
                                map.put("id", activationAddOn.getBillingCode());
                                map.put("name", activationAddOn.getBillingName());
                                map.put("service_type", activationAddOn.getMappingType());

                                App.logEvent(activation ? "potvrda_aktivacije_dodatka" : "potvrda_deaktivacije_dodatka", map);
                            }

                            // Whatever the result, every InternetServiceFragment in the same
                            // fragment manager is refreshed; a null fragment list is skipped.
                            if (getFragmentManager().getFragments() != null) {
                                for (Fragment fragment : getFragmentManager().getFragments()) {
                                    if (fragment instanceof InternetServiceFragment) {
                                        ((InternetServiceFragment) fragment).refresh();
                                    }
                                }
                            }
                        }
                    });
                }
            });
        }


    }


    @Override
    public void refresh() {
        // Store callbacks can arrive after the fragment is detached, so the method returns before
        // touching views or context.
        if (!isAdded() || getContext() == null) return;

        // Clearing the flag makes a later onCreateContentView run loadTravelState instead of
        // triggering another load.
        reloadPending = false;
        loadTravelState();
    }

    /**
     * Picks the view from shared mailbox state. In order: still loading shows the placeholder, a
     * load error is handled, a restricted service shows unavailable, missing packages start a load
     * and waits for refresh, then travel or non-travel banners follow.
     */
    public final void loadTravelState() {
        if (MailboxState.getInstance().loading) {
            progressView.setVisibility(View.VISIBLE);

            return;
        }

        if (MailboxState.getInstance().error != null) {
            progressView.setVisibility(View.GONE);

            handleError(MailboxState.getInstance().error);

            return;
        }

        // The internet service is looked up by the enum's string form; when none is found, the
        // branch at the bottom shows the non-travel banner.
        ServiceWrapper internet = MailboxState.getInstance().findService(EServiceType.INTERNET.toString());

        if (internet != null) {
            // A service error status replaces all banners with showStatusError, and the
            // placeholder is left as it is.
            if (MailboxState.getInstance().hasErrorStatus()) {
                this.showStatusError();
            } else {
                // Without a user record, the load is started and the method returns; refresh
                // calls back here once data arrives.
                if (MailboxState.getInstance().getPackages() == null) {
                    progressView.setVisibility(View.VISIBLE);
                    store.load();

                    return;
                }

                if (internet.getService().isHasUnifiTravel()) {
                    this.isUnifiTravel = true;

                    // Travel state is built from the service flags, and the add-on is attached
                    // only when travel is not already included.
                    UniFiTravelResponse travel = new UniFiTravelResponse();
                    travel.setIncluded(internet.getService().isUnifiTravelIncluded());

                    if (!internet.getService().isUnifiTravelIncluded()) {
                        travel.setActivationAddOn(internet.getService().getUnifiTravelAddon());
                    }

                    String travelInfo = "loadTravelInfo: " + travel.toString();
                    loadBanner("13249");
                    setupDocumentsLink();

                    // When travel is included, or the add-on is free ("0.0") and already enabled,
                    // only the travel banner is shown. This return skips hiding progressView at
                    // the end; showBanner hides it when the banner arrives.
                    if (travel.isIncluded() || (travel.getActivationAddOn() != null && travel.getActivationAddOn()
                            .getListPrice().equalsIgnoreCase("0.0") && travel.getActivationAddOn().getBpEnabled().equalsIgnoreCase("true"))) {
                        return;
                    }

                    // Otherwise the add-on banner is requested and the switch is configured; for
                    // example, a paid add-on that is not yet enabled shows its price and an
                    // unchecked switch.
                    loadBanner("13251");

                    this.setupAddOn(travel.isIncluded(), travel.getActivationAddOn());
                } else {
                    this.isUnifiTravel = false;

                    // The brand flag picks which of two non-travel banner ids to request.
                    loadBanner(App.isAlternateBrand() ? "23581" : "13296");
                    this.setupDocumentsLink();
                }

                progressView.setVisibility(View.GONE);
            }
        } else {
            // With no internet service, the screen falls back to the same non-travel banner and
            // documents link as a service without travel.
            this.isUnifiTravel = false;

            loadBanner(App.isAlternateBrand() ? "23581" : "13296");
            this.setupDocumentsLink();

            progressView.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the placeholder up while reloading; the result arrives through refresh.
     */
    public final void showRetry() {
        progressView.setVisibility(View.VISIBLE);
        store.load();
    }

    /**
     * Makes links inside the text view clickable and wires the documents button to open a fixed
     * pricing and documentation page.
     */
    public final void setupDocumentsLink() {
        TextView buttonText = (TextView) rootView.findViewById(R.id.textView);

        buttonText.setMovementMethod(LinkMovementMethod.getInstance());
        LinkHelper.linkify(buttonText);

        rootView.findViewById(R.id.document_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap also logs an analytics event whose url entry is the same address that
                // was opened.
                WebLinkLauncher.openUrl(getActivity(), "http://provider.example/podrska/cjenovnici-i-dokumentacija?tab=306/10317/10321");

                Map<String, String> map = new HashMap<>();
                map.put("url", "http://provider.example/podrska/cjenovnici-i-dokumentacija?tab=306/10317/10321");

                App.logEvent("otvaranje_pdfa", map);
            }
        });
    }
}
