/*
 * Runs the Home tab and the screens it opens against the test back end, logging in first and
 * waiting until the dashboard has loaded. It checks the shown texts and the activities started by
 * clicks, rebuilding each started screen from its intent, and it checks the back-end account to
 * confirm that a purchase reached the server. The dashboard store and mailbox state are singletons
 * shared by all screens, so every test clears the store afterwards, and some tests reset the state
 * and load again to check what survives a fresh load.
 */
package rs.solrivan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import backend.HomeRoutes;

import rs.solrivan.App;
import rs.solrivan.BasePackageActivity;
import rs.solrivan.ChannelsActivity;
import rs.solrivan.MainActivity;
import rs.solrivan.ModalActivity;
import rs.solrivan.R;
import rs.solrivan.ScreenTest;
import rs.solrivan.StartAndSessionTest;
import rs.solrivan.TelevisionAddOnActivity;
import rs.solrivan.domain.AddOn;
import rs.solrivan.domain.ServiceWrapper;
import unnamed.AccountReactivationFragment;
import unnamed.BillingFragment;
import unnamed.DashboardFragment;
import unnamed.DashboardStore;
import unnamed.DeviceListFragment;
import unnamed.EonDevicesFragment;
import unnamed.HomeFragment;
import unnamed.MailboxState;
import unnamed.ProfileFragment;
import unnamed.SessionState;
import unnamed.SupersetFragment;
import unnamed.TravelInfoFragment;
import unnamed.UniPhoneFragment;
import unnamed.UnifiCardFragment;

/** J8: the dashboard on Home, its add-on cards and dialog, and the package screen. */
public class HomeTest extends ScreenTest {

    /**
     * The store singleton outlives each test, so it is cleared so that the next test's load starts
     * from scratch.
     */
    @After public void clearStore() {
        DashboardStore.getInstance().clear();
    }

    /**
     * Waits until the balance view exists and is shown, which happens only after the dashboard
     * data has arrived.
     */
    public static MainActivity home() {
        MainActivity activity = launch(MainActivity.class).get();
        // The null check comes first because the view is not inflated until the dashboard content
        // is in place.
        waitFor(() -> activity.findViewById(R.id.tv_balance) != null && activity.findViewById(R.id.tv_balance).isShown());
        return activity;
    }

