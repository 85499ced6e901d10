package rs.solrivan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.StubBackend;

/**
 * Base of the screen tests: a fresh stub back end per test on the port the app's setting names,
 * and what a user does and sees (type, click, wait for the reply, read the screen).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    public StubBackend backend;

    /** On a free port, which the app is pointed at (tests may run side by side). */
    @Before public void startBackend() throws Exception {
        // Port 0 makes the system pick a free port; the one actually bound is read back on the
        // next line.
        backend = new StubBackend().start(0);
        // Set before any activity is launched, so this test's calls reach this test's stub.
        System.setProperty("api.base.url", "http://127.0.0.1:" + backend.server.getAddress().getPort() + "/");
    }

    /** Screens of earlier tests stay alive: they must not hear this test's loads. */
    @After public void stopBackend() {
        // A new stub is started for every test, so the server is stopped after each one.
        backend.stop();
        // The stores are singletons that outlive the test. Listeners are removed first, then the
        // data is dropped, so the next test starts empty.
        unnamed.DashboardStore.getInstance().listeners.clear();
        unnamed.DashboardStore.getInstance().clear();
        // Cancels any profile load still in flight, so its reply cannot reach the next test.
        unnamed.SessionState.getInstance().clear();
    }

    @AfterClass public static void tearDownGlide() {
        // Glide keeps a process-wide instance; tearing it down stops the next test class from
        // reusing it.
        Glide.tearDown();
    }

    /** Logs the user in against the stub (a real login call) and keeps the session, as the login screen does. */
    public static void logIn(String username, String password) throws Exception {
        // Marks the intro as seen, so a launch goes straight past it.
        App.getPreferences().edit().putBoolean("intro_shown", true).commit();
        // A blocking call on the test thread. A refused login gives a null body, and the test
        // fails here.
        rs.solrivan.domain.UserTokenAuthenticate tokens = App.getAuthApi()
                .login(username, password, "TBA", App.getClientId(), "", "password", "true")
                .call.execute().body().getUserTokenAuthenticate();
        App.saveSession(username, tokens.getAccessToken(), tokens.getRefreshToken(), tokens.getIdentity(),
                App.getClientId());
    }

    /** Idles the main looper until the condition holds, for a minute at most (CI's machine is shared). */
    public static void waitFor(BooleanSupplier condition) {
        // 60_000_000_000 ns is 60 s. nanoTime is used so that a change of the wall clock cannot
        // move the deadline.
        long deadline = System.nanoTime() + 60_000_000_000L;
        while (System.nanoTime() < deadline) {
            // Idles before every check, so posted work runs and a condition that already holds
            // returns without sleeping.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The short sleep lets the stub's and the app's background threads make progress
                // between checks.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the wait instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not met in time");
    }

    /** Shows a screen over the main screen, as the app's own hosts do. */
    public static <T extends android.support.v4.app.Fragment> T host(MainActivity activity, T fragment) {
        // commitNow runs the transaction at once, so the fragment is attached when this returns.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.root_container, fragment).commitNow();
        idle();
        return fragment;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> ActivityController<T> launch(Class<T> type) {
        // setup() takes the activity through resume; visible() makes its views report isShown().
        ActivityController<T> controller = Robolectric.buildActivity(type).setup().visible();
        idle();
        return controller;
    }

    /** Every text shown in the window: the texts of the visible text views, hints and errors aside. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    public static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE hides its whole subtree, so recursion stops here.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped. An EditText is a TextView, so its typed text counts, but a hint
        // never does.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Waits until the window shows the text. */
    public static void waitForText(Activity activity, String text) {
        // Matches a whole view's text exactly, not a substring.
        waitFor(() -> texts(activity).contains(text));
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Fails with the id's resource name when the view or one of its parents is not visible.
        assertTrue("not shown: " + activity.getResources().getResourceEntryName(id), view.isShown());
        view.performClick();
        idle();
    }

    public static String text(Activity activity, int id) {
        // Reads a string resource, not a view, so the id must be an R.string.
        return activity.getString(id);
    }
}
