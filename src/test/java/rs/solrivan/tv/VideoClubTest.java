/*
 * Robolectric tests of the video club screen against the stub back end. The first test opens the
 * club from the signed-in dashboard card and checks that the list holds exactly the account's
 * "vodPurchases" from this month up to today. The second test narrows the list with two date
 * pickers, a start date and then an end date, and opens a row's details. It then picks a period
 * without purchases. Helpers pick dates and wait for loading to end, and after each test the
 * shared DashboardStore loses its listeners.
 */
package rs.solrivan.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonElement;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import rs.solrivan.App;
import rs.solrivan.MainActivity;
import rs.solrivan.R;
import rs.solrivan.ScreenTest;
import rs.solrivan.StartAndSessionTest;
import rs.solrivan.VODActivity;
import rs.solrivan.VODDetailsActivity;
import unnamed.DashboardStore;

/** J34: the video club purchases of a period and a purchase's details. */
public class VideoClubTest extends ScreenTest {

    /** The activities of a test stay alive: their screens leave the shared store's listeners here. */
    @After public void leaveStore() {
        DashboardStore.getInstance().listeners.clear();
    }

    /** Picks a date in the open date picker and applies it. */
    public static void pick(int year, int month, int day) {
        // Assumes the latest dialog is a DatePickerDialog; any other dialog fails the cast.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, as in DatePickerDialog, so pick(2026, 10, 1) means 1 November
        // 2026.
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    public static void waitForList(VODActivity club) {
        // The list counts as loaded once its progress bar is GONE.
        waitFor(() -> club.progressBar.getVisibility() == View.GONE);
    }

    @Test public void theCardOpensThePurchasesOfThisMonth() {
        MainActivity main = TelevisionTest.signedIn();
        TelevisionTest.openCard(main).rootView.findViewById(R.id.vod_section).performClick();
        // Under Robolectric the click only records the intent, so the test builds the VODActivity
        // from it.
        Intent started = shadowOf(main).getNextStartedActivity();
        VODActivity club = Robolectric.buildActivity(VODActivity.class, started).setup().visible().get();
        waitForList(club);

        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // A purchase must be listed only if its date falls in this month and not after today; the
        // title is the assertion message.
        for (JsonElement purchase : backend.account("username", "marko").getAsJsonArray("vodPurchases")) {
            // Keeps the yyyy-MM-dd part, so the dates compare as strings: with today 2026-11-15,
            // "2026-11-20" compares greater and must not be shown.
            String day = purchase.getAsJsonObject().get("date").getAsString().substring(0, 10);
            String title = purchase.getAsJsonObject().get("title").getAsString();
            assertEquals(title, day.startsWith(month) && day.compareTo(today) <= 0, texts(club).contains(title));
        }
    }

    @Test public void dateFilterNarrowsTheListAndARowOpensItsDetails() {
        // Marks the intro as shown before MainActivity starts, then the test logs in through the
        // real screen.
        App.getPreferences().edit().putBoolean("intro_shown", true).commit();
        MainActivity main = launch(MainActivity.class).get();
        StartAndSessionTest.logIn(main, "marko", "Lozinka123");
        waitFor(App::isLoggedIn);
        VODActivity club = launch(VODActivity.class).get();
        waitForList(club);

        click(club, R.id.filter_button);
        DatePickerDialog first = (DatePickerDialog) ShadowDialog.getLatestDialog();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The first picker's latest selectable date must be today.
        assertEquals(today, new SimpleDateFormat("yyyy-MM-dd").format(new Date(first.getDatePicker().getMaxDate())));
        // Start date 1 November 2026; a second picker for the end date follows.
        pick(2026, 10, 1);
        // the end date must follow: no Cancel half-way
        assertEquals(View.GONE, ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        pick(2026, 10, 30);
        // Waits for a title of the filtered period, then for loading to end, before counting rows.
        waitForText(club, "Dina: Drugi deo");
        waitForList(club);
        assertFalse(texts(club).contains("Openhajmer"));
        // Exactly two rows show the price string built from 399.
        assertEquals(2, texts(club).stream().filter(club.getString(R.string.price, 399f)::equals).count());

        RecyclerView list = club.findViewById(R.id.list);
        // Clicks the second laid-out row, which the details check below expects to be the "Dina:
        // Drugi deo" purchase.
        list.getChildAt(1).performClick();
        Intent details = shadowOf(club).getNextStartedActivity();
        VODDetailsActivity screen = Robolectric.buildActivity(VODDetailsActivity.class, TelevisionTest.copied(details))
                .setup().visible().get();
        // The details screen shows the title, time, and order, item and device identifiers of that
        // purchase.
        assertTrue(texts(screen).containsAll(Arrays.asList("Dina: Drugi deo", "21:15:00", "P-90211", "VOD-1180",
                "00:1A:2B:3C:4D:5E")));

        // a period without purchases
        click(club, R.id.filter_button);
        // January 2026 (month 0) has no purchases, so the screen shows the no_orders text.
        pick(2026, 0, 1);
        pick(2026, 0, 31);
        waitForText(club, club.getString(R.string.no_orders));
    }
}
