/*
 * Robolectric tests for the telephony add-on screen and the Unifon card, built on TelephonyTest's
 * login, confirm, next, choose and clickView helpers. The add-on screens are started for a result.
 * The tests capture that request and hand the finished screen's result back to the main activity,
 * so the card's reaction can be checked. Forwarding and voicemail toggles are checked against the
 * values the stub stores for the Unifon device.
 */
package rs.solrivan.telephony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import backend.HomeRoutes;
import rs.solrivan.MainActivity;
import rs.solrivan.R;
import rs.solrivan.TelephonyAddOnActivity;
import rs.solrivan.UniPhoneVoiceMailActivity;
import rs.solrivan.devices.DevicesTest;
import rs.solrivan.domain.AddOn;
import unnamed.DashboardStore;
import unnamed.MailboxState;
import unnamed.TelephoneInfoManager;
import unnamed.TelephonyFragment;
import unnamed.UniPhoneFragment;

/** J29 and J30: a telephony add-on bought from its own screen, and the Unifon card. */
public class AddOnAndUnifonTest extends TelephonyTest {

    /**
     * The first of two add-on rows opens its screen for a result. After confirmation the screen
     * shows the fail text, while the stub records TEL-INT as enabled and closing still returns
     * RESULT_OK. Once that result is delivered the card keeps one row without the bought add-on.
     */
    @Test public void anAddOnIsBoughtFromItsScreenAndLeavesTheCard() throws Exception {
        MainActivity activity = loggedIn();
        View screen = host(activity, TelephonyFragment.newInstance()).getView();
        ViewGroup addOns = screen.findViewById(R.id.service_addons);
        waitFor(() -> addOns.getChildCount() == 2);
        clickView(addOns.getChildAt(0));
        // The request intent is kept so receiveResult can match the result to it.
        Intent request = shadowOf(activity).peekNextStartedActivityForResult().intent;
        TelephonyAddOnActivity details = next(activity, TelephonyAddOnActivity.class).get();
        assertTrue(texts(details).contains("Međunarodni minuti"));

        click(details, R.id.confirm);
        confirm();
        waitForText(details, details.getString(R.string.add_on_activate_fail));
        assertEquals("true", HomeRoutes.findAddOn(backend.account("username", "marko"), "TEL-INT")
                .get("bpEnabled").getAsString());
        click(details, R.id.close);
        ShadowActivity closed = shadowOf(details);
        assertEquals(Activity.RESULT_OK, closed.getResultCode());

        // Delivering the result by hand stands in for returning to the main activity; idle lets
        // the card redraw.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, closed.getResultIntent());
        idle();
        assertEquals(1, addOns.getChildCount());
        assertFalse(texts(screen).contains("Međunarodni minuti"));

        // a pending one comes back unchanged but in progress: its button greys out
        clickView(addOns.getChildAt(0));
        request = shadowOf(activity).peekNextStartedActivityForResult().intent;
        details = next(activity, TelephonyAddOnActivity.class).get();
        click(details, R.id.confirm);
        confirm();
        waitForText(details, details.getString(R.string.add_on_activate_success));
        click(details, R.id.close);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shadowOf(details).getResultIntent());
        idle();
        // The second purchase reports success, and the row that stays has its buy button disabled.
        assertFalse(addOns.getChildAt(0).findViewById(R.id.buy_button).isEnabled());
    }

    /**
     * The screen is built straight from an intent carrying the add-on and a phone number. The
     * add-on's billing code is one the stub is expected to refuse, so the common error shows and
     * pressing back leaves RESULT_CANCELED.
     */
    @Test public void aRefusedAddOnSaysSoAndReturnsNothing() throws Exception {
        loggedIn();
        AddOn addOn = MailboxState.getInstance().findService("TELEPHONY").getService().getNonIncludedAddons().get(0);
        addOn.setBillingCode("TEL-NONE");
        Intent intent = new Intent().putExtra("add_on", addOn).putExtra("phone_number", "0111234567");
        TelephonyAddOnActivity details = Robolectric.buildActivity(TelephonyAddOnActivity.class, intent)
                .setup().visible().get();
        click(details, R.id.confirm);
        confirm();
        waitForText(details, details.getString(R.string.common_error));
        details.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(details).getResultCode());
    }

    /**
     * A copy of the first device with its own name and number is appended, giving two rows. A
     * reload must keep two. After the first device is deleted through its menu, the toggle of the
     * remaining row must set forward_active on the copied device's own entry.
     */
    @Test public void unifonRowsAreDrawnOnceAndARowBelowARemovedDeviceSwitchesItsOwn() throws Exception {
        JsonArray devices = backend.account("username", "marko").getAsJsonObject("uniphoneDevices").getAsJsonArray("UniphoneDevices");
        JsonObject tablet = devices.get(0).getAsJsonObject().deepCopy();
        tablet.addProperty("name", "Tablet");
        tablet.addProperty("number", "0111234568");
        devices.add(tablet);
        MainActivity activity = loggedIn();
        ViewGroup rows = host(activity, UniPhoneFragment.newInstance()).getView().findViewById(R.id.device_list);
        waitFor(() -> rows.getChildCount() == 2);
        DashboardStore.getInstance().load();
        waitFor(() -> !MailboxState.getInstance().loading);
        assertEquals(2, rows.getChildCount());

        // the first device goes through its menu; the toggle of the one below switches that one
        clickView(rows.getChildAt(0).findViewById(R.id.edit_device_button));
        DevicesTest.choose(activity.getSupportFragmentManager(), R.string.menu_delete);
        confirm();
        waitFor(() -> rows.getChildCount() == 1);
        View toggle = rows.getChildAt(0).findViewById(R.id.uniphone_toggle);
        clickView(toggle);
        waitFor(() -> toggle.isSelected() && toggle.isEnabled());
        // The copied JSON object is checked because the stub holds that same object in its array.
        assertEquals("Y", tablet.get("forward_active").getAsString());
    }

    @Test public void unifonTogglesForwardingAndSavesVoicemail() throws Exception {
        // no lines loaded yet: no number to save voicemail with, so the switch waits
        TelephoneInfoManager.getInstance().setTelephoneInfos(null);
        // With no telephone lines loaded, the voicemail screen has no number to save with, so its
        // switch starts disabled.
        UniPhoneVoiceMailActivity early = launch(UniPhoneVoiceMailActivity.class).get();
        assertFalse(early.findViewById(R.id.vm_switch).isEnabled());

        JsonObject uniphone = backend.account("username", "marko").getAsJsonObject("uniphoneDevices");
        JsonObject device = uniphone.getAsJsonArray("UniphoneDevices").get(0).getAsJsonObject();
        // The device starts with forwarding on, so the toggle starts selected; one click turns it
        // off and stores "N".
        device.addProperty("forward_active", "Y");
        MainActivity activity = loggedIn();
        View screen = host(activity, UniPhoneFragment.newInstance()).getView();
        waitFor(() -> texts(screen).contains("Unifon aplikacija"));
        assertTrue(texts(screen).contains("Poslednji pristup: 03.12.2026, 09:00"));
        View toggle = screen.findViewById(R.id.uniphone_toggle);
        assertTrue(toggle.isSelected());
        clickView(toggle);
        waitFor(() -> !toggle.isSelected());
        assertEquals("N", device.get("forward_active").getAsString());

        // voicemail is off ("N"): the switch shows it off; saved off, then switched on
        clickView(screen.findViewById(R.id.uniphone_voicemail_settings));
        Intent request = shadowOf(activity).peekNextStartedActivityForResult().intent;
        UniPhoneVoiceMailActivity voiceMail = next(activity, UniPhoneVoiceMailActivity.class).get();
        assertFalse(((SwitchCompat) voiceMail.findViewById(R.id.vm_switch)).isChecked());
        assertTrue(voiceMail.findViewById(R.id.vm_switch).isEnabled());
        click(voiceMail, R.id.vm_timeout_value);
        // Choosing the fourth option and saving keeps voicemail "N" and stores a timeout of "30",
        // as asserted below.
        choose(3);
        click(voiceMail, R.id.vm_save);
        waitForText(voiceMail, voiceMail.getString(R.string.success_vm_save));
        assertEquals("N", uniphone.get("voicemail").getAsString());
        assertEquals("30", uniphone.get("timeout").getAsString());

        click(voiceMail, R.id.vm_switch);
        // Switching voicemail on stores the line's number as the voicemail value instead of a
        // flag. Switching it off stores "N" again.
        waitFor(() -> "0111234567".equals(uniphone.get("voicemail").getAsString()));

        // switched off again: the card and the screen opened anew show it off
        waitFor(voiceMail.findViewById(R.id.vm_switch)::isEnabled);
        click(voiceMail, R.id.vm_switch);
        waitFor(() -> "N".equals(uniphone.get("voicemail").getAsString()));
        waitFor(voiceMail.findViewById(R.id.vm_switch)::isEnabled);
        voiceMail.onBackPressed();
        // Back press ends the screen and its result is delivered by hand. The screen opened anew
        // then shows voicemail off.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shadowOf(voiceMail).getResultIntent());
        idle();
        clickView(screen.findViewById(R.id.uniphone_voicemail_settings));
        voiceMail = next(activity, UniPhoneVoiceMailActivity.class).get();
        assertFalse(((SwitchCompat) voiceMail.findViewById(R.id.vm_switch)).isChecked());
    }
}
