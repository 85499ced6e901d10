/*
 * Drives the app's screens as a user would, through ScreenTest's helpers, and checks three things:
 * the fragments in root_container, where screens over the tabs such as login sit, and in
 * content_container, which holds the current tab; the texts on screen; and the state kept by App
 * or by the stub back end. Tests that start at login set the intro_shown preference before
 * launching, and waiting for a server reply goes through waitFor or waitForText.
 */
package rs.solrivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import unnamed.ForgotPasswordFragment;
import unnamed.HomeFragment;
import unnamed.LoginFragment;
import unnamed.OffersFragment;

/** J1-J5: intro, login, forgot password, registration and the tabs, as a user goes through them. */
public class StartAndSessionTest extends ScreenTest {

    /**
     * Does not wait for the reply; each caller waits for the outcome it expects.
     */
    public static void logIn(MainActivity activity, String username, String password) {
        type(activity, R.id.username, username);
        type(activity, R.id.password, password);
        click(activity, R.id.login);
    }

    /**
     * Null means nothing is shown over the tabs, which is what a successful login leaves.
     */
    public static Object rootFragment(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.root_container);
    }

    public static Object tabFragment(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_container);
    }

    /**
     * Each Next press advances one page; on the last page the button reads the done text, and a
     * third press opens login and records the intro as seen, so the second launch in the same test
     * skips the intro.
     */
    @Test public void introPagesThenLoginAndLaterStartsGoStraightToLogin() {
        MainActivity activity = launch(MainActivity.class).get();
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(texts(activity).contains(activity.getResources().getStringArray(R.array.intro_titles)[0]));

        click(activity, R.id.btn_next);
        assertEquals(1, pager.getCurrentItem());
        click(activity, R.id.btn_next);
        assertEquals(activity.getString(R.string.intro_done), ((android.widget.TextView) activity.findViewById(R.id.btn_next)).getText().toString());
        click(activity, R.id.btn_next);
        assertTrue(rootFragment(activity) instanceof LoginFragment);
        assertTrue(App.hasSeenIntro());

        MainActivity later = launch(MainActivity.class).get();
        assertTrue(rootFragment(later) instanceof LoginFragment);
    }

    /** The intro page that shows the title. */
    public static View introPage(ViewPager pager, String title) {
        // A page is found by its texts, since the pager's child index is not the page position; no
        // match fails the test.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (texts(pager.getChildAt(i)).contains(title)) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + title);
    }

    /**
     * Recreating on the last page must keep position 2; then pages 1 and 0 are entered in turn,
     * each after a started and ended fake drag, and each must come back fully opaque rather than
     * faded by the transition.
     */
    @Test public void introTurnedOnItsLastPageShowsEachPageSwipedBackTo() {
        ActivityController<MainActivity> controller = launch(MainActivity.class);
        click(controller.get(), R.id.btn_next);
        click(controller.get(), R.id.btn_next);
        controller.recreate();
        idle();
        MainActivity activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.pager);
        String[] titles = activity.getResources().getStringArray(R.array.intro_titles);
        assertEquals(2, pager.getCurrentItem());
        for (int page = 1; page >= 0; page--) {
            pager.beginFakeDrag();
            pager.endFakeDrag();
            pager.setCurrentItem(page, false);
            idle();
            assertEquals(1f, introPage(pager, titles[page]).getAlpha(), 0f);
        }
    }

    /**
     * Pressing login with both fields empty marks each with field_required; a wrong password
     * brings the stub's invalid-credentials text and keeps the user logged out; the toggle clears
     * the password's transformation method so it shows as plain text, and a second press puts one
     * back.
     */
    @Test public void loginMarksEachEmptyFieldAndShowsWrongPassword() {
        App.getPreferences().edit().putBoolean("intro_shown", true).commit();
        MainActivity activity = launch(MainActivity.class).get();
        click(activity, R.id.login);
        assertEquals(text(activity, R.string.field_required), ((TextInputLayout) activity.findViewById(R.id.username_layout)).getError());
        assertEquals(text(activity, R.string.field_required), ((TextInputLayout) activity.findViewById(R.id.password_layout)).getError());

        logIn(activity, "marko", "pogresna");
        waitForText(activity, text(activity, R.string.error_invalid_username_password));
        assertFalse(App.isLoggedIn());

        EditText password = activity.findViewById(R.id.password);
        click(activity, R.id.password_toggle);
        assertNull(password.getTransformationMethod());
        click(activity, R.id.password_toggle);
        assertNotNull(password.getTransformationMethod());
    }

    /**
     * After a good login Home fills the tab container with nothing over it, and the saved access
     * token equals the token the stub stores for the account; Home is the first and selected tab.
     */
    @Test public void loginLandsOnHomeTabsSwitchAndSurviveRotationAndRestart() {
        App.getPreferences().edit().putBoolean("intro_shown", true).commit();
        ActivityController<MainActivity> controller = launch(MainActivity.class);
        MainActivity activity = controller.get();
        logIn(activity, "marko", "Lozinka123");
        waitFor(() -> tabFragment(activity) instanceof HomeFragment && rootFragment(activity) == null);
        assertEquals(backend.account("username", "marko").get("token").getAsString(), App.getAccessToken());
        ViewGroup tabs = activity.findViewById(R.id.tab_bar);
        assertTrue(activity.findViewById(R.id.tab_home).isSelected());
        assertEquals(0, tabs.indexOfChild(activity.findViewById(R.id.tab_home)));

        click(activity, R.id.tab_offers);
        assertTrue(tabFragment(activity) instanceof OffersFragment);
        assertTrue(texts(activity).contains(text(activity, R.string.tab_offers)));
        assertFalse(activity.findViewById(R.id.tab_home).isSelected());

        // Recreation keeps Offers as the selected and shown tab.
        controller.recreate();
        idle();
        MainActivity recreated = controller.get();
        assertTrue(recreated.findViewById(R.id.tab_offers).isSelected());
        assertTrue(tabFragment(recreated) instanceof OffersFragment);

        // A new activity starts on Home again, not on Offers, and without the login screen since
        // the session is kept.
        MainActivity later = launch(MainActivity.class).get();
        assertTrue(tabFragment(later) instanceof HomeFragment);
        assertNull(rootFragment(later));
    }

    /**
     * An unknown user name shows error_unknown_user and leaves the screen in place, so the same
     * view is used for the second try; a known name returns to login and marks the stub's account
     * with passwordResetRequested.
     */
    @Test public void forgotPasswordSendsTheUserName() {
        App.getPreferences().edit().putBoolean("intro_shown", true).commit();
        MainActivity activity = launch(MainActivity.class).get();
        click(activity, R.id.forgot_password);
        ForgotPasswordFragment fragment = (ForgotPasswordFragment) rootFragment(activity);
        View screen = fragment.getView();
        ((EditText) screen.findViewById(R.id.username)).setText("nepoznat");
        screen.findViewById(R.id.send).performClick();
        waitForText(activity, text(activity, R.string.error_unknown_user));

        ((EditText) screen.findViewById(R.id.username)).setText("marko");
        screen.findViewById(R.id.send).performClick();
        waitFor(() -> rootFragment(activity) instanceof LoginFragment);
        assertTrue(backend.account("username", "marko").get("passwordResetRequested").getAsBoolean());
    }

    /**
     * Select network starts RegisterActivity; the test then launches it itself. Registering
     * without a password marks that field; the full form shows the confirmation and keeps the user
     * name as the pending registration, which makes a fresh MainActivity start another activity.
     */
    @Test public void registrationStaysPendingUntilTheCodeConfirmsIt() {
        App.getPreferences().edit().putBoolean("intro_shown", true).commit();
        MainActivity main = launch(MainActivity.class).get();
        click(main, R.id.select_network);
        Intent started = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), started.getComponent().getClassName());

        RegisterActivity activity = launch(RegisterActivity.class).get();
        type(activity, R.id.customer_id, "100300");
        type(activity, R.id.email, "jelena@example.rs");
        type(activity, R.id.username, "jelena");
        click(activity, R.id.register);
        assertEquals(text(activity, R.string.field_required), ((TextInputLayout) activity.findViewById(R.id.password_layout)).getError());
        type(activity, R.id.password, "Tajna123");
        click(activity, R.id.register);
        waitFor(() -> activity.findViewById(R.id.register_confirmation).isShown());
        assertEquals("jelena", App.getPendingRegistration());

        // the login reopens the pending registration
        launch(MainActivity.class);
        assertNotNull(Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());

        JsonObject pending = backend.store.getAsJsonArray("pendingRegistrations").get(0).getAsJsonObject();
        // The wrong code is whichever of two fixed codes differs from the one the stub generated,
        // so the attempt always fails.
        type(activity, R.id.code, "000000".equals(pending.get("code").getAsString()) ? "111111" : "000000");
        click(activity, R.id.confirm);
        waitForText(activity, text(activity, R.string.error_registration_code));
        type(activity, R.id.code, pending.get("code").getAsString());
        click(activity, R.id.confirm);
        // The right code finishes the activity and clears the pending registration.
        waitFor(activity::isFinishing);
        assertNull(App.getPendingRegistration());

        // the new user's Home loads the data of the customer the registration matched
        MainActivity home = launch(MainActivity.class).get();
        logIn(home, "jelena", "Tajna123");
        // The balance view may not exist until Home's content is inflated, hence the null check
        // before isShown; the expected balance is that of the customer the registration named by
        // its customer id.
        waitFor(() -> home.findViewById(R.id.tv_balance) != null && home.findViewById(R.id.tv_balance).isShown());
        assertEquals("-2990.00 din.", ((android.widget.TextView) home.findViewById(R.id.tv_balance)).getText().toString());
    }
}
