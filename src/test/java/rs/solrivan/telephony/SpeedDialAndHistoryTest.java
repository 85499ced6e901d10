/*
 * Robolectric tests for two screens opened from the telephony card: speed dial and call history.
 * cardShown signs in, hosts the card, keeps it in the card field and clicks a button once it is
 * shown. The speed-dial test edits keys through AlertDialogs and checks the back end's line
 * object. It then hands the screen's result back to MainActivity and checks that the card's
 * settings fragment took it. The history test first moves the seeded call times into this month
 * and the one before. It then drives the filter dialog with choose() picks and checks which
 * numbers the list shows.
 */
package rs.solrivan.telephony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import rs.solrivan.CallHistoryActivity;
import rs.solrivan.CallHistoryDetailsActivity;
import rs.solrivan.MainActivity;
import rs.solrivan.R;
import rs.solrivan.SpeedDialActivity;
import rs.solrivan.domain.SpeedDialItem;
import unnamed.CallNumberFragment;
import unnamed.TelephonyFragment;
import unnamed.TelephonyServicesFragment;

/** J27 and J28: speed dial from a line's settings, and the call history with its filter and details. */
public class SpeedDialAndHistoryTest extends TelephonyTest {

    /**
     * Set by cardShown so the speed-dial test can reach the card's settings fragment after the
     * result comes back.
     */
    public TelephonyFragment card;

    public MainActivity cardShown(int button) throws Exception {
        MainActivity activity = loggedIn();
        card = host(activity, TelephonyFragment.newInstance());
        waitFor(() -> activity.findViewById(button) != null && activity.findViewById(button).isShown());
        click(activity, button);
        return activity;
    }

    /** Opens a key's dialog, types label and number and presses the given button. */
    public static void editKey(SpeedDialActivity speedDial, int key, String label, String number, int button) {
        ViewGroup rows = speedDial.findViewById(R.id.speed_dial_list);
        // Rows start at key 2, so key 4 is child 2. The returned list instead holds key k at index
        // k - 1, as the checks of list.get(1) and list.get(2) show.
        clickView(rows.getChildAt(key - 2));
        ((EditText) dialog().findViewById(R.id.speed_dial_label)).setText(label);
        ((EditText) dialog().findViewById(R.id.speed_dial_to_dial)).setText(number);
        // button is an AlertDialog button constant: in these tests BUTTON_POSITIVE saves the key
        // and BUTTON_NEUTRAL clears it.
        clickView(dialog().getButton(button));
    }

    @Test public void speedDialShowsTheListItIsHandedChangesKeysAndReturnsIt() throws Exception {
        MainActivity activity = cardShown(R.id.speed_dial_actvate);
        // peek leaves the intent queued for next(), and the request is kept because receiveResult
        // below must be given the same intent.
        Intent request = shadowOf(activity).peekNextStartedActivityForResult().intent;
        SpeedDialActivity speedDial = next(activity, SpeedDialActivity.class).get();
        assertTrue(texts(speedDial).containsAll(Arrays.asList("0111234567", "Ana 0641112233", "Posao 0112223344")));

        // a key needs a number; set, the line holds it; cleared, the key is empty
        editKey(speedDial, 4, "Mama", " ", AlertDialog.BUTTON_POSITIVE);
        EditText number = dialog().findViewById(R.id.speed_dial_to_dial);
        assertEquals(speedDial.getString(R.string.ord_form_phone_indicative_missing_error), number.getError().toString());
        // The number is corrected in the still-open dialog, and the positive button now closes it.
        number.setText("0601234567");
        clickView(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(dialog().isShowing());
        // The first additional-services object of line "1" in the back end's data; the waits below
        // poll this object for the saved key fields.
        JsonObject line = backend.account("username", "marko").getAsJsonObject("telephonyServices").getAsJsonObject("1")
                .getAsJsonArray("TelephonyAdditionalServices").get(0).getAsJsonObject();
        waitFor(() -> line.has("speedDial4") && texts(speedDial).contains("Mama 0601234567"));
        assertEquals("Mama", line.get("speedDial4Label").getAsString());
        // The neutral button clears key 3, so speedDial3 leaves the back end and the row shows the
        // empty-key text.
        editKey(speedDial, 3, "Posao", "0112223344", AlertDialog.BUTTON_NEUTRAL);
        waitFor(() -> !line.has("speedDial3") && !texts(speedDial).contains("Posao 0112223344"));
        assertTrue(texts(speedDial).contains(speedDial.getString(R.string.speed_dial_empty)));

        // Leaving by back returns RESULT_OK with the whole edited list under arg_speed_dial_list.
        speedDial.onBackPressed();
        ShadowActivity shown = shadowOf(speedDial);
        assertEquals(Activity.RESULT_OK, shown.getResultCode());
        ArrayList<SpeedDialItem> list = shown.getResultIntent().getParcelableArrayListExtra("arg_speed_dial_list");
        // Nine entries; key 3 at index 2 now has an empty number after being cleared.
        assertEquals(9, list.size());
        assertEquals("0641112233", list.get(1).getNumber());
        assertEquals("", list.get(2).getNumber());

        // Feeds the result to MainActivity; after idle, the card's settings fragment holds "Mama"
        // at index 3, that is key 4.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shown.getResultIntent());
        idle();
        TelephonyServicesFragment settings = (TelephonyServicesFragment)
                card.getChildFragmentManager().findFragmentById(R.id.telephony_services);
        assertEquals("Mama", settings.getSpeedDialItems().get(3).getLabel());
    }

    /** The seeded calls of December and November 2026, moved to this month and the one before. */
    public void callsOfThisMonth() {
        // Only the year-month prefix is rewritten, and substring(7) keeps everything after those
        // seven characters. Records starting with "2026-12" get the current month, and every other
        // record gets the previous month.
        Calendar month = Calendar.getInstance();
        String current = new SimpleDateFormat("yyyy-MM", Locale.US).format(month.getTime());
        month.add(Calendar.MONTH, -1);
        String previous = new SimpleDateFormat("yyyy-MM", Locale.US).format(month.getTime());
        for (JsonElement record : backend.account("username", "marko").getAsJsonArray("callRecords")) {
            JsonObject call = record.getAsJsonObject();
            String time = call.get("callTime").getAsString();
            call.addProperty("callTime", (time.startsWith("2026-12") ? current : previous) + time.substring(7));
        }
    }

    /**
     * Opens the filter and returns the first CallNumberFragment in the activity's manager; an
     * AssertionError is thrown if none was added.
     */
    public static CallNumberFragment filterDialog(CallHistoryActivity history) {
        click(history, R.id.filters_button);
        for (Fragment fragment : history.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CallNumberFragment) {
                return (CallNumberFragment) fragment;
            }
        }
        throw new AssertionError("no filter shown");
    }

