/*
 * Robolectric tests for the mailbox page: quota text, the add-account wizard, the quota, settings
 * and removal dialogs, and the wizard surviving activity recreation. The helpers keep the activity
 * and hosted fragment in fields. Dialogs are found among the fragment's child fragments, and card
 * menu actions are reached through each card's toggle. Results are checked in the drawn text and
 * in the stub's stored mailbox list. As in the internet tests, the shared DashboardStore is
 * cleared after each test.
 */
package rs.solrivan.internet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import backend.InternetRoutes;
import rs.solrivan.MainActivity;
import rs.solrivan.R;
import rs.solrivan.ScreenTest;
import rs.solrivan.widget.CircularSeekBar;
import unnamed.DashboardStore;
import unnamed.MailboxState;
import unnamed.MailboxQuotaFragment;

/** J21: the mailboxes with their quota; adding, resizing, changing and removing one. */
public class MailboxTest extends ScreenTest {

    /**
     * Set by showMailbox, or directly by the recreation test. dialog and cardAction read these
     * fields, so one of those setups must run first.
     */
    public MainActivity activity;
    public MailboxQuotaFragment mailbox;

    public void showMailbox() throws Exception {
        activity = InternetTest.loggedIn();
        mailbox = InternetTest.host(activity, MailboxQuotaFragment.newInstance());
        waitForText(activity, "Marko Marković");
    }

    @After public void clearStore() {
        DashboardStore.getInstance().listeners.clear();
        DashboardStore.getInstance().clear();
    }

    /**
     * Reads the mailbox entries from the stub's stored account, so a test sees what was actually
     * created, resized or removed.
     */
    public JsonArray mailboxes() {
        return InternetRoutes.accounts(backend.account("username", "marko").getAsJsonObject("emailInfo"));
    }

    /** The view of the dialog the mailbox screen shows now. */
    public View dialog(Class<? extends DialogFragment> type) {
        // Pending fragment transactions are committed first, or a dialog just shown would not yet
        // be in the list.
        idle();
        // Only the mailbox fragment's child manager is searched. The first fragment of the given
        // type wins, and if none is found the test fails with the type's name.
        for (Fragment fragment : mailbox.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Opens the card's menu and picks one of its actions. */
    public void cardAction(int card, int action) {
        // The card index is the child position in the accounts container. Asserting that the
        // action is shown makes a hidden menu item fail rather than be clicked unseen.
        View view = ((ViewGroup) activity.findViewById(R.id.accountsContainer)).getChildAt(card);
        view.findViewById(R.id.actionToggle).performClick();
        idle();
        assertTrue(view.findViewById(action).isShown());
        view.findViewById(action).performClick();
    }

    public static void type(View view, int id, String text) {
        ((EditText) view.findViewById(id)).setText(text);
    }

    public static CharSequence error(View view, int layout) {
        return ((TextInputLayout) view.findViewById(layout)).getError();
    }

    /**
     * Filling both names on the first page and pressing done moves the wizard to its second page,
     * where the account name and passwords go.
     */
    public View openWizardOnItsSecondPage() {
        click(activity, R.id.buttonAdd);
        View wizard = dialog(unnamed.AddAccountDialog.class);
        type(wizard, R.id.firstNameView, "Petar");
        type(wizard, R.id.lastNameView, "Marković");
        wizard.findViewById(R.id.doneButton).performClick();
        return wizard;
    }

    /**
     * The page shows the used and total quota and the account count. A reload must redraw the same
     * two cards once each. The wizard then creates a third mailbox, which the stub stores at index
     * 2 with the entered name and a size of 2000.
     */
    @Test public void mailboxesShowTheirQuotaAndANewOneIsCreated() throws Exception {
        showMailbox();
        assertTrue(texts(activity).contains("500 MB / 2000 MB"));
        assertTrue(texts(activity).contains("Nalozi: 2 / 3"));
        // a later load of the store shows the same two cards again, once each
        Object first = mailbox.emailInfoCall;
        DashboardStore.getInstance().load();
        waitFor(() -> mailbox.emailInfoCall != first && mailbox.progressView.getVisibility() == View.GONE);
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.accountsContainer)).getChildCount());

        View wizard = openWizardOnItsSecondPage();
        type(wizard, R.id.packageNameView, "petar.m");
        type(wizard, R.id.passwordView, "Lozinka12");
        type(wizard, R.id.confirmPasswordView, "Lozinka12");
        wizard.findViewById(R.id.nextButton).performClick();
        // The third page summarises the new mailbox with its 2000 MB size before it is submitted.
        assertTrue(texts(wizard).contains("2000 MB"));
        wizard.findViewById(R.id.submitButton).performClick();

