/*
 * Drives the Overview tab under Robolectric against the stub back end: bills and e-mailing them,
 * the payment slip and online payment, the e-bill screen, payments, and other credits and debits.
 * Each test logs in through openTab, waits for the tab to draw, taps views, then reads the seeded
 * user's JSON in the back end to see which requests reached it. Screens the app starts are built
 * by hand from the intent recorded on the activity's shadow.
 */
package rs.solrivan.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ViewFlipper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import rs.solrivan.BillDiscountActivity;
import rs.solrivan.EBillActivity;
import rs.solrivan.MainActivity;
import rs.solrivan.R;
import rs.solrivan.ScreenTest;
import unnamed.DashboardStore;
import unnamed.SessionState;

/** J9-J11: bills, e-bill and payments on the Overview tab, against the stub back end. */
public class BillingTest extends ScreenTest {

    /**
     * Both stores are reached through getInstance and outlive the activity, so without clearing
     * them the next test would start with this one's data and session.
     */
    @After public void clearState() {
        DashboardStore.getInstance().clear();
        SessionState.getInstance().clear();
    }

    /** Logs the seeded user in through the login screen and opens a tab. */
    public static MainActivity openTab(int tab) throws Exception {
        logIn("marko", "Lozinka123");
        MainActivity activity = launch(MainActivity.class).get();
        click(activity, tab);
        return activity;
    }

    /**
     * Opens the Overview tab and blocks until the buttons row is shown, the point at which the
     * tests treat the tab as drawn.
     */
    public static MainActivity overview() throws Exception {
        MainActivity activity = openTab(R.id.tab_overview);
        waitFor(() -> activity.findViewById(R.id.buttons).isShown());
        return activity;
    }

    /**
     * The seeded user's account in the stub back end; edits made before a load change what the
     * screen gets, and reads show what requests stored.
     */
    public JsonObject account() {
        return backend.account("username", "marko");
    }

    /** The e-mail dialog: the address typed, then Send. */
    public static void send(AlertDialog dialog, String email) {
        ((EditText) dialog.findViewById(R.id.dialog_email_input)).setText(email);
        // Send is the dialog's positive button; idle() then lets the queued validation or request
        // start before the caller checks the result.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test public void billsShowAndABillGoesOnlyToACheckedAddress() throws Exception {
        // Moving the first stored bill to the end makes the back end return them oldest first; the
        // asserts below show the screen still puts the newest bill in front, so it orders them
        // itself rather than keeping the reply's order.
        JsonArray stored = account().getAsJsonObject("billingDocuments").getAsJsonArray("BillingDocuments");
        stored.add(stored.remove(0)); // oldest first: the newest still shows first
        MainActivity activity = overview();
        assertTrue(texts(activity).contains("-1250.55 din."));
        ViewFlipper flipper = activity.findViewById(R.id.flipper);
        // The flipper holds one page per bill and shows one at a time; the seeded account gives
        // two.
        assertEquals(2, flipper.getChildCount());
        assertTrue(texts(flipper).contains("Datum računa: 01.10.2026."));
        assertTrue(texts(flipper).contains("Oktobar 2026."));
        assertFalse(activity.findViewById(R.id.no_documents).isShown());

        flipper.getCurrentView().findViewById(R.id.send_to_email).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextInputLayout layout = dialog.findViewById(R.id.dialog_email_input_layout);
        // An empty address and one with no domain suffix both fail: the layout shows the error and
        // the dialog stays open so the address can be corrected.
        for (String wrong : new String[] {"", "marko@example"}) {
            send(dialog, wrong);
            assertEquals(activity.getString(R.string.error_email), layout.getError());
            assertTrue(dialog.isShowing());
        }
        // No sentEmails key at all shows the refused addresses made no request.
        assertFalse(account().has("sentEmails"));

        send(dialog, "racuni@example.rs");
        // A valid address sends, shows the success text and closes the dialog; the stored mail
        // names the first-shown bill.
        waitForText(activity, activity.getString(R.string.message_bill_email_send));
        assertFalse(dialog.isShowing());
        JsonObject mail = account().getAsJsonArray("sentEmails").get(0).getAsJsonObject();
        assertEquals("racuni@example.rs", mail.get("email").getAsString());
        assertEquals("900200", mail.get("billingDocument").getAsString());
    }

    @Test public void aBillTheBackEndDoesNotHoldIsReportedNotSent() throws Exception {
        MainActivity activity = overview();
        // The bill is removed after the screen has drawn it, so the page still offers it while the
        // back end no longer holds it; sending then shows the failure text and stores nothing.
        account().getAsJsonObject("billingDocuments").getAsJsonArray("BillingDocuments").remove(0);
        ((ViewFlipper) activity.findViewById(R.id.flipper)).getCurrentView().findViewById(R.id.send_to_email).performClick();
        send((AlertDialog) ShadowDialog.getLatestDialog(), "racuni@example.rs");
        waitForText(activity, activity.getString(R.string.message_bill_did_not_send));
        assertFalse(account().has("sentEmails"));
    }

