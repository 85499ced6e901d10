/*
 * Tests the device screens under Robolectric: the device list with its families, counts and call
 * forwarding, renaming and deleting, box and modem actions, Wi-Fi editing, and the multi-screen
 * service's tabs and smart-TV limit. loggedIn logs in through the login screen and loads the
 * dashboard store; each test then hosts a fragment, taps views and drives the menus with choose
 * and confirm. Most tests first change the seeded user's JSON in the stub back end to set up their
 * case, and read it afterwards to see what requests reached it.
 */
package rs.solrivan.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rs.solrivan.App;
import rs.solrivan.MainActivity;
import rs.solrivan.R;
import rs.solrivan.ScreenTest;
import rs.solrivan.SmartTvActivity;
import rs.solrivan.StartAndSessionTest;
import rs.solrivan.WiFiManagementActivity;
import unnamed.BaseListFragment;
import unnamed.DashboardStore;
import unnamed.DeviceListFragment;
import unnamed.EonDevicesFragment;
import unnamed.MailboxState;

/** J13-J17: the device list, device menus, device actions, Wi-Fi and the multi-screen devices. */
public class DevicesTest extends ScreenTest {

    /** Screens of earlier tests stay registered with the store, which outlives them. */
    @Before public void forgetEarlierScreens() {
        // Only the listener list is emptied; the store itself is loaded again by loggedIn from the
        // current back end.
        DashboardStore.getInstance().listeners.clear();
    }

    /** Logs marko in through the login screen and loads his data. */
    public MainActivity loggedIn() {
        // Written before launch so the activity reads it when it starts.
        App.getPreferences().edit().putBoolean("intro_shown", true).commit();
        MainActivity activity = launch(MainActivity.class).get();
        StartAndSessionTest.logIn(activity, "marko", "Lozinka123");
        // Waits for the session, then for MailboxState to stop loading both before and after the
        // store's load; the tests treat that flag as the sign that the requests are done.
        waitFor(App::isLoggedIn);
        waitFor(() -> !MailboxState.getInstance().loading);
        DashboardStore.getInstance().load();
        waitFor(() -> !MailboxState.getInstance().loading);
        return activity;
    }