        waitForText(activity, "Nalog: petar.m");
        assertEquals(3, mailboxes().size());
        assertEquals("Petar Marković", mailboxes().get(2).getAsJsonObject().get("name").getAsString());
        assertEquals(2000, mailboxes().get(2).getAsJsonObject().get("mailboxSize").getAsInt());
    }

    /**
     * The activity is recreated while the wizard is on its second page. The fragment is looked up
     * again in root_container because the fields still point to the old instances. The restored
     * wizard must show page index 1 and the matching title.
     */
    @Test public void aTurnedWizardShowsThePageItIsOn() throws Exception {
        logIn("marko", "Lozinka123");
        ActivityController<MainActivity> controller = launch(MainActivity.class);
        activity = controller.get();
        DashboardStore.getInstance().load();
        waitFor(() -> !MailboxState.getInstance().loading);
        mailbox = host(activity, MailboxQuotaFragment.newInstance());
        waitForText(activity, "Marko Marković");
        openWizardOnItsSecondPage();

        controller.recreate();
        idle();
        activity = controller.get();
        mailbox = (MailboxQuotaFragment) activity.getSupportFragmentManager().findFragmentById(R.id.root_container);
        View wizard = dialog(unnamed.AddAccountDialog.class);
        assertEquals(1, ((ViewAnimator) wizard.findViewById(R.id.pageFlipper)).getDisplayedChild());
        assertEquals(activity.getString(R.string.wizardStepTitlePerson), ((TextView) wizard.findViewById(R.id.titleView)).getText().toString());
    }

    /**
     * An empty first page marks both name fields and stays on page 0. On the second page each bad
     * triple must keep the wizard on page index 1. Only the last triple's errors are checked,
     * which is the password mismatch. Correcting the name and the confirmation reaches page 2, and
     * no mailbox is created before submit.
     */
    @Test public void eachWizardPageRefusesBadInput() throws Exception {
        showMailbox();
        click(activity, R.id.buttonAdd);
        View wizard = dialog(unnamed.AddAccountDialog.class);
        ViewAnimator pages = wizard.findViewById(R.id.pageFlipper);
        wizard.findViewById(R.id.doneButton).performClick();
        assertEquals(activity.getString(R.string.MissingFirstName), error(wizard, R.id.firstNameLayout));
        assertEquals(activity.getString(R.string.lastNameRequired), error(wizard, R.id.lastNameLayout));
        assertEquals(0, pages.getDisplayedChild());

        wizard = openWizardOnItsSecondPage();
        for (String[] bad : new String[][]{{"p", "Lozinka12", "Lozinka12"}, {"Petar", "Lozinka12", "Lozinka12"},
                {"petar.", "Lozinka12", "Lozinka12"}, {"petar", "lozinka12", "lozinka12"},
                {"petar", "Kratka1", "Kratka1"}, {"petar", "Lozinka12", "Lozinka21"}}) {
            type(wizard, R.id.packageNameView, bad[0]);
            type(wizard, R.id.passwordView, bad[1]);
            type(wizard, R.id.confirmPasswordView, bad[2]);
            wizard.findViewById(R.id.nextButton).performClick();
            assertEquals(1, pages.getDisplayedChild());
        }
        // The last triple has a valid password but a different confirmation, so only the
        // confirmation field has an error.
        assertEquals(activity.getString(R.string.PasswordNotAreSame), error(wizard, R.id.confirmPasswordLayout));
        assertNull(error(wizard, R.id.passwordLayout));
        type(wizard, R.id.packageNameView, "petar.m2");
        type(wizard, R.id.confirmPasswordView, "Lozinka12");
        wizard.findViewById(R.id.nextButton).performClick();
        assertEquals(2, pages.getDisplayedChild());
        assertEquals(2, mailboxes().size());
    }

    /**
     * The quota, settings and remove actions are taken from the first card's menu, and each must
     * change what the stub stores.
     */
    @Test public void quotaSettingsAndRemovalHoldOnTheBackEnd() throws Exception {
        showMailbox();
        cardAction(0, R.id.action3);
        View quota = dialog(unnamed.ChangeQuotaDialog.class);
        // a tap at the bottom, then the progress set from outside moves the angle and the thumb
        CircularSeekBar seekBar = quota.findViewById(R.id.sbQuota);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A tap straight below the centre is expected to give 180 degrees. Setting progress to
            // 75 then gives 270, with the thumb at (centerX - radius, centerY), directly left of
            // the centre. The angle therefore runs clockwise from the top: 75% of 360 is 270.
            seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, seekBar.centerX, seekBar.centerY + seekBar.radius, 0));
        }
        assertEquals(180, seekBar.getAngle(), 0.5);
        seekBar.setProgress(75);
        assertEquals(270, seekBar.getAngle(), 0.5);
        assertEquals(seekBar.centerX - seekBar.radius, seekBar.thumbX, 0.5);
        assertEquals(seekBar.centerY, seekBar.thumbY, 0.5);
        // Saving the dialog moves the mailbox size to 3000 on the stub and in the card text.
        quota.findViewById(R.id.btnChange).performClick();
        waitForText(activity, "500 MB / 3000 MB");
        assertEquals(3000, mailboxes().get(0).getAsJsonObject().get("mailboxSize").getAsInt());

        cardAction(0, R.id.action1);
        View settings = dialog(unnamed.AccountSettingsDialog.class);
        type(settings, R.id.settingsNameView, "Marko M.");
        // The weak password is refused with the complexity error. Clearing it then lets the name
        // change be saved without a new password.
        type(settings, R.id.settingsPasswordView, "slaba");
        settings.findViewById(R.id.settingsSave).performClick();
        assertEquals(activity.getString(R.string.PasswordComplexteRequired), error(settings, R.id.settingsPasswordLayout));
        type(settings, R.id.settingsPasswordView, "");
        settings.findViewById(R.id.settingsSave).performClick();
        waitForText(activity, "Marko M.");
        assertEquals("Marko M.", mailboxes().get(0).getAsJsonObject().get("name").getAsString());

        cardAction(0, R.id.action4);
        // Confirming removal takes the card off the page and leaves one mailbox on the stub.
        dialog(unnamed.RemoveAccountDialog.class).findViewById(R.id.removeConfirm).performClick();
        waitFor(() -> !texts(activity).contains("Marko M."));
        assertEquals(1, mailboxes().size());
        assertFalse(texts(activity).contains("Nalog: marko.markovic"));
    }
}
