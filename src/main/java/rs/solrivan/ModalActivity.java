/*
 * Shows one of five modal screens, chosen by the integer "type" extra of the intent. onCreate
 * inflates a header into the header container, sets its icon and label for that type, adds the
 * matching fragment into the modal content area, and reports the screen name with a modal
 * dimension. As a ScrollHost it receives scroll positions from the body, and updateHeaderOffset
 * slides the header and the dismiss button up together. headerHeight, read in onCreate, limits
 * that slide, so the scroll callbacks depend on onCreate having run first.
 */
package rs.solrivan;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

import java.util.HashMap;

import unnamed.BaseActivity;
import unnamed.BaseFragment;
import unnamed.EonDevicesFragment;
import unnamed.ScrollHost;
import unnamed.SupersetFragment;
import unnamed.TravelInfoFragment;
import unnamed.UniPhoneFragment;
import unnamed.UnifiCardFragment;

public class ModalActivity extends BaseActivity implements ScrollHost {

    public ViewGroup contentContainer;
    public View dismissButton;

    public int headerHeight;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modal);

        // A missing extra yields 0, which matches no case. The plain header is then shown with its
        // layout's own icon and label, no fragment is added, and an empty screen name is tracked.
        int type = getIntent().getIntExtra("type", 0);

        headerHeight = getResources().getDimensionPixelSize(R.dimen.modal_header_height);

        contentContainer = (ViewGroup) findViewById(R.id.modal_header_container);
        dismissButton = findViewById(R.id.modal_dismiss);

        /**
         * Inflate correct header and body view based on provided type and prepare
         * fragment based on type.
         */
        BaseFragment newFragment = null;
        String screenName = "";
        ImageView headerIcon;
        TextView headerLabel;
        // The header image exists only in the Superset layout, so this stays null for other types
        // and is used only in case 4.
        ImageView headerImage = null;
        LayoutInflater inflater = LayoutInflater.from(this);

        View header;
        if (type == 4) {
            // The header is inflated against the container for its layout params but not attached,
            // and is added explicitly afterwards.
            header = inflater.inflate(R.layout.modal_header_superset, contentContainer, false);
            headerIcon = (ImageView) header.findViewById(R.id.modal_header_icon);
            headerLabel = (TextView) header.findViewById(R.id.modal_header_label);
            headerImage = (ImageView) header.findViewById(R.id.modal_header_image);
        } else {
            header = inflater.inflate(R.layout.modal_header, contentContainer, false);
            headerIcon = (ImageView) header.findViewById(R.id.modal_header_icon);
            headerLabel = (TextView) header.findViewById(R.id.modal_header_label);
        }
        contentContainer.addView(header);

        switch (type) {
            case 4:
                // Eligibility defaults to false when the extra is absent. The Superset header
                // keeps its layout's label text, since this case sets only the icon and,
                // optionally, the image.
                boolean superset = getIntent().getBooleanExtra("extra_superset_eligibility", false);
                String imageUrl = getIntent().getStringExtra("extra_superset_image");
                newFragment = SupersetFragment.newInstance(superset);
                screenName = "Superset";

                headerIcon.setImageResource(R.drawable.ic_superset);

                // The header image is loaded only for a non-empty URL; otherwise the view keeps
                // whatever its layout shows.
                if (!TextUtils.isEmpty(imageUrl)) {
                    Glide.with(this).load(imageUrl).into(headerImage);
                }
                break;

            case 1:
                boolean isSmartTv = getIntent().getBooleanExtra("eon_smart_tv", false);
                newFragment = EonDevicesFragment.newInstance(isSmartTv);
                screenName = "EON";

                headerIcon.setImageResource(R.drawable.ic_eon);
                headerLabel.setText(R.string.modal_eon);
                headerLabel.setCompoundDrawablesWithIntrinsicBounds(
                        null, ContextCompat.getDrawable(this, R.drawable.ic_eon_label), null, null);
                break;

            case 2:
                newFragment = UnifiCardFragment.newInstance();
                screenName = "Unifi";

                headerIcon.setImageResource(R.drawable.ic_unifi);
                headerLabel.setText(R.string.modal_unifi);
                headerLabel.setCompoundDrawablesWithIntrinsicBounds(
                        null, ContextCompat.getDrawable(this, R.drawable.ic_unifi_label), null, null);
                break;

            case 3:
                newFragment = UniPhoneFragment.newInstance();
                screenName = "Unifon";

                headerIcon.setImageResource(R.drawable.ic_unifon);
                headerLabel.setText(R.string.modal_unifon);
                headerLabel.setCompoundDrawablesWithIntrinsicBounds(
                        null, ContextCompat.getDrawable(this, R.drawable.ic_unifon_label), null, null);
                break;

            case 5:
                newFragment = TravelInfoFragment.newInstance();
                screenName = "Travel";

                headerIcon.setImageResource(R.drawable.ic_travel);
                headerLabel.setText(R.string.modal_travel);
                headerLabel.setCompoundDrawablesWithIntrinsicBounds(
                        null, ContextCompat.getDrawable(this, R.drawable.ic_travel_label), null, null);
                break;
        }

        // After recreation the fragment manager restores the earlier fragment itself, and adding a
        // new one would stack a second copy on top of it.
        if (newFragment != null && savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.modal_content, newFragment);
            transaction.commitAllowingStateLoss();
        }

        // Every modal screen is reported with the same "modal" dimension set to "true", so it can
        // be told apart from the same screen shown elsewhere.
        HashMap <String, String> dimensions = new HashMap<>();
        dimensions.put("modal", "true");
        App.trackScreen(screenName, dimensions);

        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Finishes after running any reverse activity transition, rather than closing
                // abruptly.
                supportFinishAfterTransition();
            }
        });
    }

    /**
     * Hooks a scroll view from the body fragment so that its scrolling drives the header offset.
     */
    @Override public void attachScrollView(ObservableScrollView scrollable) {
        scrollable.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            @Override public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                // Only the first callback reporting position 0 is ignored; later returns to 0
                // still reset the header.
                if (scrollY == 0 && firstScroll) return;
                updateHeaderOffset(scrollY);
            }

            @Override public void onDownMotionEvent() {}
            @Override public void onUpOrCancelMotionEvent(ScrollState state) {}
        });
    }

    /**
     * Entry point for scroll sources that report only a position. The scrollable argument is not
     * used.
     */
    @Override public void onContentScrolled(Object scrollable, int scrollY) {
        updateHeaderOffset(scrollY);
    }

    // Moves the header and dismiss button up at 3/4 of the scroll, at most by the header height
    public final void updateHeaderOffset(int scrollY) {
        // With headerHeight 200: scrollY 100 gives -75; scrollY 400 gives -300, clamped to -200;
        // an overscroll of -40 gives 30, which is capped at 0, so the header never moves down.
        float newTranslation = Math.max(Math.min(-scrollY * 0.75f, 0), -headerHeight);
        ViewCompat.setTranslationY(contentContainer, newTranslation);
        ViewCompat.setTranslationY(dismissButton, newTranslation);
    }
}
