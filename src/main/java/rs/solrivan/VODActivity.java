/*
 * Lists video-on-demand purchases made within a date range. onCreate sets the range from the first
 * day of the current month to today, shows both dates and loads purchases at once. The floating
 * button starts a two-step picker chain, start date then end date, that writes into the shared
 * fromDate and toDate calendars and reloads when the second date is set. loadPurchases sends the
 * request and passes the result to showItems, which builds the list once and then only swaps its
 * items, or to showMessage for the empty state. onDestroy cancels the latest request.
 */
package rs.solrivan;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.util.Calendar;
import java.util.List;

import rs.solrivan.domain.VODItem;
import rs.solrivan.domain.VODPurchaseResponse;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.BaseActivity;
import unnamed.DateFormatUtils;
import unnamed.DatePickerFragment;
import unnamed.MessageDisplay;
import unnamed.VodListAdapter;

public class VODActivity extends BaseActivity {
    /**
     * Holds only the most recent request; each load replaces it, and onDestroy cancels whichever
     * one is stored.
     */
    public ApiCall<VODPurchaseResponse> purchaseCall;

    public TextView fromDateText;
    public TextView toDateText;
    public ProgressBar progressBar;

    public View emptyView;

    public VodListAdapter adapter;
    /**
     * Both start at the current moment; onCreate then moves fromDate to day 1 of the month,
     * keeping the time of day.
     */
    public Calendar fromDate = Calendar.getInstance();
    public Calendar toDate = Calendar.getInstance();

    public RecyclerView recyclerView;

    /**
     * Produces the request form, a four-digit year, two-digit month and two-digit day joined by
     * hyphens, unlike the "dd. MMM yyyy." form shown on screen.
     */
    public final String formatDate(Calendar date) {
        return DateFormat.format("yyyy-MM-dd", date).toString();
    }

    public final void showFilterDatePicker(final String token) {
        // Starts the chain at the start date with isFinalStep false, so setting it opens the
        // end-date picker next; both steps are capped at today.
        showDatePicker(token, fromDateText, fromDate, Calendar.getInstance(), false);
        App.logEvent("Video klub filter", null);
    }

    /**
     * Shows the empty-state view. A zero icon hides the image, and nothing here makes it visible
     * again later.
     */
    public void showMessage(final String message, final int icon) {
        final ImageView imageView = (ImageView) emptyView.findViewById(R.id.image);
        final TextView textView = (TextView) emptyView.findViewById(R.id.message);
        textView.setText(message);

        // Zero means no icon; the image is then hidden for the rest of the activity's life.
        if (icon != 0) {
            imageView.setImageResource(icon);
        } else {
            imageView.setVisibility(View.GONE);
        }
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Both pickers cap the choice at maxDate, which is today from both callers. The start date is
     * not checked against the end date.
     */
    public final void showDatePicker(final String token, final TextView textView, final Calendar calendar,
                                final Calendar maxDate, final boolean isFinalStep) {
        final DatePickerFragment datePickerFragment = DatePickerFragment
                .newInstance(new DatePickerFragment.OnDateSetListener() {
                    @Override
                    public void onDateSet(final DatePickerFragment view, final int year,
                                          final int monthOfYear, final int dayOfMonth) {
                        // Mutates the Calendar passed in, which is the fromDate or toDate field
                        // itself, so loadPurchases later reads the new values.
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, monthOfYear);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        textView.setText(DateFormatUtils.formatCalendar(calendar,
                                "dd. MMM yyyy."));

                        // The start date is picked first, then the end date, then the list reloads
                        if (isFinalStep) {
                            // The reload formats both fields, so it covers the start date chosen
                            // in the first step and the end date just set.
                            loadPurchases(token, formatDate(fromDate), formatDate(toDate));
                        } else {
                            showDatePicker(token, toDateText, toDate, Calendar.getInstance(), true);
                        }
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
        datePickerFragment.setCancelable(false);
        datePickerFragment.setMaxDate(maxDate);
        // The title follows the step: start-date text for the first picker, final-date text for
        // the second.
        if (!isFinalStep) {
            datePickerFragment.setTitle(getString(R.string.choose_start_date));
        } else {
            datePickerFragment.setTitle(getString(R.string.choose_final_date));
        }
        datePickerFragment.setPositiveButtonText(R.string.apply);
        datePickerFragment.setAccentColor(ContextCompat.getColor(this, R.color.accent));
        datePickerFragment.show(getSupportFragmentManager(), "picker");
    }

    public final void loadPurchases(final String token, final String fromDate, final String toDate) {
        // The empty view is hidden before every load, so an old message doesn't stay over new
        // results.
        emptyView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        purchaseCall = App.getApiService().getVodPurchases("TBA", token, fromDate, toDate);
        purchaseCall.enqueue(new ApiCallback<VODPurchaseResponse>() {
            @Override
            public void onFailure(ApiCall<VODPurchaseResponse> call, Throwable t) {
                // On failure only the spinner goes away; no message is shown, and any list already
                // shown stays as it was.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(ApiCall<VODPurchaseResponse> call,
                                   ApiResponse<VODPurchaseResponse> response) {
                // A non-200 code or a null body shows neither items nor a message; the spinner is
                // still hidden below.
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    VODPurchaseResponse purchaseResponse = response.body();
                    if (purchaseResponse != null) {
                        // Items are shown only for status "OK", compared ignoring case, and a
                        // non-null, non-empty list; anything else shows the no-orders message.
                        if (purchaseResponse.getStatus() != null &&
                                purchaseResponse.getStatus().equalsIgnoreCase("OK") &&
                                purchaseResponse.getVodPurchasesList() != null &&
                                purchaseResponse.getVodPurchasesList().size() != 0) {
                            showItems(purchaseResponse.getVodPurchasesList());
                        } else {
                            showMessage(getString(R.string.no_orders), R.drawable.warning);
                        }
                    }
                }

                progressBar.setVisibility(View.GONE);
            }
        });
    }

    public final void showItems(List<VODItem> items) {
        // The null recyclerView marks the first call: the view and adapter are created once, and
        // later calls just hand the new list to setItems.
        if (recyclerView == null) {
            recyclerView = (RecyclerView) findViewById(R.id.list);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));

            adapter = new VodListAdapter(this, items);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setItems(items);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vod);
        final View mainView = findViewById(R.id.root_view);
        emptyView = mainView.findViewById(R.id.empty);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.video_club);
            MessageDisplay.styleToolbar(this, toolbar);
        }

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        final String token = App.getAccessToken();

        // The default range starts on the first day of the current month.
        fromDate.set(Calendar.DAY_OF_MONTH, 1);

        fromDateText = (TextView) findViewById(R.id.from_date);
        toDateText = (TextView) findViewById(R.id.to_date);

        fromDateText.setText(
                DateFormatUtils.formatCalendar(fromDate, "dd. MMM yyyy."));
        toDateText.setText(
                DateFormatUtils.formatCalendar(toDate, "dd. MMM yyyy."));

        FloatingActionButton filterButton =
                (FloatingActionButton) findViewById(R.id.filter_button);
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                showFilterDatePicker(token);
            }
        });

        // Loads the default range straight away, before the user opens any picker.
        loadPurchases(token, formatDate(fromDate), formatDate(toDate));
        App.logEvent("Video klub", null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels only the request still held in purchaseCall.
        if (purchaseCall != null) {
            purchaseCall.cancel();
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
