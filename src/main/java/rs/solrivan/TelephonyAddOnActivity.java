/*
 * Shows the details of one add-on taken from the launching Intent and lets the user start its
 * activation from a floating action button. The page shows a title, a formatted price, an HTML
 * description and a remote image. A click opens an AddOnDialog whose callback records that an
 * action started, updates the parcelled AddOn and greys out the button when activation is pending.
 * Leaving through the close button or back returns the updated AddOn as RESULT_OK, but only after
 * a subscription callback has arrived.
 */
package rs.solrivan;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.text.Html;
import android.transition.Fade;
import android.transition.Slide;
import android.transition.TransitionSet;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import rs.solrivan.domain.AddOn;

import unnamed.AddOnDialog;
import unnamed.BaseActivity;
import unnamed.DeviceUtils;
import unnamed.MessageDisplay;
import unnamed.SpanUtils;

public class TelephonyAddOnActivity extends BaseActivity {

    /**
     * Both keys name Intent extras; ADD_ON_KEY is also used for the result, so the caller reads
     * the add-on back under the same name it sent it.
     */
    private static final String PHONE_NUMBER_KEY = "phone_number";
    private static final String ADD_ON_KEY = "add_on";

    private AddOn addOn;
    private String phoneNumber;
    /**
     * Set by the subscription callback and never cleared; sendResult reports nothing until it is
     * true.
     */
    private boolean actionStarted;
    /**
     * Kept so onDestroy can dismiss a dialog that is still showing when the activity goes away.
     */
    private AddOnDialog addOnDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Content transitions must be requested before any content is added, so this comes before
        // super.onCreate and setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_telephony_add_on);

        Intent intent = getIntent();
        phoneNumber = intent.getStringExtra(PHONE_NUMBER_KEY);
        addOn = intent.getParcelableExtra(ADD_ON_KEY);

        // Both extras are required; the early return keeps the code below from dereferencing a
        // null addOn.
        if (phoneNumber == null || addOn == null) {
            finish();
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setupTransitions();
        }

        final View contentView = findViewById(R.id.content);
        final ImageView image = (ImageView) findViewById(R.id.image);
        final TextView title = (TextView) findViewById(R.id.title);
        final TextView price = (TextView) findViewById(R.id.price);
        final TextView description = (TextView) findViewById(R.id.description);

        if (DeviceUtils.isSmallScreen()) {
            description.setPadding(0, 0, 0, 0);
        }

        title.setText(addOn.getBillingProductDisplayName());

        // Double.parseDouble throws NumberFormatException if the list price is not a decimal
        // number. The highlighted range runs from the first space to the first slash, e.g. "9.99
        // x/mo" gives 4 and 6; a missing character gives -1.
        final String priceText = getString(R.string.television_add_on_price, Double.parseDouble(addOn.getListPrice()));
        price.setText(SpanUtils.highlightRange(priceText, priceText.indexOf(" "), priceText.indexOf("/")));

        if (addOn.getDescription() != null) {
            description.setText(Html.fromHtml(addOn.getDescription()));
        }

        // The add-on's image path is appended to a fixed base address, and the gradient drawable
        // shows until the download completes.
        final String imageUrl = "https://selfcare.example/resources" + addOn.getImage();
        final RequestBuilder<android.graphics.drawable.Drawable> imageRequest = Glide.with(this).load(imageUrl);
        imageRequest.placeholder(R.drawable.gradient).centerCrop().into(image);

        final FloatingActionButton actionButton = (FloatingActionButton) findViewById(
                R.id.confirm);
        int buttonColor = R.color.colorAccent;

        // An add-on already pending starts with the button disabled and tinted inactive, though
        // the click listener is still attached.
        if (addOn.isInProgress()) {
            actionButton.setEnabled(false);
            buttonColor = R.color.inactive;
        }

        actionButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this,
                buttonColor)));
        actionButton.setOnClickListener(new ActivationClickListener(this, contentView,
                actionButton));

        final View closeButton = findViewById(R.id.close);
        // The result is set before finish so that the caller receives it.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendResult();
                finish();
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setupTransitions() {
        // Only the description slides in, 200 ms late; the status and navigation bar backgrounds
        // are excluded so they stay still during the transition.
        final TransitionSet enterTransition = new TransitionSet();
        enterTransition.setInterpolator(new FastOutSlowInInterpolator());
        enterTransition.excludeTarget(android.R.id.statusBarBackground, true);
        enterTransition.excludeTarget(android.R.id.navigationBarBackground, true);

        final Slide descriptionTransition = new Slide();
        descriptionTransition.addTarget(R.id.description);
        descriptionTransition.setStartDelay(200L);
        enterTransition.addTransition(descriptionTransition);
        getWindow().setEnterTransition(enterTransition);

        final View closeButton = findViewById(R.id.close);
        // The close button starts fully transparent and fades in between 500 ms and 900 ms after
        // the animator starts.
        ViewCompat.setAlpha(closeButton, 0f);

        final ViewPropertyAnimatorCompat closeButtonAnimator = ViewCompat.animate(closeButton);
        closeButtonAnimator.setStartDelay(500L);
        closeButtonAnimator.setDuration(400L);
        closeButtonAnimator.alpha(1f);

        // Leaving the screen fades the content out, again leaving the bar backgrounds alone.
        final Fade returnTransition = new Fade();
        returnTransition.excludeTarget(android.R.id.statusBarBackground, true);
        returnTransition.excludeTarget(android.R.id.navigationBarBackground, true);
        getWindow().setReturnTransition(returnTransition);
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity.
        sendResult();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dismisses a dialog that is still showing so it does not outlive this activity's window.
        if (addOnDialog != null) {
            addOnDialog.dismiss();
        }

        addOnDialog = null;
    }

    private void sendResult() {
        // If no subscription callback has arrived, nothing is set and the caller gets the default
        // cancelled result.
        if (actionStarted) {
            setResult(RESULT_OK, new Intent().putExtra(ADD_ON_KEY, addOn));
        }
    }

    /**
     * Being a static class, it holds the activity explicitly. It stores the dialog on the activity
     * and passes itself to the callback, giving the callback access to the activity, the message
     * view and the button.
     */
    private static final class ActivationClickListener implements View.OnClickListener {

        private final TelephonyAddOnActivity activity;
        private final View view;
        private final FloatingActionButton button;

        private ActivationClickListener(TelephonyAddOnActivity activity, View view, FloatingActionButton button) {
            this.activity = activity;
            this.view = view;
            this.button = button;
        }

        @Override
        public void onClick(View view) {
            activity.addOnDialog = AddOnDialog.show(activity, activity.addOn, true,
                    new ActivationCallback(this));
        }

        private static final class ActivationCallback implements AddOnDialog.AddOnDialogListener {

            private final ActivationClickListener listener;

            private ActivationCallback(ActivationClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void onFailure(boolean handled) {
                // A generic error message appears only for failures reported as not handled.
                if (!handled) {
                    MessageDisplay.showErrorMessage(listener.view, R.string.common_error);
                }
            }

            @Override
            public void onSubscribed(boolean inProgress) {
                // Either subscription outcome counts as a started action, so the updated add-on is
                // returned on close.
                listener.activity.actionStarted = true;

                // When pending, the add-on is marked in progress and the button is locked the same
                // way onCreate does. Otherwise the add-on is stamped enabled, with the current
                // time in Date.toString form.
                if (inProgress) {
                    listener.activity.addOn.setInProgress(true);
                    MessageDisplay.showMessage(listener.view, R.string.add_on_activate_success);
                    listener.button.setEnabled(false);
                    listener.button.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(listener.activity,
                            R.color.inactive)));
                } else {
                    listener.activity.addOn.setBpEnabled("true");
                    listener.activity.addOn.setBpEnabledTime(new Date().toString());
                    MessageDisplay.showMessage(listener.view, R.string.add_on_activate_fail);
                }

                // The event parameters are read from the add-on after it has been updated, and
                // they are sent for both outcomes.
                final Map<String, String> params = new HashMap<>();
                params.put("id", listener.activity.addOn.getBillingCode());
                params.put("name", listener.activity.addOn.getBillingName());
                params.put("service_type", listener.activity.addOn.getBillingType());
                App.logEvent("potvrda_aktivacije_dodatka", params);
            }
        }
    }
}
