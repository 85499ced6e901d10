/*
 * Robolectric tests that drive the service pages of the main activity against the stub back end
 * kept by ScreenTest. Each test logs in, loads the shared DashboardStore and hosts one page
 * fragment. It then clicks views and dialog buttons and checks both the drawn views and the JSON
 * the stub holds for the account. Back-end replies arrive asynchronously, so the tests poll with
 * waitFor and then call idle to run main-looper work posted by the reply. DashboardStore is a
 * singleton, so clearStore runs after each test to keep a page hosted in one test from reacting to
 * loads in the next.
 */
package rs.solrivan.internet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneOffset;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import backend.HomeRoutes;
import rs.solrivan.BasePackageActivity;
import rs.solrivan.InternetUsageActivity;
import rs.solrivan.MainActivity;
import rs.solrivan.R;
import rs.solrivan.ScreenTest;
import rs.solrivan.widget.VerticalBarChart;
import unnamed.DashboardStore;
import unnamed.InternetServiceFragment;
import unnamed.MailboxQuotaFragment;
import unnamed.MailboxState;
import unnamed.TravelInfoFragment;
import unnamed.UnifiCardFragment;

/** J18-J20, J22, J23: the internet pager, the internet page and its usage chart, UniFi and travel. */
public class InternetTest extends ScreenTest {

    /** Marko logged in, on the main screen, with his data loaded. */
    public static MainActivity loggedIn() throws Exception {
        // The session must exist before the activity launches. Once the store load has run and
        // MailboxState stops loading, a page hosted by the caller finds its data already in place.
        logIn("marko", "Lozinka123");
        MainActivity activity = launch(MainActivity.class).get();
        DashboardStore.getInstance().load();
        waitFor(() -> !MailboxState.getInstance().loading);
        return activity;
    }

