/*
 * Covers account reactivation, logout and the code request. openAccountScreen loads the dashboard
 * for a logged-in user whose account the stub reports disconnected, so MailboxState ends with an
 * error status; a bare Screen added over the tabs then calls onSessionExpired, which must replace
 * it with AccountReactivationFragment. From that screen coupons are redeemed through a dialog and
 * reactivation runs in ReactivateAccountActivity, and each outcome is checked on screen and in the
 * stub's stored account.
 */
package rs.solrivan.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.google.gson.JsonObject;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import backend.StubBackend;
import rs.solrivan.App;
import rs.solrivan.MainActivity;
import rs.solrivan.R;
import rs.solrivan.ReactivateAccountActivity;
import rs.solrivan.ScreenTest;
import rs.solrivan.StartAndSessionTest;
import unnamed.AccountReactivationFragment;
import unnamed.BaseFragment;
import unnamed.CodeRequestFragment;
import unnamed.DashboardStore;
import unnamed.HomeFragment;
import unnamed.LoginFragment;
import unnamed.MailboxState;

/** J6 account reactivation and logout, J7 code request. */
public class AccountTest extends ScreenTest {

    /** A screen over the customer's data, as Home's will be, that finds the account disconnected. */
    public static class Screen extends BaseFragment {
        /**
         * An empty view is enough, since only the session handling inherited from BaseFragment is
         * exercised.
         */
        @Override public View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
            return new View(inflater.getContext());
        }
    }

    /**
     * Logs in with the shared test password after skipping the intro, and returns once Home is the
     * current tab.
     */
    public MainActivity logIn(String username) {
        App.getPreferences().edit().putBoolean("intro_shown", true).commit();
        MainActivity activity = launch(MainActivity.class).get();
        StartAndSessionTest.logIn(activity, username, "Lozinka123");
        waitFor(() -> StartAndSessionTest.tabFragment(activity) instanceof HomeFragment);
        return activity;
    }

    /** The store finds the account disconnected; a screen over it hands over to the account screen. */
    public void openAccountScreen(MainActivity activity, String balance) {
        // The load is started directly, not through a screen; the wait ends when loading stops,
        // and the error status then shows the stub reported the account disconnected.
        DashboardStore.getInstance().load();
        waitFor(() -> !MailboxState.getInstance().loading);
        assertTrue(MailboxState.getInstance().hasErrorStatus());
        Screen screen = new Screen();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.root_container, screen).commitNow();
        // Called by hand to make the screen react as Home's would; the wait also needs the header
        // button shown, since redeem clicks it, and the balance text comes last as the sign the
        // account data has arrived.
        screen.onSessionExpired();
        waitFor(() -> StartAndSessionTest.rootFragment(activity) instanceof AccountReactivationFragment
                && activity.findViewById(R.id.header_button).isShown());
        waitForText(activity, balance);
    }

    /**
     * The dialog is returned open or closed, so callers can read its field error or check that it
     * went away.
     */
    public static AlertDialog redeem(MainActivity activity, String code) {
        click(activity, R.id.header_button);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText(code);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return dialog;
    }

    /**
     * Reads the balance as the stub stores it, to see what a redeem changed on the server side.
     */
    public String saldo(String username) {
        return backend.account("username", username).getAsJsonObject("saldo").getAsJsonObject("Saldo")
                .get("saldoNumber").getAsString();
    }

    /**
     * The first form of the code is refused inside the dialog with error_invalid_redeem_code; the
     * second closes it, the stored figure drops from 2400.00 to 1400.00, and the reopened account
     * screen shows -1.400,00 din.
     */
    @Test public void disconnectedAccountRedeemsACouponAndIsReactivated() {
        MainActivity activity = logIn("petar");
        click(activity, R.id.tab_offers);
        openAccountScreen(activity, "-2.400,00 din.");

        AlertDialog dialog = redeem(activity, "POKLON-1000");
        assertEquals(text(activity, R.string.error_invalid_redeem_code),
                ((TextInputLayout) dialog.findViewById(R.id.input_layout)).getError());
        ((EditText) dialog.findViewById(R.id.input)).setText("POKLON1000");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForText(activity, text(activity, R.string.msg_redeem_success));
        assertFalse(dialog.isShowing());
        assertEquals("1400.00", saldo("petar"));
        openAccountScreen(activity, "-1.400,00 din.");

        // Robolectric starts no activity for a result by itself, so the test builds
        // ReactivateAccountActivity from the captured intent, submits, checks RESULT_OK and hands
        // that result back to the main activity.
        click(activity, R.id.mobile_alarm_other_phone_item);
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        ReactivateAccountActivity reactivate = Robolectric.buildActivity(ReactivateAccountActivity.class, started.intent)
                .setup().get();
        click(reactivate, R.id.reactivate_submit);
        waitFor(reactivate::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reactivate).getResultCode());
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        // The result closes the account screen and selects Home, although Offers was the tab when
        // it opened.
        waitFor(() -> StartAndSessionTest.rootFragment(activity) == null);
        assertTrue(StartAndSessionTest.tabFragment(activity) instanceof HomeFragment);
        assertTrue(activity.findViewById(R.id.tab_home).isSelected());
        assertFalse(activity.findViewById(R.id.tab_offers).isSelected());
        // Home loads the account afresh: no longer disconnected
        waitFor(() -> MailboxState.getInstance().getPackages() != null && !MailboxState.getInstance().loading);
        assertFalse(MailboxState.getInstance().hasErrorStatus());
        assertNull(StartAndSessionTest.rootFragment(activity));

        // a late return home, once the screen has saved its state, goes through as well
        click(activity, R.id.tab_offers);
        // Once state is saved an ordinary fragment commit would throw IllegalStateException, so
        // this checks that resetToHome still switches the tab.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(activity, new Bundle());
        activity.resetToHome();
        idle();
        assertTrue(StartAndSessionTest.tabFragment(activity) instanceof HomeFragment);
    }

    /**
     * Three code-request screens are stacked first so there is a back stack for logout to clear.
     * Top-up starts an activity whose data is the payment page for the customer id; pressing
     * mobile_top_up_history then ends the session: login shows, the back stack is empty, packages
     * are gone, and a new launch opens login too.
     */
    @Test public void topUpOpensThePaymentPageAndLogoutEndsTheSessionForGood() {
        MainActivity activity = logIn("petar");
        for (int i = 0; i < 3; i++) {
            activity.addFragment(CodeRequestFragment.newInstance());
        }
        idle();
        openAccountScreen(activity, "-2.400,00 din.");

        click(activity, R.id.btn_mobile_top_up_online);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("https://placanje.example/dopuna?customerId=100400",
                shadowOf(activity).getNextStartedActivity().getDataString());

        click(activity, R.id.mobile_top_up_history);
        waitFor(() -> StartAndSessionTest.rootFragment(activity) instanceof LoginFragment);
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(App.isLoggedIn());
        assertNull(MailboxState.getInstance().getPackages());

        MainActivity later = launch(MainActivity.class).get();
        assertTrue(StartAndSessionTest.rootFragment(later) instanceof LoginFragment);
    }

    /**
     * The blacklist flag is set on the stub before the account screen loads, and hides the
     * reactivation item; an unknown coupon brings msg_service_error and leaves the balance at
     * 2400.00; a refused reactivation keeps its activity open with submit enabled again.
     */
    @Test public void refusedCouponAndReactivationAndABlacklistedAccount() {
        MainActivity activity = logIn("petar");
        backend.account("username", "petar").addProperty("onBlackList", "true");
        openAccountScreen(activity, "-2.400,00 din.");
        assertFalse(activity.findViewById(R.id.mobile_alarm_other_phone_item).isShown());

        redeem(activity, "NEPOZNAT1");
        waitForText(activity, text(activity, R.string.msg_service_error));
        assertEquals("2400.00", saldo("petar"));

        ReactivateAccountActivity reactivate = launch(ReactivateAccountActivity.class).get();
        click(reactivate, R.id.reactivate_submit);
        waitForText(reactivate, text(reactivate, R.string.error_reactivation_refused));
        assertFalse(reactivate.isFinishing());
        assertTrue(reactivate.findViewById(R.id.reactivate_submit).isEnabled());
    }

    /**
     * An empty code is refused locally with input_code_invalid; an unknown one shows the error
     * view and re-enables confirm; an accepted code switches the animator to its second child,
     * fills the resend text with the code, and the stub records where the code was sent.
     */
    @Test public void codeRequestShowsSuccessForAnAcceptedCodeAndTheErrorOtherwise() throws Exception {
        MainActivity activity = logIn("marko");
        click(activity, R.id.tab_offers);
        click(activity, R.id.offers_code);
        click(activity, R.id.confirm_button);
        assertEquals(text(activity, R.string.input_code_invalid),
                ((TextInputLayout) activity.findViewById(R.id.input_layout)).getError());

        type(activity, R.id.code_input, "NEPOZNAT");
        click(activity, R.id.confirm_button);
        waitFor(() -> activity.findViewById(R.id.error_view).isShown());
        assertFalse(activity.findViewById(R.id.success_view).isShown());
        assertTrue(activity.findViewById(R.id.confirm_button).isEnabled());

        type(activity, R.id.code_input, "KOD4821");
        click(activity, R.id.confirm_button);
        waitFor(() -> activity.findViewById(R.id.success_view).isShown());
        assertFalse(activity.findViewById(R.id.error_view).isShown());
        assertEquals(1, ((ViewAnimator) activity.findViewById(R.id.animator)).getDisplayedChild());
        assertEquals(activity.getString(R.string.resend_text, "KOD4821"),
                ((TextView) activity.findViewById(R.id.resend_text)).getText().toString());
        JsonObject code = backend.store.getAsJsonObject("portalCodes").getAsJsonObject("KOD4821");
        assertEquals("https://portal.example/", code.get("sentTo").getAsString());

        // no reply: the error, and the buttons work again
        backend.stop();
        click(activity, R.id.resend_button);
        waitForText(activity, text(activity, R.string.error_message));
        assertTrue(activity.findViewById(R.id.resend_button).isEnabled());
        backend = new StubBackend().start(0);

        // Skip pops the code request screen, leaving no back stack entries.
        click(activity, R.id.skip_button);
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }
}
