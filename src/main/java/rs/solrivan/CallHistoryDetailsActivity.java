/*
 * Shows the details of one call record that arrives in the intent under "extra_item": the number
 * and duration at the top, a price header, then a column of rows with an icon, a label and a value
 * for date, start time, duration, country, destination and caller number. When no item was passed,
 * the screen closes at once. showCallDetails sets the inflater and container that addDetailRow
 * inflates into, so rows can only be added after it has run, and they appear in the order they are
 * added.
 */
package rs.solrivan;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import rs.solrivan.domain.CallItem;

import unnamed.BaseActivity;
import unnamed.DateFormatUtils;
import unnamed.MessageDisplay;

public class CallHistoryDetailsActivity extends BaseActivity {

    public ViewGroup container;
    public LayoutInflater inflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_call_history));
        }
        setContentView(R.layout.activity_bill_history_details);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.call_details);
            MessageDisplay.styleToolbar(this, toolbar);
        }

        // The record is read back as a Parcelable; without it the activity finishes, and the
        // screen view is still tracked below.
        CallItem item = getIntent().getParcelableExtra("extra_item");
        if (item != null) {
            showCallDetails(item);
        } else {
            finish();
        }

        App.trackScreen("Istorija poziva - detalji", null);
    }

    public final void showCallDetails(CallItem item) {
        inflater = LayoutInflater.from(this);

        final TextView titleText = (TextView) findViewById(R.id.phone_number_text);
        // A null or empty number shows an empty text.
        titleText.setText(!TextUtils.isEmpty(item.getPhoneNumber()) ? item.getPhoneNumber() : "");

        // The duration goes into the view with id title at the top, and again into its own row
        // below.
        final TextView durationText = (TextView) findViewById(R.id.title);
        durationText.setText(item.getDuration());

        container = (ViewGroup) findViewById(R.id.details_container);

        // Inflating with the container as parent but not attached gives the header the container's
        // layout params; addView then puts it above the rows that follow.
        final View header = inflater.inflate(R.layout.header_call, container, false);
        final TextView headerTitle = (TextView) header.findViewById(R.id.price_text);
        headerTitle.setText(getString(R.string.price, item.getPrice()));
        container.addView(header);

        // The same call start value is formatted twice, once as a date with pattern "dd. MMM
        // yyyy." and once as a clock time with "HH:mm:ss".
        addDetailRow(R.string.call_details_date, DateFormatUtils.convertDateFormat(item.getCallStart(), "dd. MMM yyyy."), R.drawable.ic_date_range);
        addDetailRow(R.string.call_details_call_from, DateFormatUtils.convertDateFormat(item.getCallStart(), "HH:mm:ss"), R.drawable.ic_call_start);
        addDetailRow(R.string.call_details_duration, item.getDuration(), R.drawable.ic_stopwatch_24px);
        addDetailRow(R.string.call_details_country, item.getCountry(), R.drawable.ic_country_24px);
        addDetailRow(R.string.call_details_destination, item.getDestination(), R.drawable.ic_destination_24px);
        // The caller row is last, so its divider is hidden because no row follows it.
        View callerNumberRow = addDetailRow(R.string.call_details_caller, item.getCallerPhoneNumber(), R.drawable.ic_call_24px);
        callerNumberRow.findViewById(R.id.divider).setVisibility(View.GONE);
    }

    /**
     * Inflates one row, fills label and value, appends it to the container and returns it so the
     * caller can adjust it; an icon of 0 makes the image INVISIBLE, which keeps its space so the
     * text lines up with rows that have icons.
     */
    public final View addDetailRow(int titleRes, String details, @DrawableRes int icon) {
        final View row = inflater.inflate(R.layout.call_detail_row, container, false);
        final TextView title = (TextView) row.findViewById(R.id.detail_title);
        title.setText(titleRes);

        final TextView detail = (TextView) row.findViewById(R.id.text);
        detail.setText(details);

        final ImageView logo = (ImageView) row.findViewById(R.id.image);
        if (icon != 0) {
            logo.setImageResource(icon);
        } else {
            logo.setVisibility(View.INVISIBLE);
        }

        container.addView(row);
        return row;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
