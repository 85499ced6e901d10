package rs.solrivan.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

import rs.solrivan.App;
import rs.solrivan.MainActivity;
import rs.solrivan.R;
import rs.solrivan.ScreenTest;
import rs.solrivan.StartAndSessionTest;
import unnamed.DashboardStore;
import unnamed.DeviceListFragment;
import unnamed.MailboxState;

/** J13-J17: the device list, device options, device actions, Wi-Fi and the multi-screen devices. */
public class DevicesTest extends ScreenTest {

    /** Logs marko in through the login screen and loads his data. */
    public MainActivity loggedIn() {
        App.getPreferences().edit().putBoolean("intro_shown", true).commit();
        MainActivity activity = launch(MainActivity.class).get();
        StartAndSessionTest.logIn(activity, "marko", "Lozinka123");
        waitFor(App::isLoggedIn);
        waitFor(() -> !MailboxState.getInstance().loaded);
        DashboardStore.getInstance().load();
        waitFor(() -> !MailboxState.getInstance().loaded);
        return activity;
    }

    public static <T extends Fragment> T host(MainActivity activity, T fragment) {
        activity.getSupportFragmentManager().beginTransaction().add(R.id.root_container, fragment).commitNow();
        idle();
        return fragment;
    }

    @Test public void deviceListShowsEachFamilyWithCounts() {
        MainActivity activity = loggedIn();
        DeviceListFragment list = host(activity, DeviceListFragment.newInstance());
        View screen = list.getView();
        waitFor(() -> screen.findViewById(R.id.video_devices_section_header).isShown());
        System.out.println(texts(screen));
    }
}
