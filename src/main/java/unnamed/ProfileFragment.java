/*
 * Shows the profile of the customer whose session SessionState holds. It waits for or triggers the
 * session load, then fetches the profile over the API. From that profile it fills the phone,
 * contract, customer and name fields, an accordion of soldTo and billTo details, and editable
 * contact fields that can be sent back. Avatar changes run from the photo dialog through a camera
 * or gallery intent and onActivityResult to uploadAvatar, which downsamples, JPEG-encodes and
 * uploads the image, then stores the returned URL on profile and redraws. profile and photoUri are
 * state shared across these callbacks.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import com.bumptech.glide.Glide;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rs.solrivan.App;
import rs.solrivan.R;
import rs.solrivan.domain.Profile;
import rs.solrivan.domain.UserInfo;

/**
 * Added to SessionState.listeners while its view exists, as the DashboardCallbacks whose refresh()
 * reloads the profile.
 */
public class ProfileFragment extends BaseFragment implements DashboardCallbacks {

    /**
     * Inflated content; it stays hidden, with progressView shown instead, until showProfile makes
     * it visible.
     */
    public View rootView;
    /**
     * Both calls are kept so onDestroy can cancel a request still in flight; each is replaced by
     * the next request of its kind.
     */
    public ApiCall<Profile> profileCall;
    public ApiCall<Map<String, String>> avatarCall;
    public SessionState sessionManager = SessionState.getInstance();
    /**
     * Null until the first successful profile response; getAvatarUrl and the upload callback read
     * it.
     */
    public Profile profile;
    /**
     * Image source for the next upload. It is set to the camera output file before a capture and
     * cleared when a gallery pick starts, so onActivityResult takes the returned data Uri instead.
     * It is cleared again after each upload is enqueued.
     */
    public Uri photoUri;
    /**
     * Both transforms are built in onCreate: the placeholder one gets the blue color, the other
     * uses the default.
     */
    public AvatarTransform placeholderTransform;
    public AvatarTransform avatarTransform;

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    public void onDestroy() {
        // Either call may still be null if no request of that kind was ever made.
        if (profileCall != null) {
            profileCall.cancel();
        }
        if (avatarCall != null) {
            avatarCall.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the add in onCreateContentView, so the registration lasts only as long as the
        // view.
        sessionManager.listeners.remove(this);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        // Content stays hidden and the spinner shows until showProfile runs.
        rootView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.profile_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPhotoClick();
            }
        });

        sessionManager.listeners.add(this);

        // There are four cases. A session load in progress leaves the spinner up. An expired
        // session goes to onSessionExpired. An existing session loads the profile now. With no
        // session, sessionManager.load() is started and the profile then comes through refresh().
        if (SessionState.getInstance().loading) {
            progressView.setVisibility(View.VISIBLE);
        } else if (SessionState.getInstance().isExpired()) {
            onSessionExpired();
        } else {
            if (SessionState.getInstance().getSession() != null) {
                loadProfile();
            } else {
                progressView.setVisibility(View.VISIBLE);
                sessionManager.load();
            }
        }

        App.trackScreen("Profil", null);

        return rootView;
    }

    @Override
    public void refresh() {
        // Guards against calls that arrive after the fragment is detached, when getContext() is
        // null and the views are not in use.
        if (isAdded() && getContext() != null) {
            loadProfile();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per fragment instance and reused for every Glide load.
        avatarTransform = new AvatarTransform(getContext());
        int color = ContextCompat.getColor(getContext(), R.color.blue);
        placeholderTransform = new AvatarTransform(getContext(), color);
    }

    /**
     * Null both before the profile loads and when the profile has no avatar URL; refreshAvatar
     * uses this to choose the placeholder.
     */
    public final String getAvatarUrl() {
        return profile == null ? null : profile.getAvatarUrl();
    }

    /**
     * Loads the avatar URL center-cropped, with the default avatar drawable as placeholder and
     * avatarTransform applied.
     */
    public void loadAvatarInto(ImageView imageView) {
        Glide.with(getContext())
                .load(getAvatarUrl())
                .placeholder(R.drawable.default_avatar_img)
                .centerCrop()
                .transform(avatarTransform)
                .into(imageView);
    }

    /**
     * The same request as loadAvatarInto, but with the placeholder drawable and the transform
     * built with the blue color.
     */
    public void loadPlaceholderAvatar(ImageView imageView) {
        Glide.with(getContext())
                .load(getAvatarUrl())
                .placeholder(R.drawable.ic_avatar_placeholder)
                .centerCrop()
                .transform(placeholderTransform)
                .into(imageView);
    }

    public void loadProfile() {
        // Each call reads the current access token, so a refresh after a session reload sends the
        // new one.
        String accessToken = App.getAccessToken();
        // Replaces profileCall, so onDestroy cancels only the latest request.
        profileCall = App.getApi().getProfile("TBA", accessToken);

        String s1 = "executeLoginRequest: service path -  " + profileCall.request().url();

        profileCall.enqueue(new ApiCallback<Profile>() {
            @Override
            public void onResponse(ApiCall<Profile> call, ApiResponse<Profile> response) {
                // The spinner hides on any response; only a successful one with a body is shown,
                // and anything else goes to showErrorState.
                progressView.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null) {
                    showProfile(response.body());
                } else {
                    showErrorState();
                }
            }

            @Override
            public void onFailure(ApiCall<Profile> call, Throwable t) {
                // A cancelled call returns without reporting an error or touching the views.
                if (call.isCanceled()) {
                    return;
                }
                handleError(t);

                progressView.setVisibility(View.GONE);
            }
        });
    }

    public final void showProfile(Profile profile) {
        // Assigned first because refreshAvatar and setupAccordion read the field, not the
        // parameter.
        this.profile = profile;
        refreshAvatar();

        rootView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        final String phoneNumber = App.getPhoneNumber();
        // Null when soldTo is absent; the client number field and App's customer id are then set
        // to null.
        final String soldToNumber = profile.getSoldTo() != null ? profile.getSoldTo().getCustomerId() : null;
        ((TextView) rootView.findViewById(R.id.textview_telephone_number)).setText(phoneNumber);
        ((TextView) rootView.findViewById(R.id.textview_contract_number)).setText(profile.getSoldTo() != null ? profile.getSoldTo().getContractNo() : null);
        ((TextView) rootView.findViewById(R.id.textview_client_number)).setText(soldToNumber);
        ((TextView) rootView.findViewById(R.id.textview_contract_name)).setText(profile.getName());

        App.setCustomerId(soldToNumber);

        // Click listeners are set again on every showProfile call, replacing the earlier ones.
        rootView.findViewById(R.id.layout_modna_kasa_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InfoDialogFragment.newInstance().show(getChildFragmentManager(), null);
            }
        });

        rootView.findViewById(R.id.layout_weekly_offers_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWeeklyOffers();
            }
        });

        setupAccordion();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked: camera (1) and gallery (2) results are handled alike and
        // told apart by photoUri and data.
        if (resultCode == Activity.RESULT_OK) {
            // After a gallery pick photoUri is null, so the image Uri comes from data; after a
            // camera capture photoUri already holds the output file.
            if (photoUri == null && data != null) {
                photoUri = data.getData();
            }

            if (photoUri != null) {
                // A set photoUri with null data means the image is the file written by
                // capturePhoto, so the media scanner is asked to index that file.
                if (data == null) {
                    Intent mediaScanIntent =
                            new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    mediaScanIntent.setData(photoUri);
                    getActivity().sendBroadcast(mediaScanIntent);
                }
                uploadAvatar();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 0, sent by the take-a-photo button, is handled; an empty grantResults
        // or a denial does nothing.
        switch (requestCode) {
            case 0:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        capturePhoto();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
        }
    }

    public void onPhotoClick() {
        showPhotoDialog();
    }

    public final void setupAccordion() {
        final ViewGroup accordion = (ViewGroup) rootView.findViewById(R.id.layout_accordion);

        // Children alternate header and detail: even indexes are headers, odd indexes their
        // details. Tapping header i shows detail i+1 and hides every other odd child; for example,
        // tapping child 2 shows child 3 and hides 1, 5 and 7. Tapping a header whose detail is
        // open keeps it open.
        for (int i = 0; i < accordion.getChildCount(); i++) {
            if (i % 2 == 0) {
                accordion.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = accordion.indexOfChild(v);
                        int detailIndex = index + 1;

                        for (int j = 0; j < accordion.getChildCount(); j++) {
                            if (j % 2 == 1) {
                                accordion.getChildAt(j).setVisibility(
                                        j == detailIndex ? View.VISIBLE : View.GONE
                                );
                            }
                        }

                        // Each tap schedules its own scroll to the bottom 600 ms later, so quick
                        // taps queue several scrolls.
                        scrollView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        }, 600);
                    }
                });
            }
        }

        // A missing soldTo hides both its heading text and its detail layout; a missing billTo
        // hides only its heading text.
        if (profile.getSoldTo() != null) {
            bindUserInfo(
                    rootView.findViewById(R.id.layout_details_korisnik),
                    profile.getSoldTo()
            );
        } else {
            rootView.findViewById(R.id.textview_details_korisnik).setVisibility(View.GONE);
            rootView.findViewById(R.id.layout_details_korisnik).setVisibility(View.GONE);
        }

        if (profile.getBillTo() != null) {
            bindUserInfo(
                    rootView.findViewById(R.id.layout_details_vlasnik),
                    profile.getBillTo()
            );
        } else {
            rootView.findViewById(R.id.textview_details_vlasnik).setVisibility(View.GONE);
        }

        // Contact details are taken from the soldTo record.
        bindContactInfo(profile.getSoldTo());
    }

    /**
     * Joins the name with a space and the address as street, number and second number: street
     * "Main", 5 and "a" give "Main 5/a". A null part prints as the text null through
     * String.format.
     */
    public final void bindUserInfo(View userInfo, UserInfo userData) {
        TextView firstAndLastName = (TextView) userInfo.findViewById(R.id.textview_first_and_last_name);
        firstAndLastName.setText(String.format("%s %s",
                userData.getFirstName(),
                userData.getLastName()
        ));
        TextView address = (TextView) userInfo.findViewById(R.id.textview_address);
        address.setText(String.format("%s %s/%s",
                userData.getStreet(),
                userData.getHouseNo(),
                userData.getHouseNo2()
        ));
        TextView postCode = (TextView) userInfo.findViewById(R.id.textview_post_code);
        postCode.setText(userData.getPostCode());

        TextView city = (TextView) userInfo.findViewById(R.id.textview_city_name);
        city.setText(userData.getCity());
    }

    /**
     * With a null contactInfo the three fields keep their layout text, but the update button is
     * still wired.
     */
    public final void bindContactInfo(UserInfo contactInfo) {
        final TextView mobile = (TextView) rootView.findViewById(R.id.textview_mobile_number);
        final TextView home = (TextView) rootView.findViewById(R.id.textView_home_number);
        final TextView email = (TextView) rootView.findViewById(R.id.textview_email_address);

        if (contactInfo != null) {
            mobile.setText(contactInfo.getMobileTelephone());
            home.setText(contactInfo.getHomeTelephone());
            email.setText(contactInfo.getEMail());
        }

        rootView.findViewById(R.id.button_update_contact_information).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are read at tap time, so edits made after binding are what gets sent.
                final String mobileText = mobile.getText().toString();
                final String homeText = home.getText().toString();
                final String emailText = email.getText().toString();

                // An empty email skips validation and is sent empty; a non-empty invalid one shows
                // an error and sends nothing.
                if (emailText.length() > 0) {
                    if (!LinkHelper.isValidEmail(emailText)) {
                        MessageDisplay.showErrorMessage(ProfileFragment.this.rootView, R.string.error_invalid_email_address);
                        return;
                    }
                }
                // An indeterminate progress dialog stays up until one of the two callbacks
                // dismisses it.
                final ProgressDialog dialog = ProgressDialog.show(getContext(), null, getString(R.string.message_sending), true);
                ApiCall<Void> apiCall = App.getApi().updateContactInfo(
                        "TBA",
                        App.getAccessToken(),
                        mobileText,
                        homeText,
                        emailText
                );
                apiCall.enqueue(new ApiCallback<Void>() {
                    @Override
                    public void onResponse(ApiCall<Void> call, ApiResponse<Void> response) {
                        dialog.dismiss();

                        if (response.isSuccessful()) {
                            MessageDisplay.showMessage(ProfileFragment.this.rootView, R.string.message_user_info_updated_successfully);
                            // The session's profile takes the saved details; refresh() then shows them.
                            sessionManager.load();
                        } else {
                            MessageDisplay.showErrorMessage(ProfileFragment.this.rootView, R.string.error_default_message);
                        }
                    }

                    @Override
                    public void onFailure(ApiCall<Void> call, Throwable t) {
                        dialog.dismiss();

                        // A failure shows a no-connectivity message when no network is available
                        // and a generic error otherwise.
                        if (!NetworkUtils.isNetworkAvailable(requireContext())) {
                            MessageDisplay.showErrorMessage(ProfileFragment.this.rootView, R.string.error_no_connectivity);
                        } else {
                            MessageDisplay.showErrorMessage(ProfileFragment.this.rootView, R.string.error_default_message);
                        }
                    }
                });
            }
        });
    }

    public final void capturePhoto() throws IOException {

        // The photo goes to the public Pictures directory, which is why showPhotoDialog requests
        // WRITE_EXTERNAL_STORAGE first on API 23 and above.
        File storage = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // create a file to save the image
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        // createTempFile adds random characters between the timestamp prefix and .jpg, so two
        // captures in the same second get distinct files.
        File photo = File.createTempFile(timeStamp, ".jpg", storage);

        // Below API 24 a file Uri is passed to the camera; from 24 on, a content Uri from the
        // FileProvider whose authority is the package name plus ".provider".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            photoUri = Uri.fromFile(photo);
        } else {
            photoUri = FileProvider.getUriForFile(getContext(),
                    getActivity().getPackageName() + ".provider", photo);
        }

        // create Intent to take a picture
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // set the output file
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, 1);
    }

    public final void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 2);
        // Cleared after the picker starts; the result arrives later, so onActivityResult still
        // sees null and reads data.getData().
        photoUri = null;
    }

    public final void showPhotoDialog() {
        final Dialog dialog = MessageDisplay.createDialog(getActivity(), R.layout.modal_pick_image);

        dialog.findViewById(R.id.button_choose_from_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                pickImage();
            }
        });

        dialog.findViewById(R.id.button_take_a_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // On API 23 and above without storage permission, a request with code 0 replaces
                // the capture, and onRequestPermissionsResult calls capturePhoto once it is
                // granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(getContext(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        }, 0);
                        return;
                    }
                }
                try {
                    capturePhoto();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        dialog.show();
    }

    public final void uploadAvatar() {
        try {
            progressView.setVisibility(View.VISIBLE);

            // The first pass reads only the bounds (inJustDecodeBounds), sizing the decode without
            // allocating pixels.
            InputStream inputStream = getActivity().getContentResolver().openInputStream(photoUri);

            BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
            onlyBoundsOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, onlyBoundsOptions);

            int originalHeight = onlyBoundsOptions.outHeight;
            int originalWidth = onlyBoundsOptions.outWidth;
            int maxSize = originalHeight > originalWidth ? originalHeight : originalWidth;

            onlyBoundsOptions.inJustDecodeBounds = false;

            // Subsamples images longer than 720 px on their long side: a 3000×4000 photo gives
            // maxSize 4000, and 4000 / 720 is 5 by integer division. An image of 720 px or less
            // decodes at full size.
            if (maxSize > 720) {
                onlyBoundsOptions.inSampleSize = (int) Math.floor(maxSize / 720);
            }

            // The bounds pass has consumed the stream, so it is closed and the Uri reopened for
            // the real decode.
            if (inputStream != null) {
                inputStream.close();
                inputStream = null;
            }

            inputStream = getActivity().getContentResolver().openInputStream(photoUri);
            // A null bitmap from undecodable data throws at compress and lands in the catch.
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, onlyBoundsOptions);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Encoded as JPEG at quality 70 and held entirely in memory as the request body.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);

            byte[] byteArray = baos.toByteArray();

            RequestBody requestFile =
                    RequestBody.create(
                            MediaType.parse("image/jpeg"),
                            byteArray
                    );

            avatarCall = App.getApi().uploadAvatar(requestFile);
            avatarCall.enqueue(new ApiCallback<Map<String, String>>() {
                @Override
                public void onResponse(ApiCall<Map<String, String>> call, ApiResponse<Map<String, String>> response) {
                    progressView.setVisibility(View.GONE);
                    if (response.isSuccessful() && response.body() != null) {
                        // The new URL is read from the avatarUrl key; if no profile is loaded, the
                        // URL is dropped.
                        String link = response.body().get("avatarUrl");
                        if (profile != null) {
                            profile.setAvatarUrl(link);
                            refreshAvatar();
                        }
                    } else {
                        MessageDisplay.showErrorMessage(rootView, R.string.error_default_message);
                    }
                }

                @Override
                public void onFailure(ApiCall<Map<String, String>> call, Throwable t) {
                    progressView.setVisibility(View.GONE);
                    MessageDisplay.showError(rootView, t);
                }
            });

            // Cleared right after enqueuing, so the next gallery result is read from its data Uri.
            photoUri = null;

            if (inputStream != null) {
                inputStream.close();
            }
        } catch (Throwable th) {
            // Any failure before or during enqueue, including an IOException from the content
            // resolver, only hides the spinner; no message is shown.
            progressView.setVisibility(View.GONE);
        }
    }

    /** The avatar of the profile shown again: the customer's picture, or the placeholder. */
    public final void refreshAvatar() {
        ImageView avatar = (ImageView) rootView.findViewById(R.id.profile_avatar);
        if (getAvatarUrl() != null) {
            loadAvatarInto(avatar);
        } else {
            loadPlaceholderAvatar(avatar);
        }
    }

    /** The weekly offers are the offers of the Offers tab. */
    public final void openWeeklyOffers() {
        // Requires the hosting activity to have a view with id tab_offers; the simulated click
        // runs that tab's own handler.
        getActivity().findViewById(R.id.tab_offers).performClick();
    }
}