    /**
     * Clicks the positive button of the latest dialog, then idles so that the work the click posts
     * has run before the caller continues.
     */
    public static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test public void homeShowsBalanceServicesDevicesAndCardsThatOpenDetails() throws Exception {
        logIn("marko", "Lozinka123");
        MainActivity activity = home();
        // The balance is shown as the saldo number followed by the currency suffix.
        assertEquals("-1250.55 din.", ((TextView) activity.findViewById(R.id.tv_balance)).getText().toString());
        ViewGroup services = activity.findViewById(R.id.container_service);
        assertEquals(3, services.getChildCount());
        // Device counts show used over allowed, for example 1 of 5 mobile devices and 1 of 4 Wi-Fi
        // devices.
        assertEquals("Uređaji\n1/5", ((TextView) activity.findViewById(R.id.tv_eon_mobile_device_count)).getText().toString());
        assertEquals("Uređaji\n1/4", ((TextView) activity.findViewById(R.id.tv_uni_fi_device_count)).getText().toString());
        assertEquals("HBO paket", ((TextView) activity.findViewById(R.id.tv_add_on_name)).getText().toString());

        ((View) activity.findViewById(R.id.tv_add_on_name).getParent().getParent()).performClick();
        // getNextStartedActivity hands out each started intent once, so every click is followed by
        // its own read.
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(TelevisionAddOnActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("TV-HBO", ((AddOn) details.getParcelableExtra("add_on")).getBillingCode());

        services.getChildAt(0).performClick();
        Intent packageScreen = shadowOf(activity).getNextStartedActivity();
        assertEquals(BasePackageActivity.class.getName(), packageScreen.getComponent().getClassName());
        // The first service row opens the package screen with type 0.
        assertEquals(0, packageScreen.getIntExtra("type", -1));
    }

    @Test public void buyingAnAddOnAsksThenTheBackEndHoldsItAndALaterLoadShowsIt() throws Exception {
        logIn("marko", "Lozinka123");
        MainActivity activity = home();
        click(activity, R.id.btn_next_card);
        assertEquals("Sport paket", ((TextView) activity.findViewById(R.id.tv_add_on_name)).getText().toString());
        // Buying asks for confirmation. After success the back-end account shows the add-on
        // switched on, and the bought add-on leaves the cards, so HBO shows again.
        click(activity, R.id.btn_buy);
        confirm();
        waitForText(activity, activity.getString(R.string.info_add_on_success));
        JsonObject account = backend.account("username", "marko");
        assertEquals("true", HomeRoutes.findAddOn(account, "TV-SPORT").get("bpEnabled").getAsString());
        assertEquals("HBO paket", ((TextView) activity.findViewById(R.id.tv_add_on_name)).getText().toString());

        // the pending one stays on its card, marked, after a fresh load too
        click(activity, R.id.btn_buy);
        confirm();
        waitForText(activity, activity.getString(R.string.info_pending_message));
        // The state is reset before the new load so that the wait below cannot be satisfied by the
        // old packages.
        MailboxState.getInstance().reset();
        DashboardStore.getInstance().load();
        waitFor(() -> MailboxState.getInstance().getPackages() != null && !MailboxState.getInstance().loading);
        idle();
        ServiceWrapper tv = MailboxState.getInstance().findService("VIDEO");
        // Only HBO is left as a non-included add-on, and the fresh load keeps it marked in
        // progress, with the pending marker shown on its card.
        assertEquals(1, tv.getService().getNonIncludedAddons().size());
        assertTrue(tv.getService().getNonIncludedAddons().get(0).isInProgress());
        assertTrue(activity.findViewById(R.id.tv_add_on_pending).isShown());
    }

    @Test public void anAddOnSwitchedOnInItsDetailsLeavesTheCards() throws Exception {
        logIn("marko", "Lozinka123");
        MainActivity activity = home();
        HomeFragment tab = (HomeFragment) StartAndSessionTest.tabFragment(activity);
        DashboardFragment dashboard = (DashboardFragment) tab.getChildFragmentManager().findFragmentById(R.id.tab_screen_1);
        // the details screen hands back a parcelled copy, switched on
        Parcel parcel = Parcel.obtain();
        MailboxState.getInstance().findService("VIDEO").getService().getNonIncludedAddons().get(0).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        AddOn result = AddOn.CREATOR.createFromParcel(parcel);
        result.setBpEnabled("true");
        // A RESULT_OK carrying the switched-on HBO copy removes it from the cards, so Sport
        // becomes the current card and its click opens Sport's details.
        dashboard.onActivityResult(0, android.app.Activity.RESULT_OK, new Intent().putExtra("add_on", result));
        assertEquals("Sport paket", ((TextView) activity.findViewById(R.id.tv_add_on_name)).getText().toString());
        ((View) activity.findViewById(R.id.tv_add_on_name).getParent().getParent()).performClick();
        assertEquals("TV-SPORT", ((AddOn) shadowOf(activity).getNextStartedActivity().getParcelableExtra("add_on")).getBillingCode());

        // the TV row's package screen: the store's channels, and HBO switched on, not included
        ((ViewGroup) activity.findViewById(R.id.container_service)).getChildAt(0).performClick();
        BasePackageActivity screen = Robolectric.buildActivity(BasePackageActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().visible().get();
        assertTrue(screen.findViewById(R.id.channels_tv).isShown());
        java.util.List<String> states = texts(screen.findViewById(R.id.package_add_ons));
        // The package screen lists one included add-on and two active ones.
        assertEquals(1, java.util.Collections.frequency(states, screen.getString(R.string.package_add_on_included)));
        assertEquals(2, java.util.Collections.frequency(states, screen.getString(R.string.package_add_on_active)));
    }

    @Test public void aScreenWhoseViewIsMadeAgainListensToTheStoreOnce() throws Exception {
        logIn("marko", "Lozinka123");
        MainActivity activity = home();
        FragmentManager manager = activity.getSupportFragmentManager();
        // Each screen is hosted, detached and attached again, which tears down and recreates its
        // view.
        for (Fragment screen : new Fragment[] {DashboardFragment.newInstance(), BillingFragment.newInstance(),
                EonDevicesFragment.newInstance(false), UniPhoneFragment.newInstance(),
                DeviceListFragment.newInstance(), ProfileFragment.newInstance()}) {
            // The profile screen listens to the session state; the others listen to the dashboard
            // store.
            java.util.List<?> listeners = screen instanceof ProfileFragment
                    ? SessionState.getInstance().listeners : DashboardStore.getInstance().listeners;
            host(activity, screen);
            manager.beginTransaction().detach(screen).commitNow();
            // A detached screen must not stay registered, and after attaching it must appear
            // exactly once, not once for each view it has had.
            assertFalse(listeners.contains(screen));
            manager.beginTransaction().attach(screen).commitNow();
            idle();
            assertEquals(1, java.util.Collections.frequency(listeners, screen));
        }
    }

    @Test public void aFailedLoadShowsTheErrorAndRetryLoadsAgain() throws Exception {
        logIn("marko", "Lozinka123");
        String token = App.getAccessToken();
        // Changing the stored token on the back end makes the app's requests fail, which brings up
        // the error view with the unknown-error text.
        backend.account("username", "marko").addProperty("token", "expired");
        MainActivity activity = launch(MainActivity.class).get();
        waitFor(() -> activity.findViewById(R.id.base_error).isShown());
        assertTrue(texts(activity).contains(activity.getString(R.string.error_unknown)));

        // Putting the old token back lets Retry load the dashboard again.
        backend.account("username", "marko").addProperty("token", token);
        click(activity, R.id.base_retry);
        waitFor(() -> activity.findViewById(R.id.tv_balance).isShown());
    }

    @Test public void dashboardTilesOpenTheirCardsInTheModalScreen() throws Exception {
        logIn("marko", "Lozinka123");
        MainActivity activity = home();
        // Tiles and cards are paired by index: each tile starts the modal screen, which is rebuilt
        // from its intent and must host the matching card.
        int[] tiles = {R.id.container_my_service, R.id.container_order, R.id.container_invoice_payments,
                R.id.container_terminal_equipment};
        Class<?>[] cards = {EonDevicesFragment.class, UnifiCardFragment.class, UniPhoneFragment.class,
                TravelInfoFragment.class};
        for (int i = 0; i < tiles.length; i++) {
            click(activity, tiles[i]);
            Intent modal = shadowOf(activity).getNextStartedActivity();
            ModalActivity screen = Robolectric.buildActivity(ModalActivity.class, modal).setup().visible().get();
            idle();
            assertTrue(cards[i].isInstance(screen.getSupportFragmentManager().findFragmentById(R.id.modal_content)));
        }

        // the superset promo banner opens the Superset card with its photo
        View banner = activity.findViewById(R.id.banner_image);
        // The banner gets its click listener only after its data has loaded, so the test waits
        // before clicking.
        waitFor(banner::hasOnClickListeners);
        banner.performClick();
        Intent superset = shadowOf(activity).getNextStartedActivity();
        assertTrue(superset.getStringExtra("extra_superset_image").endsWith("/banners/promo.png"));
        ModalActivity screen = Robolectric.buildActivity(ModalActivity.class, superset).setup().visible().get();
        idle();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.modal_content) instanceof SupersetFragment);
        // This account sees the not-eligible text on the Superset card.
        assertTrue(texts(screen).contains(screen.getString(R.string.superset_not_eligible)));
    }

