/*
 * Loads the user's monthly internet usage and draws it as a vertical bar chart, with one bar per
 * month and a header naming the first and last month. onCreate starts loadUsage at once. Its
 * callbacks either pass a non-empty list to renderUsage or pick a message and icon for
 * showErrorState by the kind of failure. usageCall holds the request; onDestroy cancels it, and
 * the failure callback returns early for a cancelled call.
 */
package rs.solrivan;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import rs.solrivan.domain.InternetUsageItem;
import rs.solrivan.widget.VerticalBarChart;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.BaseActivity;
import unnamed.MessageDisplay;
import unnamed.NetworkUtils;

public class InternetUsageActivity extends BaseActivity {

    public ApiCall<List<InternetUsageItem>> usageCall;
    public View progressView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_balance));
        }
        setContentView(R.layout.activity_internet_usage);

        // The loading view is shown during the request and hidden by both callbacks.
        progressView = findViewById(R.id.usage_progress_view);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.usage_toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.internet_usage);
            MessageDisplay.styleToolbar(this, toolbar);
        }

        loadUsage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (usageCall != null) {
            usageCall.cancel();
        }
    }

    public final void loadUsage() {
        progressView.setVisibility(View.VISIBLE);
        usageCall = App.getApi().getInternetUsage();
        usageCall.enqueue(new ApiCallback<List<InternetUsageItem>>() {
            @Override
            public void onFailure(ApiCall<List<InternetUsageItem>> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                progressView.setVisibility(View.GONE);
                final int text;
                final int drawableRes;
                // A failed call is blamed on the connection when no network is available, and
                // otherwise shows the generic error.
                if (!NetworkUtils.isNetworkAvailable(InternetUsageActivity.this)) {
                    text = R.string.internet_usage_error_no_connection;
                    drawableRes = R.drawable.ic_cloud_off_white;
                } else {
                    text = R.string.error_generic;
                    drawableRes = R.drawable.ic_error;
                }

                showErrorState(text, drawableRes);
            }

            @Override
            public void onResponse(ApiCall<List<InternetUsageItem>> call, ApiResponse<List<InternetUsageItem>> resp) {
                progressView.setVisibility(View.GONE);
                // An HTTP 500 shows the generic error; any other bad result, such as a 404 or a
                // 200 with a null or empty list, shows the service-unavailable message.
                if (!resp.isSuccessful() || resp.body() == null || resp.body().isEmpty()) {
                    final int text;
                    final int drawableRes;
                    if (resp.code() == 500) {
                        text = R.string.error_generic;
                        drawableRes = R.drawable.ic_error;
                    } else {
                        text = R.string.internet_usage_error_service_temporarily_unavailable;
                        drawableRes = R.drawable.ic_service_unavailable;
                    }

                    showErrorState(text, drawableRes);
                    return;
                }

                // Only a non-empty list gets here, which renderUsage needs to read its first and
                // last items.
                renderUsage(resp.body());
            }
        });
    }

    /**
     * Reuses the empty-list view as the error view, clearing its background and making the title
     * white, then shows it.
     */
    public void showErrorState(@StringRes int message, @DrawableRes int icon) {
        View errorView = findViewById(R.id.list_empty_view);
        errorView.setBackgroundColor(Color.TRANSPARENT);
        final ImageView iconView = (ImageView) errorView.findViewById(R.id.empty_icon);

        final TextView textView = (TextView) errorView.findViewById(R.id.empty_title);
        textView.setText(message);
        textView.setTextColor(Color.WHITE);

        iconView.setImageResource(icon);


        errorView.setVisibility(View.VISIBLE);
    }

    public final void renderUsage(List<InternetUsageItem> items) {
        String[] months = getResources().getStringArray(R.array.months);
        String[] shortMonths = getResources().getStringArray(R.array.short_months);
        
        final TextView header = (TextView) findViewById(R.id.header);
        // Months are taken as 1 to 12 and used with minus one as indexes into the string arrays,
        // so month 3 reads index 2.
        int startMonth = items.get(0).getMonth();
        // The header range follows the list order, not the calendar: items for months 10, 11, 12
        // and 1 give the names at index 9 and 0, lowercased.
        int endMonth = items.get(items.size() - 1).getMonth();

        final String title = String.format("%s - %s", months[startMonth - 1].toLowerCase(), months[endMonth -1].toLowerCase());
        header.setText(title);

        List<VerticalBarChart.Bar> values = new ArrayList<>(items.size());
        for (InternetUsageItem item : items) {
            // Each bar is labelled with the short month name and gets the quantity divided by 1024
            // as a float, so 1536 becomes 1.5.
            values.add(new VerticalBarChart.Bar(shortMonths[item.getMonth() - 1], item.getQuantity() / 1024f));
        }

        VerticalBarChart chart = (VerticalBarChart) findViewById(R.id.vertical_chart);
        // The chart receives the bars in the same order as the items.
        chart.setValues(values);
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