    @Test public void paymentSlipGoesOutAndPayOnlineOpensTheBackEndsPage() throws Exception {
        MainActivity activity = overview();
        click(activity, R.id.email_payment_slip);
        send((AlertDialog) ShadowDialog.getLatestDialog(), "marko@example.rs");
        // The slip request finishes asynchronously, so the test waits for the key before reading
        // the mail's type.
        waitFor(() -> account().has("sentEmails"));
        assertEquals("paymentSlip", account().getAsJsonArray("sentEmails").get(0).getAsJsonObject().get("type").getAsString());

        click(activity, R.id.pay_online);
        // Pay online starts an ACTION_VIEW once the back end's reply arrives; peeking waits
        // without taking the intent that the next line consumes.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://placanje.example/uplata?ref=100200&iznos=1250.55", page.getDataString());
    }

    /** The e-bill row opens the e-bill screen with the address the back end holds. */
    public static EBillActivity openEBill(MainActivity activity) {
        click(activity, R.id.e_bill);
        // Robolectric records started intents instead of launching them, so the intent is taken
        // from the shadow and the e-bill screen is built from it, with the extras the row put in.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(EBillActivity.class, intent).setup().visible().get();
    }

    @Test public void eBillIsSwitchedOnWithACheckedAddressChangedAndOff() throws Exception {
        MainActivity activity = overview();
        click(activity, R.id.e_bill);
        ActivityController<EBillActivity> first = Robolectric.buildActivity(EBillActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().visible();
        EBillActivity eBill = first.get();
        assertFalse(((SwitchCompat) eBill.findViewById(R.id.ebill_toggle)).isChecked());
        click(eBill, R.id.ebill_toggle);
        // An address with no domain is refused on the screen with the layout error, before any
        // request.
        type(eBill, R.id.email_text, "racuni@");
        click(eBill, R.id.submit);
        assertEquals(eBill.getString(R.string.error_invalid_email), ((TextInputLayout) eBill.findViewById(R.id.email_layout)).getError());
        type(eBill, R.id.email_text, "racuni@example.rs");
        click(eBill, R.id.submit);
        waitForText(eBill, eBill.getString(R.string.success_update));
        assertEquals("racuni@example.rs", account().getAsJsonObject("eBill").get("email").getAsString());

        // on the same screen the next address is a change; back on Pregled the row hands it over
        type(eBill, R.id.email_text, "marko@example.rs");
        click(eBill, R.id.submit);
        waitFor(() -> "marko@example.rs".equals(account().getAsJsonObject("eBill").get("email").getAsString()));
        // The first screen is torn down so only the one opened below is live.
        first.pause().stop().destroy();
        // Each try taps the row and takes the intent it started; it repeats until that intent
        // carries the changed address, as the tab may still hand over the address it fetched
        // earlier.
        waitFor(() -> activity.findViewById(R.id.e_bill).performClick()
                && "marko@example.rs".equals(shadowOf(activity).getNextStartedActivity().getStringExtra("email")));

        eBill = openEBill(activity);
        assertEquals("marko@example.rs", ((EditText) eBill.findViewById(R.id.email_text)).getText().toString());
        // Switching off and submitting leaves the stored address as an empty string.
        click(eBill, R.id.ebill_toggle);
        click(eBill, R.id.submit);
        waitFor(() -> account().getAsJsonObject("eBill").get("email").getAsString().isEmpty());

        click(eBill, R.id.faq);
        assertEquals(eBill.getString(R.string.ebill_faq_url), shadowOf(eBill).getNextStartedActivity().getDataString());
    }

    @Test public void paymentsListOneRowPerPayment() throws Exception {
        MainActivity activity = overview();
        ViewGroup list = activity.findViewById(R.id.payments_list);
        // The rows appear after the payments request, hence the wait for three; amounts use the
        // grouped, comma-decimal format, unlike the bill total checked in the first test.
        waitFor(() -> list.getChildCount() == 3);
        assertTrue(texts(list).contains("3.990,00 din."));
        assertTrue(texts(list).contains("3.538,45 din."));
        assertFalse(activity.findViewById(R.id.payments_empty).isShown());
    }

    @Test public void noPaymentsShowTheEmptyState() throws Exception {
        // The payments array is emptied before the tab loads, so its first load already finds none
        // and shows the empty-state text.
        backend.account("username", "marko").getAsJsonObject("payments").add("Payments", new JsonArray());
        MainActivity activity = overview();
        waitForText(activity, activity.getString(R.string.payments_empty));
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.payments_list)).getChildCount());
    }

    @Test public void otherCreditsAndDebitsOpenWithTheCustomersItems() throws Exception {
        MainActivity activity = overview();
        click(activity, R.id.discount_bills);
        // The discounts screen is built from the intent the row started and must show the
        // customer's period and credit.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        BillDiscountActivity discounts = Robolectric.buildActivity(BillDiscountActivity.class, intent).setup().visible().get();
        assertTrue(texts(discounts).contains("01.10.2026. – 31.10.2026."));
        assertTrue(texts(discounts).contains("-300,00 din."));
    }
}