    /**
     * number and month are positions in the two single-choice lists opened by number_row and
     * date_row, picked through choose(). Done then applies both.
     */
    public static void filter(CallHistoryActivity history, int number, int month) {
        View dialog = filterDialog(history).getView();
        clickView(dialog.findViewById(R.id.number_row));
        choose(number);
        clickView(dialog.findViewById(R.id.date_row));
        choose(month);
        clickView(dialog.findViewById(R.id.btn_done));
    }

    @Test public void callHistoryListsFiltersAndOpensACall() throws Exception {
        callsOfThisMonth();
        MainActivity activity = cardShown(R.id.call_history);
        CallHistoryActivity history = next(activity, CallHistoryActivity.class).get();
        waitFor(() -> texts(history).contains("0641234567"));
        assertTrue(texts(history).contains("00385123456"));
        // Before any filter, the other line's number is not listed.
        assertFalse(texts(history).contains("0113334455"));

        // the second line this month; the dialog opens again on that line
        filter(history, 2, 0);
        waitFor(() -> texts(history).contains("0113334455"));
        assertFalse(texts(history).contains("0641234567"));
        CallNumberFragment again = filterDialog(history);
        assertTrue(texts(again.getView()).contains("0117654321"));
        // Closes the reopened dialog without a choice; idle() lets the removal finish before
        // filter() opens a new one.
        again.dismissAllowingStateLoss();
        idle();

        filter(history, 1, 1);
        waitFor(() -> texts(history).contains("0642223344"));
        // opened again on last month, Done without a new choice keeps that month
        clickView(filterDialog(history).getView().findViewById(R.id.btn_done));
        // Waits for the reload after Done to end, so the checks read the finished list.
        waitFor(() -> !history.findViewById(R.id.progress_bar).isShown());
        assertTrue(texts(history).contains("0642223344"));
        assertFalse(texts(history).contains("0641234567"));
        RecyclerView list = history.findViewById(R.id.call_history_recycler_view);
        // The first row opens the details screen; next() fails unless CallHistoryDetailsActivity
        // was started.
        clickView(list.getChildAt(0));
        CallHistoryDetailsActivity details = next(history, CallHistoryDetailsActivity.class).get();
        assertTrue(texts(details).containsAll(Arrays.asList("0642223344", "18.00 din.", "Mobilna mreža", "0111234567")));

        // a month without calls: the earlier month's calls go, the empty state shows alone
        filter(history, 1, 2);
        // Waits for the empty-state title, then checks that the rows of the earlier month are
        // gone.
        waitForText(history, history.getString(R.string.call_history_empty_title));
        assertFalse(texts(history).contains("0642223344"));
    }
}
