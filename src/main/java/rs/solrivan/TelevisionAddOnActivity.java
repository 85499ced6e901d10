/*
 * Shows the details of one television add-on passed in the launching Intent and starts its
 * activation through an AddOnDialog opened from a floating action button. The page has a title, a
 * price text built by AddOn, an HTML description and a cross-faded remote image whose height is
 * fitted to its width. On open it records two screen views with App.trackScreen. The dialog
 * callback sets actionStarted and updates the shared AddOn. The close button and back then return
 * that AddOn as RESULT_OK only if a subscription callback has arrived.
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
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.transition.Fade;
import android.transition.Slide;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import rs.solrivan.domain.AddOn;

import unnamed.AddOnDialog;
import unnamed.BaseActivity;
import unnamed.DeviceUtils;
import unnamed.MessageDisplay;

public class TelevisionAddOnActivity extends BaseActivity {

    /**
     * Used both to read the incoming add-on and to write the returned one, so the caller uses one
     * key for both.
     */
    private static final String ADD_ON_KEY = "add_on";

    private AddOn addOn;
    /**
     * Set by the subscription callback and never reset; it decides whether sendResult sets a
     * result at all.
     */
    private boolean actionStarted;
    /**
     * Held so onDestroy can dismiss a dialog still open when the activity is destroyed.
     */
    private AddOnDialog addOnDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Content transitions can only be requested before content is added, hence this runs ahead
        // of super.onCreate and setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_television_add_on);

        Intent intent = getIntent();
        addOn = intent.getParcelableExtra(ADD_ON_KEY);

        // Without the add-on there is nothing to show, and returning here keeps the code below
        // from using null.
        if (addOn == null) {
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

        // On a compact layout the description loses its padding to save space.
        if (DeviceUtils.isCompactLayout()) {
            description.setPadding(0, 0, 0, 0);
        }

        title.setText(addOn.getBillingProductDisplayName());
        // The price text comes entirely from AddOn.getPriceString, with no highlighting applied
        // here.
        price.setText(addOn.getPriceString(this));

        if (addOn.getDescription() != null) {
            description.setText(Html.fromHtml(addOn.getDescription()));
        }

        // The add-on's image path is appended to a fixed base; the placeholder shows until the
        // image loads, and then the image cross-fades in.
        final String imageUrl = "https://selfcare.example/resources" + addOn.getImage();
        final RequestBuilder<Drawable> imageRequest = Glide.with(this).load(imageUrl);
        imageRequest.placeholder(R.drawable.placeholder_tv).centerCrop().transition(DrawableTransitionOptions.withCrossFade()).into(image);
        // Posting to the view defers the read until after layout, when getWidth is no longer 0.
        image.post(new Runnable() {
            @Override
            public void run() {
                // Height follows the width at a fixed aspect ratio
                final ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
                // For example, a width of 950 px gives 950 × 0.6263158 = 595 px; the cast
                // truncates any fraction.
                layoutParams.height = (int) (image.getWidth() * 0.6263158f);
            }
        });

        final FloatingActionButton actionButton = (FloatingActionButton) findViewById(
                R.id.confirm);

        // The inactive tint is applied only for a pending add-on; otherwise the button keeps the
        // tint from the layout.
        if (addOn.isInProgress()) {
            actionButton.setEnabled(false);
            actionButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this,
                    R.color.inactive)));
        }

        actionButton.setOnClickListener(new ActivationClickListener(this, contentView,
                actionButton));

        final View closeButton = findViewById(R.id.close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendResult();
                finish();
            }
        });

        // Two screen views are recorded: one named by the billing code with no parameters, and one
        // under a fixed name carrying the add-on's name and code.
        App.trackScreen(addOn.getBillingCode(), null);

        final Map<String, String> params = new HashMap<>();
        params.put("app_name", addOn.getBillingName());
        params.put("addon_id", addOn.getBillingCode());
        App.trackScreen("TV dodatak", params);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setupTransitions() {
        // Title, price and description slide in staggered at 0, 100 and 200 ms. The status and
        // navigation bar backgrounds are excluded so they stay still.
        final TransitionSet enterTransition = new TransitionSet();
        enterTransition.setInterpolator(new FastOutSlowInInterpolator());
        enterTransition.excludeTarget(android.R.id.statusBarBackground, true);
        enterTransition.excludeTarget(android.R.id.navigationBarBackground, true);

        final Slide titleTransition = new Slide();
        titleTransition.addTarget(R.id.title);
        enterTransition.addTransition(titleTransition);

        final Slide priceTransition = new Slide();
        priceTransition.addTarget(R.id.price);
        priceTransition.setStartDelay(100L);
        enterTransition.addTransition(priceTransition);

        final Slide descriptionTransition = new Slide();
        descriptionTransition.addTarget(R.id.description);
        descriptionTransition.setStartDelay(200L);
        enterTransition.addTransition(descriptionTransition);
        getWindow().setEnterTransition(enterTransition);

        final View headerBox = findViewById(R.id.header_box);
        final View closeButton = findViewById(R.id.close);
        // The header box and the close button start transparent, then fade in together from 500 ms
        // to 900 ms.
        ViewCompat.setAlpha(headerBox, 0f);
        ViewCompat.setAlpha(closeButton, 0f);

        final ViewPropertyAnimatorCompat headerBoxAnimator = ViewCompat.animate(headerBox);
        headerBoxAnimator.setStartDelay(500L);
        headerBoxAnimator.setDuration(400L);
        headerBoxAnimator.alpha(1f);

        final ViewPropertyAnimatorCompat closeButtonAnimator = ViewCompat.animate(closeButton);
        closeButtonAnimator.setStartDelay(500L);
        closeButtonAnimator.setDuration(400L);
        closeButtonAnimator.alpha(1f);

        // On return the content fades out, still without the bar backgrounds.
        final Fade returnTransition = new Fade();
        returnTransition.excludeTarget(android.R.id.statusBarBackground, true);
        returnTransition.excludeTarget(android.R.id.navigationBarBackground, true);
        getWindow().setReturnTransition(returnTransition);
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, or it is lost.
        sendResult();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Closes a dialog that is still showing so it is not left attached to a destroyed
        // activity.
        if (addOnDialog != null) {
            addOnDialog.dismiss();
        }

        addOnDialog = null;
    }

    private void sendResult() {
        // Nothing is set unless a subscription callback has run, so the caller then gets the
        // default cancelled result.
        if (actionStarted) {
            setResult(RESULT_OK, new Intent().putExtra(ADD_ON_KEY, addOn));
        }
    }

    /**
     * A static class that holds the activity explicitly. It keeps the dialog on the activity so
     * onDestroy can reach it, and passes itself to the callback for access to the activity, the
     * message view and the button.
     */
    private static final class ActivationClickListener implements View.OnClickListener {

        private final TelevisionAddOnActivity activity;
        private final View view;
        private final FloatingActionButton button;

        private ActivationClickListener(TelevisionAddOnActivity activity, View view, FloatingActionButton button) {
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
                // The generic error appears only when the failure is reported as not handled.
                if (!handled) {
                    MessageDisplay.showErrorMessage(listener.view, R.string.common_error);
                }
            }

            @Override
            public void onSubscribed(boolean inProgress) {
                // Either outcome marks the action as started, so closing returns the updated
                // add-on.
                listener.activity.actionStarted = true;

                // A pending result marks the add-on in progress and locks the button as onCreate
                // does. Otherwise the add-on is marked enabled with the current time in
                // Date.toString form. No event is logged here; tracking for this screen happens in
                // onCreate.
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
            }
        }
    }
}
