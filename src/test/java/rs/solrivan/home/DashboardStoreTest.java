/*
 * Drives the dashboard store against the test back end and checks what a load leaves in the shared
 * mailbox and device singletons. A counting listener shows how often the store tells its
 * listeners. Both tests depend on the teardown that removes the listener and clears the store.
 */
package rs.solrivan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import rs.solrivan.ScreenTest;
import unnamed.DashboardCallbacks;
import unnamed.DashboardStore;
import unnamed.DeviceStateHolder;
import unnamed.MailboxState;

/** The store's rules: one load at a time, the state filled, an error kept, the listeners told. */
public class DashboardStoreTest extends ScreenTest {

    /**
     * Counts how often the store has notified the listener; waitFor polls it.
     */
    public int told;
    public final DashboardCallbacks listener = () -> told++;

    /**
     * The store is a singleton, so the listener must be removed and the state cleared, or the next
     * test would start with stale listeners and data.
     */
    @After public void clearStore() {
        DashboardStore.getInstance().listeners.remove(listener);
        DashboardStore.getInstance().clear();
    }

    @Test public void loadFillsTheStateOnceAndTellsTheListeners() throws Exception {
        logIn("marko", "Lozinka123");
        DashboardStore.getInstance().listeners.add(listener);
        DashboardStore.getInstance().load();
        // The second call comes while the first is in flight and is ignored, so the listener is
        // told once, as checked below.
        DashboardStore.getInstance().load();
        // The loading flag is already set when load returns, before any reply arrives.
        assertTrue(MailboxState.getInstance().loading);
        waitFor(() -> told > 0);
        // Runs the work still queued on the main looper after the first notification, so the count
        // below would show a second notification if one were sent.
        idle();

        assertEquals(1, told);
        MailboxState state = MailboxState.getInstance();
        assertFalse(state.loading);
        assertNull(state.error);
        assertEquals("Total Home 100", state.getPackages().getProductPackages().get(0).getPackageName());
        assertEquals("-1250.55", state.getBalance().getSaldoNumber());
        assertEquals(3, state.getChannels().getTvCount());
        assertNotNull(state.findService("VIDEO"));
        // Of the VIDEO service's add-ons, two are not included.
        assertEquals(2, state.findService("VIDEO").getService().getNonIncludedAddons().size());
        DeviceStateHolder devices = DeviceStateHolder.getInstance();
        assertEquals(1, devices.getInternalDeviceResponse().getVideoDevices().size());
        assertEquals(5, devices.getEonInfo().getAllowedMobileDevicesLimit());
        assertEquals(1, devices.getUniFiInfo().getDevices().size());
        assertEquals(2, devices.getUniPhoneInfo().getMaximumAllowedDevices());
    }

    @Test public void aRefusedLoadKeepsTheErrorAndStillTellsTheListeners() {
        // no session: the back end refuses every call
        DashboardStore.getInstance().listeners.add(listener);
        DashboardStore.getInstance().load();
        waitFor(() -> told > 0);
        // A refused load sets the error, clears the loading flag and still notifies the listeners,
        // while the packages stay null.
        assertNotNull(MailboxState.getInstance().error);
        assertFalse(MailboxState.getInstance().loading);
        assertNull(MailboxState.getInstance().getPackages());
    }
}
