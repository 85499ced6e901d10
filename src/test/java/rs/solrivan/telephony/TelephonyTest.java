/*
 * Abstract base of the telephony tests. It signs in Marko and loads the dashboard store, opens the
 * activity started last, and acts on the latest AlertDialog. Clicks and dialog picks are followed
 * by idle() so their posted work runs. After each test the shared store's listeners and data and
 * the telephone info are cleared, since these singletons outlive one test.
 */
package rs.solrivan.telephony;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import rs.solrivan.MainActivity;
import rs.solrivan.R;
import rs.solrivan.ScreenTest;
import unnamed.DashboardStore;
import unnamed.MailboxState;
import unnamed.TelephoneInfoManager;

/** Marko signed in with his data loaded, and what the telephony tests do with dialogs and screens. */
public abstract class TelephonyTest extends ScreenTest {

    /** The screens of this test stop listening, the data goes. */
    @After public void clearStore() {
        // Listeners go first, so the data is dropped with no screen of this test still registered.
        DashboardStore.getInstance().listeners.clear();
        DashboardStore.getInstance().clear();
        TelephoneInfoManager.getInstance().setTelephoneInfos(null);
    }

    /**
     * Logs in, launches MainActivity and waits until the load that launch started has ended. It
     * then loads the store again and waits until packages are present.
     */
    public MainActivity loggedIn() throws Exception {
        logIn("marko", "Lozinka123");
        MainActivity activity = launch(MainActivity.class).get();
        waitFor(() -> !MailboxState.getInstance().loading);
        DashboardStore.getInstance().load();
        waitFor(() -> !MailboxState.getInstance().loading && MailboxState.getInstance().getPackages() != null);
        return activity;
    }

    /** The screen the activity started last, opened with the intent it was given. */
    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the queue; the class check fails the test
        // when another screen was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + intent.getComponent());
        }
        // The activity is built with the very intent that was started. setup() runs it to resumed,
        // and visible() attaches its window.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup().visible();
        idle();
        return controller;
    }

    public static void clickView(View view) {
        // idle() runs what the click posted to the main looper.
        view.performClick();
        idle();
    }

    public static AlertDialog dialog() {
        // The latest dialog shown; any other Dialog type fails the cast.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return (AlertDialog) dialog;
    }

    public static void confirm() {
        clickView(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /** Picks an entry of the open single-choice dialog. */
    public static void choose(int position) {
        ListView list = dialog().getListView();
        // A fresh row view comes from the adapter, and the position is passed as both position and
        // id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }
}