    /** Taps the row of the shown list dialog that has the text. */
    public static void choose(FragmentManager manager, int text) {
        // The menu is a fragment that appears only after the tap's transaction runs, so it is
        // awaited.
        waitFor(() -> listDialog(manager) != null);
        BaseListFragment dialog = listDialog(manager);
        ViewGroup rows = dialog.getView().findViewById(R.id.list_items);
        // Rows are matched on the resolved string; the first match is tapped, and a missing row
        // fails with every text of the menu in the message.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(dialog.getString(text))) {
                rows.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + dialog.getString(text) + " in " + texts(rows));
    }

    /**
     * The first added BaseListFragment in the manager, or null when no menu is open; tests use
     * null to see that a menu has closed.
     */
    public static BaseListFragment listDialog(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof BaseListFragment && fragment.isAdded()) {
                return (BaseListFragment) fragment;
            }
        }
        return null;
    }

    /** Types into the latest alert dialog's field (if it has one) and confirms it. */
    public static void confirm(String input) {
        // The latest dialog must be an AlertDialog; null input only confirms, as for a delete.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (input != null) {
            editText(dialog.getWindow().getDecorView()).setText(input);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Depth-first search returning the first EditText in the tree, or null when there is none.
     */
    public static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The card of the list that shows the text. */
    public static View card(ViewGroup container, String text) {
        // Searches direct children only; null tells the tests that a card is gone.
        for (int i = 0; i < container.getChildCount(); i++) {
            if (texts(container.getChildAt(i)).contains(text)) {
                return container.getChildAt(i);
            }
        }
        return null;
    }

    public JsonObject account() {
        return backend.account("username", "marko");
    }

    /**
     * Returns the first item whose field equals the value, or null; every item met before the
     * match must have the field, or getAsString is called on null.
     */
    public static JsonObject find(JsonArray items, String field, String value) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get(field).getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The device array of one product; the asserts show index 0 holds mobile devices and index 1
     * smart TVs.
     */
    public JsonArray eonDevices(int product) {
        return account().getAsJsonObject("eon").getAsJsonArray("products").get(product).getAsJsonObject().getAsJsonArray("devices");
    }

    @Test public void deviceListShowsEachFamilyWithCountsForwardingAndPriceLists() {
        JsonObject phone = account().getAsJsonObject("uniphoneDevices").getAsJsonArray("UniphoneDevices").get(0).getAsJsonObject();
        // Forwarding is switched on before login, so the first load draws the button selected.
        phone.addProperty("forward_active", "Y");
        MainActivity activity = loggedIn();
        View screen = host(activity, DeviceListFragment.newInstance()).getView();
        waitFor(() -> screen.findViewById(R.id.video_devices_section_header).isShown());
        List<String> shown = texts(screen);
        for (String text : new String[] {"TV prijemnik", "Kablovski modem", "Markov telefon", "Televizor u dnevnoj", "Laptop", "Unifon aplikacija"}) {
            assertTrue(text, shown.contains(text));
        }
        assertFalse(screen.findViewById(R.id.tel_devices_section_header).isShown());
        assertTrue(screen.findViewById(R.id.net_and_tel_devices_section_header).isShown());
        // Each family shows its registered count against its limit.
        assertEquals("1 od 5", ((TextView) screen.findViewById(R.id.mobile_devices_count_text)).getText().toString());
        assertEquals("1 od 3", ((TextView) screen.findViewById(R.id.smart_tv_devices_count_text)).getText().toString());
        assertEquals("1 od 4", ((TextView) screen.findViewById(R.id.unifi_devices_count_text)).getText().toString());
        assertEquals("1 od 2", ((TextView) screen.findViewById(R.id.unifi_phone_devices_count_text)).getText().toString());

        assertTrue(shown.contains("Poslednji pristup: 03.12.2026, 09:00"));
        View forward = screen.findViewById(R.id.unifi_phone_device_forward_button);
        assertTrue(forward.isSelected());
        // Each tap flips forwarding at the back end; the wait also needs the button enabled again,
        // so the request has finished before the stored Y/N flag is read.
        forward.performClick();
        waitFor(() -> !forward.isSelected() && forward.isEnabled());
        assertEquals("N", phone.get("forward_active").getAsString());
        forward.performClick();
        waitFor(forward::isSelected);
        assertEquals("Y", phone.get("forward_active").getAsString());

        // Smart-TV details starts an ACTION_VIEW intent; a fresh MainActivity on the Overview tab
        // must then draw the device headers as well.
        screen.findViewById(R.id.smart_tvs_show_details).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        MainActivity overview = launch(MainActivity.class).get();
        overview.findViewById(R.id.tab_overview).performClick();
        waitFor(() -> overview.findViewById(R.id.video_devices_section_header) != null);
    }

    @Test public void devicesAreRenamedAndDeletedInPlaceAndARefusedDeleteSaysSo() {
        MainActivity activity = loggedIn();
        FragmentManager dialogs = activity.getSupportFragmentManager();
        View screen = host(activity, DeviceListFragment.newInstance()).getView();
        waitFor(() -> screen.findViewById(R.id.unifi_devices_section_header).isShown());

        // The device is already named Laptop, so the first rename shows no progress dialog and
        // leaves the menu open for a second, real rename that both the back end and the card take.
        screen.findViewById(R.id.unifi_device_item_container).performClick();
        choose(dialogs, R.string.menu_rename);
        confirm("Laptop");
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        choose(dialogs, R.string.menu_rename);
        confirm("Radni laptop");
        waitFor(() -> texts(screen).contains("Radni laptop"));
        assertEquals("Radni laptop", account().getAsJsonObject("unifiDevices").getAsJsonArray("UniFiDevices").get(0).getAsJsonObject().get("name").getAsString());

        // Deleting the only phone empties its array at the back end and hides its section.
        screen.findViewById(R.id.unifi_phone_device_item_container).performClick();
        choose(dialogs, R.string.menu_delete);
        confirm(null);
        waitFor(() -> !screen.findViewById(R.id.unifi_phone_devices_section_header).isShown());
        assertEquals(0, account().getAsJsonObject("uniphoneDevices").getAsJsonArray("UniphoneDevices").size());

        // The same holds for the only smart TV, the device of product 1.
        screen.findViewById(R.id.smart_tv_devices_container).findViewById(R.id.multi_device_item_container).performClick();
        choose(dialogs, R.string.menu_delete);
        confirm(null);
        waitFor(() -> !screen.findViewById(R.id.smart_tv_devices_section_header).isShown());
        assertEquals(0, eonDevices(1).size());

        // the account allows no further delete of a mobile device: the back end refuses it
        screen.findViewById(R.id.mobile_devices_container).findViewById(R.id.multi_device_item_container).performClick();
        choose(dialogs, R.string.menu_delete);
        confirm(null);
        // The refusal shows in the still-open menu dialog, and the phone stays both on screen and
        // at the back end.
        Dialog menu = listDialog(dialogs).getDialog();
        waitFor(() -> texts(menu.getWindow().getDecorView()).contains(activity.getString(R.string.toast_delete_error)));
        assertTrue(texts(screen).contains("Markov telefon"));
        assertEquals(1, eonDevices(0).size());

        // a later load draws what the back end holds, each device once
        DashboardStore.getInstance().load();
        // The wait covers the reload's requests before the sections are counted.
        waitFor(() -> !MailboxState.getInstance().loading);
        assertFalse(screen.findViewById(R.id.unifi_phone_devices_section_header).isShown());
        assertEquals(2, ((ViewGroup) screen.findViewById(R.id.mobile_devices_container)).getChildCount());
    }

    @Test public void forwardingAfterAPhoneIsDeletedChangesTheRightPhone() {
        JsonArray phones = account().getAsJsonObject("uniphoneDevices").getAsJsonArray("UniphoneDevices");
        // deepCopy makes the second phone a separate record, so changing it leaves the first
        // untouched; it differs only in identifier, name and number.
        JsonObject second = phones.get(0).getAsJsonObject().deepCopy();
        second.addProperty("identifier", "U2");
        second.addProperty("name", "Druga aplikacija");
        second.addProperty("number", "0117654321");
        phones.add(second);
        MainActivity activity = loggedIn();
        View screen = host(activity, DeviceListFragment.newInstance()).getView();
        ViewGroup cards = screen.findViewById(R.id.unifi_phone_devices_container);
        waitFor(() -> card(cards, "Druga aplikacija") != null);

        // With the first phone deleted, forwarding on the remaining one must change that phone's
        // record at the back end and the first entry of DeviceStateHolder's list, which is now the
        // second phone.
        card(cards, "Unifon aplikacija").findViewById(R.id.unifi_phone_device_item_container).performClick();
        choose(activity.getSupportFragmentManager(), R.string.menu_delete);
        confirm(null);
        waitFor(() -> card(cards, "Unifon aplikacija") == null);
        View forward = card(cards, "Druga aplikacija").findViewById(R.id.unifi_phone_device_forward_button);
        forward.performClick();
        waitFor(() -> forward.isSelected() && forward.isEnabled());
        assertEquals("Y", second.get("forward_active").getAsString());
        assertTrue(unnamed.DeviceStateHolder.getInstance().getUniPhoneInfo().getDevices().get(0).isForwardActive());
    }

    @Test public void aRestartUnderWayEndsItsProgressWhenTheListGoes() {
        MainActivity activity = loggedIn();
        DeviceListFragment list = host(activity, DeviceListFragment.newInstance());
        View screen = list.getView();
        waitFor(() -> screen.findViewById(R.id.video_devices_section_header).isShown());
        screen.findViewById(R.id.video_devices_container).findViewById(R.id.device_actions).performClick();
        idle();

        // restart tapped, and the list is gone before the reply is handled
        ViewGroup rows = listDialog(list.getChildFragmentManager()).getView().findViewById(R.id.list_items);
        // The box menu lives in the list's child fragment manager, unlike the rename and delete
        // menus, which use the activity's.
        card(rows, activity.getString(R.string.restart_box)).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        // commitNow removes the list at once while the restart reply is still queued; after idle
        // the progress dialog must be closed.
        activity.getSupportFragmentManager().beginTransaction().remove(list).commitNow();
        idle();
        assertFalse(progress.isShowing());
    }

    @Test public void boxAndModemActionsReachTheBackEndAndAnEmptyPinSendsNothing() {
        MainActivity activity = loggedIn();
        DeviceListFragment list = host(activity, DeviceListFragment.newInstance());
        View screen = list.getView();
        FragmentManager dialogs = list.getChildFragmentManager();
        waitFor(() -> screen.findViewById(R.id.video_devices_section_header).isShown());
        JsonArray devices = account().getAsJsonObject("internalDevices").getAsJsonArray("devices");

        screen.findViewById(R.id.video_devices_container).findViewById(R.id.device_actions).performClick();
        // An empty PIN starts no progress dialog and keeps the menu open, so the same menu offers
        // the PIN again.
        choose(dialogs, R.string.cmd_pin);
        confirm("");
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        choose(dialogs, R.string.cmd_pin);
        confirm("4321");
        // The menu closes once the PIN reply is handled, and the box's record then holds the new
        // PIN.
        waitFor(() -> listDialog(dialogs) == null);
        assertEquals("4321", find(devices, "id", "STB-1").get("pin").getAsString());

        screen.findViewById(R.id.video_devices_container).findViewById(R.id.device_actions).performClick();
        choose(dialogs, R.string.restart_box);
        waitFor(() -> listDialog(dialogs) == null);
        // A restart count of one shows exactly one request.
        assertEquals(1, find(devices, "id", "STB-1").get("restarts").getAsInt());
        waitForText(activity, activity.getString(R.string.ap_result_ok));

        screen.findViewById(R.id.net_and_tel_devices_container).findViewById(R.id.device_actions).performClick();
        choose(dialogs, R.string.restart_modem);
        waitFor(() -> listDialog(dialogs) == null);
        assertEquals(1, find(devices, "id", "CM-1").get("restarts").getAsInt());

        screen.findViewById(R.id.net_and_tel_devices_container).findViewById(R.id.device_actions).performClick();
        choose(dialogs, R.string.wifi_title);
        // Wi-Fi starts WiFiManagementActivity with the modem's id in the ipAddress extra.
        Intent wifi = shadowOf(activity).getNextStartedActivity();
        assertEquals(WiFiManagementActivity.class.getName(), wifi.getComponent().getClassName());
        assertEquals("CM-1", wifi.getStringExtra("ipAddress"));
    }

    /** Fills one Wi-Fi page, saves it and waits for the message. */
    public static void save(Activity activity, ViewGroup page, String ssid, String password, String confirmation, int message) {
        ((EditText) page.findViewById(R.id.wifi_ssid)).setText(ssid);
        ((EditText) page.findViewById(R.id.wifi_pass)).setText(password);
        ((EditText) page.findViewById(R.id.wifi_pass_confirm)).setText(confirmation);
        // Waiting for the expected message both waits for the reply and shows which check stopped
        // or passed the save.
        page.findViewById(R.id.change_button).performClick();
        waitForText(activity, activity.getString(message));
    }

    @Test public void wifiShowsTheNetworksAndSavesOnlyAValidChange() {
        loggedIn();
        // The extra picks the modem whose networks the back end keeps under the same key.
        WiFiManagementActivity activity = Robolectric.buildActivity(WiFiManagementActivity.class,
                new Intent().putExtra("ipAddress", "CM-1")).setup().visible().get();
        ViewGroup tabs = activity.findViewById(R.id.channel_selection_tab_container);
        waitFor(() -> activity.findViewById(R.id.content_container).isShown());
        assertEquals("Mreža 2", ((TextView) tabs.getChildAt(1)).getText().toString());
        android.widget.ViewSwitcher pages = activity.findViewById(R.id.network_settings);
        // The second tab shows the second page with its own network name.
        tabs.getChildAt(1).performClick();
        assertEquals(1, pages.getDisplayedChild());
        assertEquals("Markova mreza 5G", ((EditText) pages.getChildAt(1).findViewById(R.id.wifi_ssid)).getText().toString());

        ViewGroup first = (ViewGroup) pages.getChildAt(0);
        // The invalid cases fail in turn on an empty name, a password that fails the password
        // format and a mismatched confirmation, while the stored name stays unchanged.
        save(activity, first, "", "", "", R.string.wifi_name_empty_error);
        save(activity, first, "Nova mreza", "lozinka", "lozinka", R.string.login_invalid_password_format);
        save(activity, first, "Nova mreza", "Lozinka2025", "Lozinka2026", R.string.passwords_not_matching);
        JsonObject network = account().getAsJsonObject("wifiNetworks").getAsJsonArray("CM-1").get(0).getAsJsonObject();
        assertEquals("Markova mreza", network.get("ssid").getAsString());
        // Only a valid save changes the stored name and password.
        save(activity, first, "Nova mreza", "Lozinka2025", "Lozinka2025", R.string.wifi_password_change_success);
        assertEquals("Nova mreza", network.get("ssid").getAsString());
        assertEquals("Lozinka2025", network.get("password").getAsString());
    }

    public static String shown(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test public void multiScreenTabsSwitchAndSmartTvsAreAddedUpToTheLimit() {
        // The smart-TV subscription's limit is lowered to 2 and the existing TV's id set to
        // TV-A7K2; the test then expects adding code A7K2 to fail and the limit to stop a third
        // device.
        find(account().getAsJsonObject("eon").getAsJsonArray("subscriptions"), "productId", "EON_FS").addProperty("maxDevices", "2");
        eonDevices(1).get(0).getAsJsonObject().addProperty("id", "TV-A7K2");
        MainActivity activity = loggedIn();
        // false opens on the mobile devices; true, as used in a later test, opens on the smart
        // TVs.
        EonDevicesFragment eon = host(activity, EonDevicesFragment.newInstance(false));
        View screen = eon.getView();
        waitFor(() -> screen.findViewById(R.id.mobile_devices_container).isShown());
        assertTrue(texts(screen).contains("Markov telefon"));
        assertEquals("Registrovano 1 od 5 uređaja", shown(screen, R.id.number_of_registered_devices));
        assertFalse(screen.findViewById(R.id.smart_tv_container).isShown());
        assertFalse(screen.findViewById(R.id.button_desktop).isShown());

        // Add-on-time only shows an info dialog.
        screen.findViewById(R.id.add_on_time).performClick();
        idle();
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(texts(info.getWindow().getDecorView()).contains(activity.getString(R.string.eon_add_time_title)));
        info.dismiss();

        screen.findViewById(R.id.tab_selector).performClick();
        idle();
        AlertDialog tabs = (AlertDialog) ShadowDialog.getLatestDialog();
        // The tab selector is an AlertDialog list whose position 1 is the smart-TV tab.
        tabs.getListView().performItemClick(null, 1, 1);
        idle();
        assertTrue(screen.findViewById(R.id.smart_tv_container).isShown());
        assertFalse(screen.findViewById(R.id.mobile_devices_container).isShown());
        assertEquals("Registrovano 1 od 2 uređaja", shown(screen, R.id.num_registered_smart_devices));
        assertTrue(screen.findViewById(R.id.button_desktop).isShown());

        screen.findViewById(R.id.button_desktop).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The add screen is started for a result; its result code is fed back by hand so the
        // fragment reloads and shows two of two.
        SmartTvActivity add = Robolectric.buildActivity(SmartTvActivity.class, request.intent).setup().visible().get();
        click(add, R.id.smart_tv_add);
        waitForText(add, add.getString(R.string.smart_tv_code_empty));
        type(add, R.id.smart_tv_code, "A7K2");
        click(add, R.id.smart_tv_add);
        // The code set up earlier is refused and nothing is added at the back end.
        waitForText(add, add.getString(R.string.smart_tv_add_error));
        assertEquals(1, eonDevices(1).size());
        type(add, R.id.smart_tv_code, "B3M9");
        click(add, R.id.smart_tv_add);
        waitFor(add::isFinishing);
        shadowOf(activity).receiveResult(request.intent, shadowOf(add).getResultCode(), null);
        waitFor(() -> "Registrovano 2 od 2 uređaja".equals(shown(screen, R.id.num_registered_smart_devices)));
        assertEquals(2, ((ViewGroup) screen.findViewById(R.id.smart_tv_device_holder)).getChildCount());
        assertEquals(2, eonDevices(1).size());

        // At the limit the button shows a toast and starts nothing.
        screen.findViewById(R.id.button_desktop).performClick();
        assertEquals(activity.getString(R.string.desktop_device_limit_reached), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test public void aMultiScreenDeleteIsRefusedOnScreenOnceTheAccountAllowsNoMore() {
        // A second TV is added as a copy with its own id and name; deleting one works, but
        // deleting the other is refused as soon as delete is chosen, with no confirm step: the
        // denial shows, the menu closes and the back end keeps the TV.
        JsonObject second = eonDevices(1).get(0).getAsJsonObject().deepCopy();
        second.addProperty("id", "S2");
        second.addProperty("name", "Televizor u spavaćoj");
        eonDevices(1).add(second);
        MainActivity activity = loggedIn();
        View screen = host(activity, EonDevicesFragment.newInstance(true)).getView();
        waitFor(() -> screen.findViewById(R.id.smart_tv_container).isShown());
        ViewGroup smartTvs = screen.findViewById(R.id.smart_tv_device_holder);

        card(smartTvs, "Televizor u dnevnoj").performClick();
        choose(activity.getSupportFragmentManager(), R.string.menu_delete);
        confirm(null);
        waitFor(() -> card(smartTvs, "Televizor u dnevnoj") == null);
        assertEquals("Registrovano 1 od 3 uređaja", shown(screen, R.id.num_registered_smart_devices));

        card(smartTvs, "Televizor u spavaćoj").performClick();
        choose(activity.getSupportFragmentManager(), R.string.menu_delete);
        waitForText(activity, activity.getString(R.string.device_delete_denied_tv));
        assertNull(listDialog(activity.getSupportFragmentManager()));
        assertEquals(1, eonDevices(1).size());
    }

    @Test public void anInactiveMultiScreenServiceShowsItsBanner() {
        // An empty products list makes the screen show the inactive banner and hide the content
        // switcher.
        account().getAsJsonObject("eon").add("products", new JsonArray());
        MainActivity activity = loggedIn();
        View screen = host(activity, EonDevicesFragment.newInstance(false)).getView();
        waitFor(() -> texts(screen).contains("Usluga nije aktivna"));
        assertTrue(screen.findViewById(R.id.eon_not_active_view).isShown());
        assertFalse(screen.findViewById(R.id.content_switcher).isShown());
    }
}
