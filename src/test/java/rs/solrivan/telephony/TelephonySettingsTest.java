/*
 * Robolectric tests of a line's settings inside the telephony card. A switch change reaches the
 * back end and is still set when a new card is built. A refused update leaves the switch as it was
 * and shows an error. A failed store load shows only the error panel and sends no settings
 * request. When the line list shrinks, both the settings and the card fall back to the line that
 * remains. shownSwitch waits for a switch to be on screen before a test touches it.
 */
package rs.solrivan.telephony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.CompoundButton;

import com.google.gson.JsonObject;

import java.io.IOException;

import org.junit.Test;

import backend.TelephonyRoutes;
import rs.solrivan.MainActivity;
import rs.solrivan.R;
import unnamed.DashboardStore;
import unnamed.MailboxState;
import unnamed.TelephonyFragment;
import unnamed.TelephonyServicesFragment;

/** J25: a line's settings in the telephony card, each switch saved at once. */
public class TelephonySettingsTest extends TelephonyTest {

    /**
     * Polls until the view exists and is shown, then returns it; a view that is not a
     * CompoundButton fails with a ClassCastException.
     */
    public static CompoundButton shownSwitch(MainActivity activity, int id) {
        waitFor(() -> activity.findViewById(id) != null && activity.findViewById(id).isShown());
        return activity.findViewById(id);
    }

    @Test public void aSwitchIsSavedAndHoldsAfterReload() throws Exception {
        MainActivity activity = loggedIn();
        Fragment card = host(activity, TelephonyFragment.newInstance());
        CompoundButton callerId = shownSwitch(activity, R.id.switch_caller_id);
        assertTrue(((CompoundButton) activity.findViewById(R.id.switch_voice_mail)).isChecked());
        assertFalse(callerId.isChecked());

        // The switch is disabled while its update runs, so waiting for isEnabled waits for the
        // request to end.
        clickView(callerId);
        waitFor(callerId::isEnabled);
        JsonObject settings = TelephonyRoutes.settings(backend.account("username", "marko"), "1");
        // The back end stores the flag as the string "true".
        assertEquals("true", settings.get("hideCallerId").getAsString());

        // commitNow removes the old card at once, so the new card shows what it reads back, not
        // the old card's state.
        activity.getSupportFragmentManager().beginTransaction().remove(card).commitNow();
        host(activity, TelephonyFragment.newInstance());
        assertTrue(shownSwitch(activity, R.id.switch_caller_id).isChecked());
    }

    @Test public void aRefusedSwitchGoesBackAndAFailedLoadShowsTheErrorOnly() throws Exception {
        MainActivity activity = loggedIn();
        Fragment card = host(activity, TelephonyFragment.newInstance());
        CompoundButton waiting = shownSwitch(activity, R.id.switch_call_waiting);
        // Line "1" is deleted from the back end before the click, so the update fails.
        backend.account("username", "marko").getAsJsonObject("telephonyServices").remove("1");
        clickView(waiting);
        waitFor(waiting::isEnabled);
        // The switch returns to checked, its value before the click.
        assertTrue(waiting.isChecked());
        assertTrue(texts(activity).contains(activity.getString(R.string.update_telephony_settings_error)));
        activity.getSupportFragmentManager().beginTransaction().remove(card).commitNow();

        // the store's load failed: the error panel, and no settings asked for
        MailboxState.getInstance().error = new IOException("offline");
        TelephonyServicesFragment settings = host(activity, TelephonyServicesFragment.newInstance());
        idle();
        assertTrue(settings.errorView.isShown());
        // servicesCall stays null: no settings request was sent.
        assertNull(settings.servicesCall);
    }

    @Test public void anEmptySettingsListShowsTheErrorAndAShorterLineListFallsBackToTheMainLine() throws Exception {
        MainActivity activity = loggedIn();
        JsonObject account = backend.account("username", "marko");
        Fragment card = host(activity, TelephonyFragment.newInstance());
        shownSwitch(activity, R.id.switch_caller_id);
        TelephonyServicesFragment settings = (TelephonyServicesFragment)
                card.getChildFragmentManager().findFragmentById(R.id.telephony_services);

        // the second line's settings come back OK but empty: the error panel
        account.getAsJsonObject("telephonyServices").getAsJsonObject("2")
                .add("TelephonyAdditionalServices", new com.google.gson.JsonArray());
        // number_text is the settings fragment's own line picker; choice 1 is the second line,
        // whose services list is now empty.
        clickView(activity.findViewById(R.id.number_text));
        choose(1);
        waitFor(() -> settings.errorView.isShown());

        // the card on the second line too; then that line goes and the data is loaded again
        clickView(card.getView().findViewById(R.id.phone_number));
        choose(1);
        // Drops the first entry of telephoneInfo and reloads the store, so the list has one line
        // fewer than before.
        account.getAsJsonObject("telephoneInfo").getAsJsonArray("telephoneInfo").remove(0);
        DashboardStore.getInstance().load();
        // Waits for the load to end and the settings to be shown again; both views now show
        // 0111234567 and its "150 min".
        waitFor(() -> !MailboxState.getInstance().loading && settings.rootView.isShown());
        assertEquals("0111234567", settings.selectedNumber);
        assertTrue(texts(card.getView()).contains("150 min"));
    }
}
