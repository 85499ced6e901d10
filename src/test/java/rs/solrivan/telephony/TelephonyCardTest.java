package rs.solrivan.telephony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;

import org.junit.Test;

import backend.HomeRoutes;
import rs.solrivan.MainActivity;
import rs.solrivan.R;
import unnamed.TelephonyFragment;

/** J24: the telephony card: lines and their free minutes, add-ons bought from the card, devices. */
public class TelephonyCardTest extends TelephonyTest {

    @Test public void cardShowsTheLinesMinutesAndBuysAnAddOn() throws Exception {
        // -1 in both remaining and total marks an allowance without limit. It is added to the
        // entry at index 1, the line the card shows first, as that line's third minutes row.
        JsonObject unlimited = new JsonObject();
        unlimited.addProperty("name", "Neograničeno");
        unlimited.addProperty("remainingAmount", "-1");
        unlimited.addProperty("totalAmount", "-1");
        unlimited.addProperty("usedAmount", "45");
        backend.account("username", "marko").getAsJsonObject("telephoneInfo").getAsJsonArray("telephoneInfo")
                .get(1).getAsJsonObject().getAsJsonArray("freeMinutes").add(unlimited);
        MainActivity activity = loggedIn();
        View screen = host(activity, TelephonyFragment.newInstance()).getView();
        waitFor(() -> texts(screen).contains("Mobilne mreže"));
        // the main line first: its minutes, the overage of a used-up allowance, the modem
        assertTrue(texts(screen).containsAll(java.util.Arrays.asList("0111234567", "150 min", "30 min",
                "Međunarodni minuti", "Mobilni minuti", "Telefonski modem")));
        // an unlimited allowance (total -1) is never over its limit: a full bar
        View unlimitedRow = ((ViewGroup) screen.findViewById(R.id.service_minutes)).getChildAt(2);
        assertEquals("Neograničeno", texts(unlimitedRow).get(0));
        assertEquals(View.GONE, unlimitedRow.findViewById(R.id.over_limit_container).getVisibility());
        assertEquals(View.VISIBLE, unlimitedRow.findViewById(R.id.progress).getVisibility());

        ViewGroup addOns = screen.findViewById(R.id.service_addons);
        // Buying the first add-on takes it off the card once the back end enables it.
        clickView(addOns.getChildAt(0).findViewById(R.id.buy_button));
        confirm();
        JsonObject account = backend.account("username", "marko");
        waitFor(() -> addOns.getChildCount() == 1);
        assertEquals("true", HomeRoutes.findAddOn(account, "TEL-INT").get("bpEnabled").getAsString());

        // one that waits for provisioning stays on the card, its button locked
        View pendingButton = addOns.getChildAt(0).findViewById(R.id.buy_button);
        clickView(pendingButton);
        confirm();
        // The button turning disabled is the sign that the activation call has ended.
        waitFor(() -> !pendingButton.isEnabled());
        assertTrue(HomeRoutes.findAddOn(account, "TEL-MOB").get("isInProgress").getAsBoolean());
        assertEquals(1, addOns.getChildCount());

        // the second line: its own minutes
        clickView(screen.findViewById(R.id.phone_number));
        choose(1);
        assertTrue(texts(screen).contains("300 min"));
        assertFalse(texts(screen).contains("150 min"));

        // back on the main line (the second has no add-ons): its add-on shows again
        clickView(screen.findViewById(R.id.phone_number));
        choose(0);
        assertTrue(texts(screen).containsAll(java.util.Arrays.asList("150 min", "Mobilni minuti")));
    }
}
