/*
 * Robolectric tests that drive the call-forwarding screen of a signed-in user's line through its
 * UI. After each step they check the comma-joined number list that the fake back end holds for
 * line "1". openForwarding reaches the screen from the telephony card. enter, menu and dragUp act
 * on the number dialog, a row's action list and a row's drag handle. waitSaved polls saved() until
 * the stored string matches exactly, so both the numbers and their order count. Two tests edit the
 * back end's settings of line "1" before opening the screen.
 */
package rs.solrivan.telephony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import backend.TelephonyRoutes;
import rs.solrivan.CallForwardActivity;
import rs.solrivan.MainActivity;
import rs.solrivan.R;
import unnamed.BaseListFragment;
import unnamed.CallForwardNumberFragment;
import unnamed.TelephonyFragment;

/** J26: call forwarding of a line: numbers added, changed, deleted and reordered, kept by the back end. */
public class CallForwardTest extends TelephonyTest {

    /**
     * Signs in, hosts the telephony card, waits until its activation button is on screen, and
     * clicks it. The returned controller comes from next(), which fails the test if any other
     * activity was started.
     */
    public ActivityController<CallForwardActivity> openForwarding() throws Exception {
        MainActivity activity = loggedIn();
        host(activity, TelephonyFragment.newInstance());
        waitFor(() -> activity.findViewById(R.id.call_forward_activate) != null
                && activity.findViewById(R.id.call_forward_activate).isShown());
        click(activity, R.id.call_forward_activate);
        return next(activity, CallForwardActivity.class);
    }

    /**
     * Reads followMeNumbers of line "1" straight from the back end's account data, for example
     * "0641234567,0649876543" before any change.
     */
    public String saved() {
        return TelephonyRoutes.settings(backend.account("username", "marko"), "1").get("followMeNumbers").getAsString();
    }

