/*
 * Shows the details of one video-on-demand purchase passed in the intent under "extra_item", and
 * finishes at once if the item is missing. showItem fills the title and price, then adds a fixed
 * sequence of rows through addDetailRow. addDetailRow relies on the inflater and detailsContainer
 * fields, which showItem sets before its first call.
 */
package rs.solrivan;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import rs.solrivan.domain.VODItem;

import unnamed.BaseActivity;
import unnamed.DateFormatUtils;
import unnamed.MessageDisplay;

public class VODDetailsActivity extends BaseActivity {
    public ViewGroup detailsContainer;
    public LayoutInflater inflater;

    /**
     * Inflates without attaching so the row gets the container's layout params, then adds it
     * explicitly and returns it for changes. A zero icon makes the image INVISIBLE rather than
     * GONE, so it still takes its space and the row lines up with rows that have icons.
     */
    public final View addDetailRow(final int headerText, final String detailText, final int icon) {
        View row = inflater.inflate(R.layout.vod_details_item, detailsContainer, false);
        TextView header = (TextView) row.findViewById(R.id.details_item_header);
        header.setText(headerText);

        TextView detail = (TextView) row.findViewById(R.id.details_item);
        detail.setText(detailText);

        ImageView iconView = (ImageView) row.findViewById(R.id.details_item_icon);
        if (icon != 0) {
            iconView.setImageResource(icon);
        } else {
            iconView.setVisibility(View.INVISIBLE);
        }

        detailsContainer.addView(row);

        return row;
    }

    public final void showItem(VODItem item) {
        inflater = LayoutInflater.from(this);

        final TextView title = (TextView) findViewById(R.id.vod_title);
        // A null or empty title is shown as an empty string.
        final String titleText = !TextUtils.isEmpty(item.getTitle()) ? item.getTitle() : "";
        title.setText(titleText);

        final TextView price = (TextView) findViewById(R.id.price);
        price.setText(getString(R.string.items_price, item.getPrice()));

        detailsContainer = (ViewGroup) findViewById(R.id.details_container);
        // The date row and the time row both come from the same getDate value, converted with
        // different patterns.
        addDetailRow(R.string.date_of_purchase, DateFormatUtils
                .convertDateFormat(item.getDate(), "dd. MMM yyyy."),
                R.drawable.ic_action_date);
        addDetailRow(R.string.time_of_purchase,
                DateFormatUtils.convertDateFormat(item.getDate(), "HH:mm:ss"),
                R.drawable.ic_action_time);
        addDetailRow(R.string.purchase_id, item.getPurchaseId(), R.drawable.ic_crown);
        addDetailRow(R.string.item_code, item.getId(), R.drawable.ic_gems_blue);
        // The row is kept because it is the last one and needs its own change below.
        View macAddressRow =
                addDetailRow(R.string.vod_device_mac_address, item.getDeviceMacAddress(),
                        R.drawable.ic_devices_blue);
        // Only the MAC address row drops its header spacer; every other row keeps it.
        macAddressRow.findViewById(R.id.details_item_header_spacer).setVisibility(View.GONE);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vod_details);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.video_item_details);
            MessageDisplay.styleToolbar(this, toolbar);
        }

        // Without an item there is nothing to show, so the activity finishes instead of showing an
        // empty screen.
        final VODItem item = getIntent().getParcelableExtra("extra_item");
        if (item != null) {
            showItem(item);
        } else {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
