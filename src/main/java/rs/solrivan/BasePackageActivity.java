/*
 * Shows one service package from the starting intent and lets the user switch on its add-ons.
 * onCreate reads the extras and stops without a package; otherwise it fills the title, details,
 * channel buttons and add-on rows. showAddOns builds the rows from the package's add-on lists, and
 * activate opens a dialog whose success callback edits those lists and calls showAddOns again. The
 * open dialog is kept in a field so onDestroy can dismiss it.
 */
package rs.solrivan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import rs.solrivan.domain.AddOn;
import rs.solrivan.domain.Channel;
import rs.solrivan.domain.ChannelList;
import rs.solrivan.domain.ServiceWrapper;
import unnamed.AddOnDialog;
import unnamed.BaseActivity;
import unnamed.MailboxState;
import unnamed.MessageDisplay;

/**
 * The package of one service (extra "type": 0 TV, 1 internet, 2 telephony; "base_package" the
 * service): what it holds, its channels ("channels", else for TV the store's list) and its
 * add-ons, which can be switched on here. Returns RESULT_OK once an add-on was switched on, so the
 * caller reloads.
 */
public class BasePackageActivity extends BaseActivity {

    /**
     * Indexed by the type extra, so type must be 0, 1 or 2.
     */
    public static final int[] TITLES = {R.string.service_0, R.string.service_1, R.string.service_2};

    public ServiceWrapper basePackage;
    public ChannelList channels;
    public AddOnDialog addOnDialog;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_package);
        int type = getIntent().getIntExtra("type", 0);
        basePackage = getIntent().getParcelableExtra("base_package");
        channels = getIntent().getParcelableExtra("channels");
        // The store fallback runs before the null check, and only for TV; for type 1 or 2 without
        // the extra, channels stays null and both channel buttons are hidden.
        if (channels == null && type == 0) {
            channels = MailboxState.getInstance().getChannels();
        }
        // Nothing can be shown without a package, so the screen closes before any view is filled,
        // and the return skips the rest of onCreate.
        if (basePackage == null) {
            finish();
            return;
        }
        MessageDisplay.styleToolbar(this, (Toolbar) findViewById(R.id.tool_bar));
        getSupportActionBar().setTitle(TITLES[type]);

        ((TextView) findViewById(R.id.package_name)).setText(basePackage.getPackageName());
        TextView details = findViewById(R.id.package_details);
        if (type == 0) {
            details.setText(getString(R.string.package_tv_details, basePackage.getTv(), basePackage.getHd(),
                    basePackage.getRadio()));
        } else if (type == 1) {
            details.setText(getString(R.string.package_internet_details, basePackage.getInternetSpeed()));
        } else {
            // Telephony, and any other type, has no detail line, so the view is hidden rather than
            // left empty.
            details.setVisibility(View.GONE);
        }

        showChannels(R.id.channels_tv, channels == null ? null : channels.getTv(), true);
        showChannels(R.id.channels_radio, channels == null ? null : channels.getRadio(), false);
        if (getIntent().getBooleanExtra("scroll_to_channels", false)) {
            findViewById(R.id.channels_tv).requestFocus();
        }
        showAddOns();
    }

    public final void showChannels(int buttonId, final ArrayList<Channel> list, final boolean tv) {
        Button button = findViewById(buttonId);
        // A null list and an empty list both hide the button, so callers need not check.
        if (list == null || list.isEmpty()) {
            button.setVisibility(View.GONE);
            return;
        }
        // The count goes into the text; for example, a list of 12 channels formats 12 into the TV
        // or radio string.
        button.setText(getString(tv ? R.string.package_channels_tv : R.string.package_channels_radio, list.size()));
        button.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                startActivity(new Intent(BasePackageActivity.this, ChannelsActivity.class)
                        .putParcelableArrayListExtra("channels", list)
                        .putExtra("tv_type", tv));
            }
        });
    }

    /** The included and switched-on add-ons as text, the others each with a button to switch it on. */
    public final void showAddOns() {
        ViewGroup container = findViewById(R.id.package_add_ons);
        // Rows are cleared first because this runs again after each subscription; without this,
        // the rows would be duplicated.
        container.removeAllViews();
        if (basePackage.getService() == null || basePackage.getService().getAddOns() == null) {
            return;
        }
        for (final AddOn addOn : basePackage.getService().getAddOns()) {
            View row = getLayoutInflater().inflate(R.layout.item_package_add_on, container, false);
            ((TextView) row.findViewById(R.id.add_on_name)).setText(addOn.getBillingProductDisplayName());
            Button activate = row.findViewById(R.id.add_on_activate);
            // Membership uses the lists' contains, so it depends on AddOn's equals; an add-on in
            // neither list counts as switched on.
            boolean available = basePackage.getService().getNonIncludedAddons() != null
                    && basePackage.getService().getNonIncludedAddons().contains(addOn);
            boolean included = basePackage.getService().getIncludedAddons() != null
                    && basePackage.getService().getIncludedAddons().contains(addOn);
            // For example, an add-on only in the included list shows the included text with no
            // button, and one in the non-included list that is in progress shows the pending text.
            if (!available || addOn.isInProgress()) {
                activate.setVisibility(View.GONE);
                ((TextView) row.findViewById(R.id.add_on_state)).setText(addOn.isInProgress()
                        ? R.string.package_add_on_pending : included
                        ? R.string.package_add_on_included : R.string.package_add_on_active);
            } else {
                ((TextView) row.findViewById(R.id.add_on_state)).setText(addOn.getPriceString(this));
                activate.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        activate(addOn);
                    }
                });
            }
            container.addView(row);
        }
    }

    public final void activate(final AddOn addOn) {
        // Kept in a field so that onDestroy can dismiss a dialog still open when the activity goes
        // away.
        addOnDialog = AddOnDialog.show(this, addOn, true, new AddOnDialog.AddOnDialogListener() {
            @Override public void onFailure(boolean handled) {
                // The generic error is shown only when handled is false.
                if (!handled) {
                    MessageDisplay.showErrorMessage(MessageDisplay.findRootView(BasePackageActivity.this),
                            R.string.error_add_on_subscribe);
                }
            }

            @Override public void onSubscribed(boolean pending) {
                // A pending subscription only marks the add-on in progress, so its row shows the
                // pending text; otherwise setBpEnabled gets "true" and the add-on leaves the
                // non-included list, so its row shows the active text.
                if (pending) {
                    addOn.setInProgress(true);
                } else {
                    addOn.setBpEnabled("true");
                    // The non-included list is not null here, since a button is only wired when
                    // the add-on was found in that list.
                    basePackage.getService().getNonIncludedAddons().remove(addOn);
                }
                // Set on every success so the caller reloads; the rows are then rebuilt to show
                // the change.
                setResult(RESULT_OK);
                showAddOns();
                MessageDisplay.showSuccessMessage(MessageDisplay.findRootView(BasePackageActivity.this),
                        pending ? R.string.info_pending_message : R.string.info_add_on_success);
            }
        });
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        if (addOnDialog != null) {
            addOnDialog.dismiss();
        }
    }
}