    /**
     * For this account the app lands on the reactivation screen instead of the dashboard.
     */
    @Test public void aDisconnectedAccountLandsOnTheAccountScreen() throws Exception {
        logIn("petar", "Lozinka123");
        MainActivity activity = launch(MainActivity.class).get();
        waitFor(() -> StartAndSessionTest.rootFragment(activity) instanceof AccountReactivationFragment);
    }

    @Test public void packageScreenShowsChannelsAndSwitchesAnAddOnOn() throws Exception {
        logIn("marko", "Lozinka123");
        // The store is loaded directly, without the Home screen, and the VIDEO service and
        // channels are passed as extras the way the Home row passes them.
        DashboardStore.getInstance().load();
        waitFor(() -> MailboxState.getInstance().getPackages() != null && !MailboxState.getInstance().loading);
        Intent intent = new Intent(App.getInstance(), BasePackageActivity.class)
                .putExtra("type", 0)
                .putExtra("base_package", MailboxState.getInstance().findService("VIDEO"))
                .putExtra("channels", MailboxState.getInstance().getChannels());
        BasePackageActivity activity = Robolectric.buildActivity(BasePackageActivity.class, intent).setup().visible().get();
        assertTrue(texts(activity).contains("Total Home 100"));
        click(activity, R.id.channels_tv);
        Intent channels = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChannelsActivity.class.getName(), channels.getComponent().getClassName());
        ChannelsActivity grid = Robolectric.buildActivity(ChannelsActivity.class, channels).setup().visible().get();
        // The channel screen shows the channel count and how many of them are in HD.
        assertEquals("3 kanala, 2 u HD-u", ((TextView) grid.findViewById(R.id.detail_text)).getText().toString());

        ViewGroup addOns = activity.findViewById(R.id.package_add_ons);
        View sport = null;
        for (int i = 0; i < addOns.getChildCount(); i++) {
            // Finds the Sport row by its name text among the package's add-on rows.
            if ("Sport paket".equals(((TextView) addOns.getChildAt(i).findViewById(R.id.add_on_name)).getText().toString())) {
                sport = addOns.getChildAt(i);
            }
        }
        sport.findViewById(R.id.add_on_activate).performClick();
        confirm();
        // The screen sets RESULT_OK once the activation succeeds, and the back-end account then
        // holds Sport switched on.
        waitFor(() -> shadowOf(activity).getResultCode() == android.app.Activity.RESULT_OK);
        assertEquals("true", HomeRoutes.findAddOn(backend.account("username", "marko"), "TV-SPORT").get("bpEnabled").getAsString());
    }
}
