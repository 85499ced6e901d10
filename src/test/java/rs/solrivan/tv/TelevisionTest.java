/*
 * Robolectric tests of the TV card on the services tab and of the add-on activity. signedIn logs
 * in through the real login screen and waits for home's load. It then clears the shared
 * DashboardStore and loads it again. openCard switches tabs and returns the TelevisionFragment.
 * Tests edit the fake back end's account before or between loads and check rows, stored flags and
 * messages. Results travel between activities as parcel copies made by copied().
 */
package rs.solrivan.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import rs.solrivan.App;
import rs.solrivan.BasePackageActivity;
import rs.solrivan.MainActivity;
import rs.solrivan.R;
import rs.solrivan.ScreenTest;
import rs.solrivan.StartAndSessionTest;
import rs.solrivan.TelevisionAddOnActivity;
import rs.solrivan.domain.AddOn;
import rs.solrivan.domain.ChannelList;
import backend.HomeRoutes;
import unnamed.DashboardStore;
import unnamed.DeviceSettingsFragment;
import unnamed.MailboxState;
import unnamed.TabFragment;
import unnamed.TelevisionFragment;

/** J31-J32: the TV card on the services tab, its add-ons and the add-on screen. */
public class TelevisionTest extends ScreenTest {

    /** Signed in through the login screen, with the store loaded as the home screen leaves it. */
    public static MainActivity signedIn() {
        // The preference is committed before MainActivity starts, so its start reads it.
        App.getPreferences().edit().putBoolean("intro_shown", true).commit();
        MainActivity main = launch(MainActivity.class).get();
        StartAndSessionTest.logIn(main, "marko", "Lozinka123");
        // Home's own load ends first: cancelling its calls under way can leave OkHttp 3.14 retrying a
        // closed pooled connection without end.
        waitFor(() -> App.isLoggedIn() && MailboxState.getInstance().getPackages() != null
                && !MailboxState.getInstance().loading);
        // Data and listeners are cleared, then a fresh load runs that the tests wait on.
        DashboardStore.getInstance().clear();
        DashboardStore.getInstance().listeners.clear();
        DashboardStore.getInstance().load();
        waitFor(() -> !MailboxState.getInstance().loading);
        return main;
    }

    /** The activities of a test stay alive: their screens leave the shared store's listeners here. */
    @After public void leaveStore() {
        // Activities are not destroyed between tests, so their listeners are removed here to stop
        // them hearing later loads.
        DashboardStore.getInstance().listeners.clear();
    }

    public static TelevisionFragment openCard(MainActivity main) {
        // Switches to the services tab and waits for "HBO paket", so the card has data before it
        // is looked up in the tab's child fragments.
        click(main, R.id.tab_services);
        waitForText(main, "HBO paket");
        TabFragment tab = (TabFragment) StartAndSessionTest.tabFragment(main);
        return (TelevisionFragment) tab.getChildFragmentManager().findFragmentById(R.id.tab_screen_1);
    }

    public static void confirmDialog() {
        // Clicks the positive button of the latest dialog, which must be an AlertDialog, then
        // idles.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The intent as the other side receives it: the system hands activities copies of the extras. */
    public static Intent copied(Intent intent) {
        // setDataPosition(0) rewinds before reading; without it the read would start past the
        // written data. recycle() returns the parcel to the pool.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    public JsonObject storedAddOn(String code) {
        return HomeRoutes.findAddOn(backend.account("username", "marko"), code);
    }

    @Test public void servicesTabShowsThePackageChannelsAddOnsAndDevicesOncePerLoad() {
        MainActivity main = signedIn();
        TelevisionFragment card = openCard(main);
        View view = card.rootView;
        assertTrue(texts(view).contains(main.getString(R.string.panel_tv_heading)));
        assertTrue(texts(view).stream().anyMatch(text -> text.startsWith("01. ") && text.endsWith(" 2025.")));
        // Channel counts: 3 SD, HD shown as up to 2 channels, 1 radio.
        assertEquals("3", texts(view.findViewById(R.id.channel_count_sd)).get(0));
        assertEquals(main.getString(R.string.till_x_channels, 2), texts(view.findViewById(R.id.channel_count_hd)).get(0));
        assertEquals("1", texts(view.findViewById(R.id.channel_count_radio)).get(0));
        assertTrue(texts(view).containsAll(java.util.Arrays.asList("Sport paket", "TV prijemnik", "S/N: SN1001",
                "MAC: 00:1A:2B:3C:4D:5E")));
        assertFalse(texts(view).contains("Dečiji paket"));
        // The channel section starts BasePackageActivity for a result, passing a ChannelList whose
        // TV count is 3.
        view.findViewById(R.id.channel_section).performClick();
        Intent channels = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(BasePackageActivity.class.getName(), channels.getComponent().getClassName());
        assertEquals(3, ((ChannelList) channels.getParcelableExtra("channels")).getTvCount());
        // device_more_settings adds a DeviceSettingsFragment to the card's fragment manager.
        view.findViewById(R.id.device_more_settings).performClick();
        idle();
        assertTrue(card.getFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DeviceSettingsFragment));

        // A second load must not add rows again: 3 add-ons and 1 device remain.
        DashboardStore.getInstance().load();
        waitFor(() -> !MailboxState.getInstance().loading);
        assertEquals(3, ((ViewGroup) view.findViewById(R.id.add_on_list)).getChildCount());
        assertEquals(1, ((ViewGroup) view.findViewById(R.id.devices_list)).getChildCount());

        // a load without the box hides its part; the next load that has it shows it again
        com.google.gson.JsonArray devices = backend.account("username", "marko").getAsJsonObject("internalDevices")
                .getAsJsonArray("devices");
        // The removed box is kept so it can be added back for the next load.
        com.google.gson.JsonElement box = devices.remove(0);
        DashboardStore.getInstance().load();
        waitFor(() -> !MailboxState.getInstance().loading);
        assertEquals(View.GONE, view.findViewById(R.id.devices_list).getVisibility());
        devices.add(box);
        DashboardStore.getInstance().load();
        waitFor(() -> !MailboxState.getInstance().loading);
        assertTrue(texts(view).contains("TV prijemnik"));
    }