    /**
     * Searches only the activity's own fragment manager and returns the first added fragment of
     * the type. If none is there, it throws an AssertionError, so a dialog that already closed
     * fails with a clear message.
     */
    public static <T extends Fragment> T shown(CallForwardActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type + " not shown");
    }

    /** Types the number into the open number dialog and confirms it. */
    public static void enter(CallForwardActivity activity, String number) {
        // The number dialog must be open; otherwise shown() throws before any text is typed.
        View dialog = shown(activity, CallForwardNumberFragment.class).getView();
        ((EditText) dialog.findViewById(R.id.phone_input)).setText(number);
        clickView(dialog.findViewById(R.id.phone_done));
    }

    /**
     * row indexes the visible number rows and action indexes the items of the list fragment that
     * button_more opens. In these tests action 0 is followed by enter() to change the number, and
     * action 1 by confirm() to delete it.
     */
    public static void menu(CallForwardActivity activity, int row, int action) {
        ViewGroup numbers = activity.findViewById(R.id.layout_number_list);
        clickView(numbers.getChildAt(row).findViewById(R.id.button_more));
        ViewGroup actions = shown(activity, BaseListFragment.class).getView().findViewById(R.id.list_items);
        clickView(actions.getChildAt(action));
    }

    /**
     * Saving is asynchronous, so this polls the back end instead of reading it once.
     */
    public void waitSaved(String numbers) {
        waitFor(() -> saved().equals(numbers));
    }

    @Test public void numbersAreAddedChangedDeletedAndReordered() throws Exception {
        CallForwardActivity activity = openForwarding().get();
        assertTrue(texts(activity).containsAll(java.util.Arrays.asList("0641234567", "0649876543")));

        click(activity, R.id.button_add_number);
        enter(activity, "0601112222");
        // The added number goes to the end of the stored list.
        waitSaved("0641234567,0649876543,0601112222");

        // Row 0 is changed in place: "0641234567" becomes "0655555555" and the other two keep
        // their positions.
        menu(activity, 0, 0);
        enter(activity, "0655555555");
        waitSaved("0655555555,0649876543,0601112222");

        // Row 2, action 1, then the confirm dialog removes the third number "0601112222".
        menu(activity, 2, 1);
        confirm();
        waitSaved("0655555555,0649876543");

        // Enters reorder mode. Dragging row 1 up and pressing panel_lower stores the swapped
        // order, as the waitSaved after it shows.
        click(activity, R.id.toggle_extended);
        dragUp(activity, 1);
        click(activity, R.id.panel_lower);
        waitSaved("0649876543,0655555555");
        // the list is shown again out of reorder mode: the add button back, the panels asleep
        waitFor(() -> activity.findViewById(R.id.progress).getVisibility() == View.GONE);
        // Idles one second so the animations that leave reorder mode have finished before the
        // alpha and clickability are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View add = activity.findViewById(R.id.button_add_number);
        assertEquals(1f, add.getAlpha(), 0f);
        assertTrue(add.isClickable());
        assertFalse(activity.findViewById(R.id.panel_upper).isClickable());
        assertFalse(activity.findViewById(R.id.panel_lower).isClickable());

        // rows moved but the order left unsaved: the row's menu still changes that row's number
        click(activity, R.id.toggle_extended);
        // Swaps the rows on screen again, and panel_upper leaves without storing. Row 0 now shows
        // "0655555555", and changing it gives "0649876543,0677777777": the stored order stays and
        // only that number is replaced.
        dragUp(activity, 1);
        click(activity, R.id.panel_upper);
        menu(activity, 0, 0);
        enter(activity, "0677777777");
        waitSaved("0649876543,0677777777");
    }

    /** In reorder mode, once its animations have played: moves the row one place up by its handle. */
    public static void dragUp(CallForwardActivity activity, int row) {
        // Idles one second so the reorder-mode animations have played and the handle can take
        // touches.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup numbers = activity.findViewById(R.id.layout_number_list);
        View handle = numbers.getChildAt(row).findViewById(R.id.handle_drag);
        // All three events share one timestamp; only their kind and y position differ.
        long now = SystemClock.uptimeMillis();
        // Down at y 200, move to y 100, up at y 100: a 100-pixel upward drag, which these tests
        // take as one place up.
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 200, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, 100, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 100, 0));
    }

    @Test public void anEmptyNumberIsRefusedAndARecreatedScreenKeepsItsLine() throws Exception {
        ActivityController<CallForwardActivity> screen = openForwarding();
        CallForwardActivity activity = screen.get();
        click(activity, R.id.button_add_number);
        // An empty number is refused: the dialog stays open and shows the error instead of
        // closing.
        enter(activity, "");
        TextInputLayout input = shown(activity, CallForwardNumberFragment.class).getView().findViewById(R.id.input_phone);
        assertEquals(activity.getString(R.string.ord_form_phone_indicative_missing_error), input.getError().toString());
        // The refused entry left the stored list untouched.
        assertEquals("0641234567,0649876543", saved());

        // turned with the number dialog open: the line and the dialog's mode survive
        screen.recreate();
        idle();
        enter(screen.get(), "0601112222");
        waitSaved("0641234567,0649876543,0601112222");
    }

    /** A line whose list comes empty opens with no number, and the first one added is saved alone. */
    @Test public void anEmptyListOpensWithoutNumbers() throws Exception {
        // An empty followMeNumbers string is stored before the screen opens.
        TelephonyRoutes.settings(backend.account("username", "marko"), "1").addProperty("followMeNumbers", "");
        CallForwardActivity activity = openForwarding().get();
        // With no numbers there is nothing to reorder, so the reorder toggle is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.toggle_extended).getVisibility());
        click(activity, R.id.button_add_number);
        enter(activity, "0601112222");
        waitSaved("0601112222");
    }

    /** Numbers that come without their ringing order still open. */
    @Test public void numbersWithoutAnOrderOpen() throws Exception {
        // Deletes callFollowMeSequence from the settings; the screen must still list both stored
        // numbers.
        TelephonyRoutes.settings(backend.account("username", "marko"), "1").remove("callFollowMeSequence");
        CallForwardActivity activity = openForwarding().get();
        assertTrue(texts(activity).containsAll(java.util.Arrays.asList("0641234567", "0649876543")));
    }
}
