/*
 * Checks the profile on the More tab under Robolectric: the customer's details, editing contact
 * details, the layout without a subscriber block, an avatar from the gallery or camera, and the
 * two cards. Tests reach the tab through BillingTest.openTab, act on views, then read the stub
 * back end's JSON for the seeded user to see what was stored. Results of the picker, the camera
 * and the permission prompt are fed back by hand through the activity shadow, since Robolectric
 * launches none of them.
 */
package rs.solrivan.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import rs.solrivan.App;
import rs.solrivan.MainActivity;
import rs.solrivan.R;
import rs.solrivan.ScreenTest;
import unnamed.DashboardStore;
import unnamed.OffersFragment;
import unnamed.SessionState;

/** J12: the profile on the More tab, its contact details, avatar and cards. */
public class ProfileTest extends ScreenTest {

    /**
     * Resets the shared stores after each test so cached profile and session data don't carry
     * over.
     */
    @After public void clearState() {
        DashboardStore.getInstance().clear();
        SessionState.getInstance().clear();
    }

    public static MainActivity profile() throws Exception {
        MainActivity activity = BillingTest.openTab(R.id.tab_more);
        // The customer's name showing means the profile's data has arrived and been drawn.
        waitForText(activity, "Marko Marković");
        return activity;
    }

    /**
     * The subscriber block of the stored profile, where contact changes are saved.
     */
    public JsonObject soldTo() {
        return backend.account("username", "marko").getAsJsonObject("profile").getAsJsonObject("SoldToSubscriberInfo");
    }

    public static String field(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test public void profileShowsTheCustomerAndSavedContactsShowAfterAReload() throws Exception {
        MainActivity activity = profile();
        assertTrue(texts(activity).containsAll(Arrays.asList("0641234567", "UG-2025-0412", "100200")));
        // The account number is also kept app-wide once the profile loads.
        assertEquals("100200", App.getAccountNumber());

        click(activity, R.id.textview_details_contact);
        type(activity, R.id.textview_mobile_number, "0601112233");
        // An e-mail with no domain suffix fails validation and nothing is saved, not even the
        // valid mobile number typed with it.
        type(activity, R.id.textview_email_address, "marko@example");
        click(activity, R.id.button_update_contact_information);
        waitForText(activity, activity.getString(R.string.error_invalid_email_address));
        assertEquals("0641234567", soldTo().get("mobileTelephone").getAsString());

        type(activity, R.id.textview_email_address, "marko.novi@example.rs");
        click(activity, R.id.button_update_contact_information);
        waitForText(activity, activity.getString(R.string.message_user_info_updated_successfully));
        // After a valid save the back end holds the new number, and the shown telephone is updated
        // afterwards, hence the wait.
        assertEquals("0601112233", soldTo().get("mobileTelephone").getAsString());
        waitFor(() -> "0601112233".equals(((TextView) activity.findViewById(R.id.textview_telephone_number)).getText().toString()));

        // Leaving the tab and coming back rebuilds the profile; the check waits for the field to
        // exist and then expects the saved values in both fields.
        click(activity, R.id.tab_home);
        click(activity, R.id.tab_more);
        waitFor(() -> activity.findViewById(R.id.textview_email_address) != null
                && "marko.novi@example.rs".equals(field(activity, R.id.textview_email_address)));
        assertEquals("0601112233", field(activity, R.id.textview_mobile_number));
    }

    @Test public void aProfileWithoutTheSubscriberShowsWithoutItsSection() throws Exception {
        // With no subscriber block the owner section still shows, while the user heading and its
        // layout stay hidden.
        backend.account("username", "marko").getAsJsonObject("profile").remove("SoldToSubscriberInfo");
        MainActivity activity = BillingTest.openTab(R.id.tab_more);
        waitFor(() -> activity.findViewById(R.id.textview_details_vlasnik) != null
                && activity.findViewById(R.id.textview_details_vlasnik).isShown());
        assertFalse(activity.findViewById(R.id.textview_details_korisnik).isShown());
        assertFalse(activity.findViewById(R.id.layout_details_korisnik).isShown());
    }

    @Test public void anImagePickedFromTheGalleryIsUploaded() throws Exception {
        MainActivity activity = profile();
        click(activity, R.id.profile_avatar);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_choose_from_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The gallery choice starts an ACTION_GET_CONTENT picker for a result.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

        // A real PNG is copied to a temp file so the app can read it, and the result is delivered
        // as if the picker returned that file's URI.
        File image = File.createTempFile("avatar", ".png");
        Files.copy(Paths.get("src/main/res/drawable-nodpi/default_avatar_img.png"), image.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        JsonObject account = backend.account("username", "marko");
        waitFor(() -> account.has("avatarUploads"));
        // The back end records an entry per upload; the first must be positive, and the profile
        // then names the stored image's address.
        assertTrue(account.getAsJsonArray("avatarUploads").get(0).getAsInt() > 0);
        assertEquals("https://slike.example/avatari/100200-1.jpg",
                account.getAsJsonObject("profile").get("avatarUrl").getAsString());
    }

    @Test public void theCameraAsksForStorageThenItsPhotoIsUploaded() throws Exception {
        MainActivity activity = profile();
        click(activity, R.id.profile_avatar);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_take_a_photo).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // the photo is written to the public Pictures folder, which older devices guard with write
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);

        // on a device the public Pictures folder lies in the external storage; here it is made so
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Creating the folder and pointing external storage at its parent lets the app create its
        // photo file there.
        pictures.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(pictures.getParentFile().toPath());
        // Robolectric shows no permission prompt, so the grant is recorded and
        // onRequestPermissionsResult is called directly with the request's own code.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The photo target is a content Uri under the app's provider authority.
        assertEquals("rs.solrivan.provider", ((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());

        // The camera would write into the file the app created; copying the PNG over the only file
        // in the folder plays its part, and no result data is sent, as the camera returns none
        // when EXTRA_OUTPUT is set.
        Files.copy(Paths.get("src/main/res/drawable-nodpi/default_avatar_img.png"), pictures.listFiles()[0].toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        waitFor(() -> backend.account("username", "marko").has("avatarUploads"));
    }

    @Test public void theCardsOpenWhatTheyName() throws Exception {
        MainActivity activity = profile();
        // The first card shows its message in a dialog, dismissed before the next tap.
        click(activity, R.id.layout_modna_kasa_card);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(activity.getString(R.string.modna_kasa_message)));
        ShadowDialog.getLatestDialog().dismiss();

        click(activity, R.id.layout_weekly_offers_card);
        // The offers card selects the Offers tab and puts OffersFragment in the content container.
        assertTrue(activity.findViewById(R.id.tab_offers).isSelected());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_container) instanceof OffersFragment);
    }
}