    /** The button of the dialog shown last. */
    public static void clickDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // Running the looper here lets the button's handler, and any dialog dismissal or request
        // it posts, take effect before the caller asserts.
        idle();
    }

    /**
     * Reads the add-on from the stub's stored account rather than from the page, so assertions
     * check what the back end holds. A test can also rename its billing code to make a later
     * request miss it.
     */
    public JsonObject addOn(String billingCode) {
        return HomeRoutes.findAddOn(backend.account("username", "marko"), billingCode);
    }

    /**
     * Listeners are removed before the data is cleared. Otherwise a page left over from this test
     * could still be notified by the next test's load.
     */
    @After public void clearStore() {
        DashboardStore.getInstance().listeners.clear();
        DashboardStore.getInstance().clear();
    }

    /**
     * The four adapter positions must yield the mailbox, internet, UniFi and travel fragments in
     * that order. Each click on the indicator moves one page on, so after four clicks from page 0
     * the pager wraps back to 0, which the last assertion checks.
     */
    @Test public void servicesTabPagesThroughMailInternetUnifiAndTravel() throws Exception {
        MainActivity activity = loggedIn();
        click(activity, R.id.tab_services);
        ViewPager pager = activity.findViewById(R.id.internet_pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("UniFi", pager.getAdapter().getPageTitle(2));
        Class<?>[] pages = {MailboxQuotaFragment.class, InternetServiceFragment.class, UnifiCardFragment.class,
                TravelInfoFragment.class};
        for (int i = 0; i < 4; i++) {
            assertEquals(i, pager.getCurrentItem());
            Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, i);
            assertTrue(pages[i].isInstance(page));
            click(activity, R.id.internet_pager_indicator);
        }
        assertEquals(0, pager.getCurrentItem());
    }

    /**
     * Switching the booster opens a confirmation first. Cancelling leaves both the switch and the
     * stored flag off. Confirming sets the flag on the stub, and the switch follows the reply.
     */
    @Test public void boosterSwitchAsksFirstThenTheBackEndHoldsIt() throws Exception {
        MainActivity activity = loggedIn();
        View page = host(activity, InternetServiceFragment.newInstance()).getView();
        waitForText(activity, "Turbo brzina");
        assertTrue(texts(activity).contains("Kablovski modem"));
        assertEquals("100/20 Mb/s", ((TextView) page.findViewById(R.id.tv_intSpeed)).getText() + " "
                + ((TextView) page.findViewById(R.id.tv_option_booster_unit)).getText());
        CompoundButton booster = page.findViewById(R.id.switchCompat_option);

        booster.performClick();
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(booster.isChecked());
        // A cancelled dialog must send nothing, so the stored flag is still "false".
        assertEquals("false", addOn("INT-BOOST").get("bpEnabled").getAsString());

        booster.performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The switch is checked only after the reply, so the test waits for the stored flag and
        // runs idle before asserting.
        waitFor(() -> "true".equals(addOn("INT-BOOST").get("bpEnabled").getAsString()));
        idle();
        assertTrue(booster.isChecked());

        page.findViewById(R.id.frame_package).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BasePackageActivity.class.getName(), next.getComponent().getClassName());
        // A default of -1 makes a missing "type" extra fail the assertion instead of passing as 0.
        assertEquals(1, next.getIntExtra("type", -1));

        // switched off again (once the page has the reply to switching on), the page drawn anew shows it off
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Waiting for the earlier dialog to close first ensures that getLatestDialog, used in the
        // next line, returns the new dialog for this click.
        booster.performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "false".equals(addOn("INT-BOOST").get("bpEnabled").getAsString())
                && !ShadowDialog.getLatestDialog().isShowing());
        // A freshly hosted fragment builds its view from the store again. The wait covers a view
        // that is not yet inflated when host returns.
        View again = host(activity, InternetServiceFragment.newInstance()).getView();
        waitFor(() -> again.findViewById(R.id.switchCompat_option) != null);
        assertFalse(((CompoundButton) again.findViewById(R.id.switchCompat_option)).isChecked());
    }

    /**
     * The device at index 1 is taken out of the stub before login, so the first draw has the
     * devices block hidden. It is then appended again, and two reloads run. The speed block must
     * have exactly one child and the devices block exactly two, so binding the page again must not
     * duplicate rows. The new device's label must also appear.
     */
    @Test public void aReloadDrawsTheSpeedBlockAndDevicesOnceAndShowsDevicesThatCameLater() throws Exception {
        com.google.gson.JsonArray devices = backend.account("username", "marko").getAsJsonObject("internalDevices")
                .getAsJsonArray("devices");
        // The array is edited in place; the test relies on the next load reading the changed
        // account.
        com.google.gson.JsonElement modem = devices.remove(1);
        MainActivity activity = loggedIn();
        View page = host(activity, InternetServiceFragment.newInstance()).getView();
        waitForText(activity, "Turbo brzina");
        assertEquals(View.GONE, page.findViewById(R.id.content_devices).getVisibility());

        devices.add(modem);
        // Two loads rather than one, so a second bind over existing rows is covered too.
        for (int load = 0; load < 2; load++) {
            DashboardStore.getInstance().load();
            waitFor(() -> !MailboxState.getInstance().loading);
            idle();
        }
        assertEquals(1, ((android.view.ViewGroup) page.findViewById(R.id.content_package)).getChildCount());
        assertEquals(2, ((android.view.ViewGroup) page.findViewById(R.id.content_devices)).getChildCount());
        assertTrue(texts(page).contains("Kablovski modem"));
    }

    /**
     * The usage entry starts InternetUsageActivity. That intent is built into a real activity, so
     * the chart shows what the stub returns: five bars, the last labelled "nov" with a value of 70
     * (within 0.01).
     */
    @Test public void usageChartShowsTheMonthsTheBackEndHolds() throws Exception {
        MainActivity activity = loggedIn();
        host(activity, InternetServiceFragment.newInstance());
        waitForText(activity, activity.getString(R.string.internet_usage));
        click(activity, R.id.internet_usage);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity only records the intent, so the activity is built and set up from
        // it here.
        InternetUsageActivity usage = Robolectric.buildActivity(InternetUsageActivity.class, next).setup().get();
        waitForText(usage, "jul - novembar");
        VerticalBarChart chart = usage.findViewById(R.id.vertical_chart);
        assertEquals(5, chart.bars.size());
        assertEquals("nov", chart.bars.get(4).label);
        assertEquals(70f, chart.bars.get(4).value, 0.01f);
    }

    /**
     * Two failures must show different messages. With no internetUsage data in the account, the
     * "temporarily unavailable" text appears. With the route answering HTTP 500, the generic error
     * text appears.
     */
    @Test public void usageErrorStatesTellUnavailableFromServerFault() throws Exception {
        logIn("marko", "Lozinka123");
        backend.account("username", "marko").remove("internetUsage");
        InternetUsageActivity usage = launch(InternetUsageActivity.class).get();
        waitForText(usage, usage.getString(R.string.internet_usage_error_service_temporarily_unavailable));

        // Putting a handler into routes replaces the stub's reply for that path; later launches in
        // this test get the 500.
        backend.routes.put("api/getInternetUsage", call -> new backend.StubBackend.Reply(500, null));
        InternetUsageActivity failing = launch(InternetUsageActivity.class).get();
        waitForText(failing, failing.getString(R.string.error_generic));
    }

    /**
     * Buying the add-on and switching the service status each go through a confirmation dialog.
     * Both are checked against the stub's stored values, and the card's drawn state is checked
     * after each reply.
     */
    @Test public void unifiAddOnPurchaseAndStatusSwitchReachTheBackEnd() throws Exception {
        MainActivity activity = loggedIn();
        View card = host(activity, UnifiCardFragment.newInstance()).getView();
        waitForText(activity, "UniFi 10 GB");
        assertTrue(texts(activity).contains("Laptop"));
        // bound again by a later load: each add-on and device once
        DashboardStore.getInstance().load();
        waitFor(() -> !MailboxState.getInstance().loading);
        idle();
        // After the extra load the card must still hold one add-on row and four device rows.
        assertEquals(1, ((android.view.ViewGroup) card.findViewById(R.id.addons_container)).getChildCount());
        assertEquals(4, ((android.view.ViewGroup) card.findViewById(R.id.devices_container)).getChildCount());

        // Confirming the purchase turns the add-on's stored flag to "true".
        card.findViewById(R.id.addon_item_continue).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "true".equals(addOn("UNIFI-10").get("bpEnabled").getAsString()));

        CompoundButton status = card.findViewById(R.id.tb_activate);
        assertTrue(status.isChecked());
        status.performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        JsonObject unifi = backend.account("username", "marko").getAsJsonObject("unifiData");
        // The stub stores the status as a string, "0" for off and "1" for on, as the waits here
        // and below expect.
        waitFor(() -> "0".equals(unifi.get("unifiStatus").getAsString()));
        // the card draws the switched-off state once the reply is in
        View devices = card.findViewById(R.id.devices_container);
        // Off means the switch is unchecked but still shown, while the device list is hidden.
        waitFor(() -> !status.isChecked() && status.isShown() && !devices.isShown());

        // and on again: asked first, then switched
        android.app.Dialog asked = ShadowDialog.getLatestDialog();
        // The earlier dialog is held so the assertion can tell that this click opened a new dialog
        // rather than finding the old one.
        status.performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() != asked && ShadowDialog.getLatestDialog().isShowing());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "1".equals(unifi.get("unifiStatus").getAsString()));
        // The switch is enabled again only once the reply is handled, so the wait includes
        // isEnabled.
        waitFor(() -> status.isChecked() && status.isEnabled() && devices.isShown());

        // no reply: the switch goes back
        backend.stop();
        // With the stub stopped the request gets no answer. The switch must end enabled and still
        // checked, as it was before the click.
        status.performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> status.isEnabled() && status.isChecked());
        // A new stub is started and stored in the shared field, so later code that uses the back
        // end has one running.
        backend = new backend.StubBackend().start(0);
    }

    /**
     * The device at index 0 is removed from the stub after the first draw. After a reload the card
     * must show the no-devices text, and the removed device's name must be gone.
     */
    @Test public void aUnifiCardWhoseLastDeviceWentShowsTheNoDevicesBanner() throws Exception {
        MainActivity activity = loggedIn();
        host(activity, UnifiCardFragment.newInstance());
        waitForText(activity, "Laptop");
        backend.account("username", "marko").getAsJsonObject("unifiDevices").getAsJsonArray("UniFiDevices").remove(0);
        DashboardStore.getInstance().load();
        waitForText(activity, "Nemate povezanih uređaja");
        assertFalse(texts(activity).contains("Laptop"));
    }

    /**
     * The travel page shows its banner and an add-on switch that starts off. A refused request
     * shows the error and turns the switch back off. An accepted one records the date it was
     * enabled, and the switch then cannot be turned off.
     */
    @Test public void travelShowsItsBannerAndSwitchesItsAddOnOn() throws Exception {
        MainActivity activity = loggedIn();
        View page = host(activity, TravelInfoFragment.newInstance()).getView();
        waitForText(activity, "Wi-Fi na putovanjima po Evropi");
        waitForText(activity, "Uključite dodatak za putovanja");
        CompoundButton addOnSwitch = page.findViewById(R.id.add_on_state);
        assertFalse(addOnSwitch.isChecked());

        // refused by the back end: the error shows and the switch goes back off
        addOn("ADDON").addProperty("billingCode", "ADDON-GONE");
        addOnSwitch.performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitForText(activity, activity.getString(R.string.add_on_error));
        assertFalse(addOnSwitch.isChecked());
        addOn("ADDON-GONE").addProperty("billingCode", "ADDON");

        addOnSwitch.performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "true".equals(addOn("ADDON").get("bpEnabled").getAsString()));
        idle();
        assertTrue(addOnSwitch.isChecked());
        // The stub records the enable day as an ISO date, so it is compared with today's date in
        // UTC.
        assertEquals(LocalDate.now(ZoneOffset.UTC).toString(), addOn("ADDON").get("bpEnabledTime").getAsString());
        // switched on today: it can't be switched off for 30 days
        addOnSwitch.performClick();
        assertTrue(addOnSwitch.isChecked());

        page.findViewById(R.id.document_link).performClick();
        // The document link opens an ACTION_VIEW intent and nothing else is checked about it.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    /**
     * With the add-on's billingType changed, the page has no travel add-on. It shows the offer
     * banner with its link button, and the add-on row is not shown.
     */
    @Test public void withoutTheTravelAddOnTheOfferBannerShowsWithItsLink() throws Exception {
        logIn("marko", "Lozinka123");
        addOn("ADDON").addProperty("billingType", "UNIFI_ADDON");
        MainActivity activity = loggedIn();
        View page = host(activity, TravelInfoFragment.newInstance()).getView();
        waitForText(activity, "Uz internet paket i na putovanjima");
        assertTrue(page.findViewById(R.id.linkBtn).isShown());
        assertFalse(page.findViewById(R.id.add_on).isShown());
    }
}