    @Test public void aCustomerWithoutTelevisionGetsTheOfferBanner() {
        // Removes the first service of the first product package before sign-in, so the account
        // has no TV service.
        backend.account("username", "marko").getAsJsonObject("productPackages").getAsJsonArray("ProductPackages")
                .get(0).getAsJsonObject().getAsJsonArray("Services").remove(0);
        MainActivity main = signedIn();
        click(main, R.id.tab_services);
        // The awaited text is that banner's title, read from the back end's store.
        waitForText(main, backend.store.getAsJsonObject("banners").getAsJsonObject("11727").get("Title").getAsString());
    }

    @Test public void activatingAnAddOnOnTheCardGoesThroughTheDialogToTheBackEnd() {
        MainActivity main = signedIn();
        TelevisionFragment card = openCard(main);
        ViewGroup rows = card.rootView.findViewById(R.id.add_on_list);
        // Rows are captured before any click because the sport row leaves the list after it is
        // activated.
        View hbo = rows.getChildAt(1);
        View sport = rows.getChildAt(2);

        // Sport is activated at once: the card shows mobile_add_on_not_activated, the list drops
        // to 2 rows, and the back end stores bpEnabled "true".
        sport.findViewById(R.id.add_on_fab).performClick();
        confirmDialog();
        waitForText(main, main.getString(R.string.mobile_add_on_not_activated));
        assertEquals(2, rows.getChildCount());
        assertEquals("true", storedAddOn("TV-SPORT").get("bpEnabled").getAsString());

        // provisioning on the customer's box: accepted, pending, its button locked
        hbo.findViewById(R.id.add_on_fab).performClick();
        confirmDialog();
        waitForText(main, main.getString(R.string.tv_add_on_activated));
        // The row held from before the removal is still HBO, whose button is now disabled.
        assertFalse(hbo.findViewById(R.id.add_on_fab).isEnabled());
        assertTrue(storedAddOn("TV-HBO").get("isInProgress").getAsBoolean());
    }

    @Test public void refusedActivationSaysSoAndKeepsTheRow() {
        MainActivity main = signedIn();
        TelevisionFragment card = openCard(main);
        ViewGroup rows = card.rootView.findViewById(R.id.add_on_list);
        // A changed billing code in the back end makes the activation of row 2 fail, so all 3 rows
        // remain.
        storedAddOn("TV-SPORT").addProperty("billingCode", "TV-SPORT-OLD");

        rows.getChildAt(2).findViewById(R.id.add_on_fab).performClick();
        confirmDialog();
        waitForText(main, main.getString(R.string.failed_add_on));
        assertEquals(3, rows.getChildCount());
    }

    @Test public void addOnScreenActivatesAndTheCardAppliesItsResult() {
        MainActivity main = signedIn();
        TelevisionFragment card = openCard(main);
        ViewGroup rows = card.rootView.findViewById(R.id.add_on_list);
        // Clicking the sport row starts TelevisionAddOnActivity for a result.
        rows.getChildAt(2).performClick();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(TelevisionAddOnActivity.class.getName(), request.getComponent().getClassName());

        // The screen gets a copy of the request, as the system would give it.
        TelevisionAddOnActivity screen = Robolectric.buildActivity(TelevisionAddOnActivity.class, copied(request)).setup().visible().get();
        assertTrue(texts(screen).contains("Sport paket"));
        click(screen, R.id.confirm);
        confirmDialog();
        waitForText(screen, screen.getString(R.string.add_on_activate_fail));
        click(screen, R.id.close);
        // The result is RESULT_OK, and the add_on extra has bpEnabled "true".
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("true", ((AddOn) result.getParcelableExtra("add_on")).getBpEnabled());

        // After the copied result arrives, the card drops the sport row, and its service lists
        // TV-SPORT at index 1 of its paid options.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, copied(result));
        idle();
        assertEquals(2, rows.getChildCount());
        assertFalse(texts(card.rootView).contains("Sport paket"));
        assertEquals("TV-SPORT", card.service.getService().getPayedOptions().get(1).getBillingCode());

        // a pending activation comes back unchanged but in progress: its button greys out
        rows.getChildAt(1).performClick();
        request = shadowOf(main).getNextStartedActivityForResult().intent;
        screen = Robolectric.buildActivity(TelevisionAddOnActivity.class, copied(request)).setup().visible().get();
        click(screen, R.id.confirm);
        confirmDialog();
        waitForText(screen, screen.getString(R.string.add_on_activate_success));
        click(screen, R.id.close);
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, copied(shadowOf(screen).getResultIntent()));
        idle();
        assertFalse(rows.getChildAt(1).findViewById(R.id.add_on_fab).isEnabled());
    }
}
