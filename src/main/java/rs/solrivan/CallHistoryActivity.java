/*
 * Shows one user's call records for a month as a list, with a floating button that opens a filter
 * dialog over the user's phone numbers. onCreate builds the number choices from the telephone info
 * list, enables the filter button and calls loadCallHistory for the current year and month. That
 * request's callbacks fill the list through setupViews or show the empty view through
 * showEmptyState. selectedMonth and selectedNumber hold the filter positions that showFilterDialog
 * hands to the dialog; the public setters and setMonthTitle change them and the title from
 * outside. Only the latest request is held in activeCall, and onDestroy cancels it.
 */
package rs.solrivan;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import rs.solrivan.domain.CallItem;
import rs.solrivan.domain.CallRecordsResponse;
import rs.solrivan.domain.TelephoneInfo;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.BaseActivity;
import unnamed.CallItemAdapter;
import unnamed.CallNumberFragment;
import unnamed.DateFormatUtils;
import unnamed.MessageDisplay;
import unnamed.TelephoneInfoManager;

public class CallHistoryActivity extends BaseActivity {

    public ProgressBar progressBar;
    public CallItemAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Set to now when the activity is created; its year and month are the ones first requested and
     * shown in the title.
     */
    public Calendar calendar = Calendar.getInstance();
    public TextView monthTitle;
    public FloatingActionButton filterButton;
    /**
     * Both positions start at 0 and are only changed through the setters below; showFilterDialog
     * passes them so the dialog opens on the current choice.
     */
    public int selectedMonth = 0;
    public int selectedNumber = 0;
    /**
     * Stays null when no telephone infos are available, and the filter button then stays disabled,
     * so showFilterDialog is not reached from it.
     */
    public String[] phoneNumbers;
    public ViewGroup container;
    public View emptyView;
    public ApiCall<CallRecordsResponse> activeCall = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor exists only from Lollipop (API 21), so older devices keep the
            // theme's status bar.
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_call_history));
        }
        setContentView(R.layout.activity_bill_history);

        container = (ViewGroup) findViewById(R.id.container);

        // The empty view is looked up inside the container, and loadCallHistory and showEmptyState
        // toggle it.
        emptyView = container.findViewById(R.id.list_empty_view);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.call_history);
            MessageDisplay.styleToolbar(this, toolbar);
        }

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        final String username = App.getUserName();

        filterButton = (FloatingActionButton) findViewById(R.id.filters_button);
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterDialog();
                App.trackScreen("Istorija poziva - filteri", null);
            }
        });
        // Starts disabled and is enabled only after phoneNumbers has been built below.
        filterButton.setEnabled(false);

        monthTitle = (TextView) findViewById(R.id.title);
        monthTitle.setText(DateFormatUtils.formatCalendar(calendar, "MMMM yyyy"));

        // Without telephone infos no request is made at all, so the list and empty view stay
        // hidden.
        if (TelephoneInfoManager.getInstance().getTelephoneInfos() != null) {
            List<TelephoneInfo> infos =  TelephoneInfoManager.getInstance().getTelephoneInfos();
            // The first entry stands for all numbers, the rest are the user's numbers
            phoneNumbers = new String[infos.size() + 1];
            phoneNumbers[0] = getString(R.string.all);
            for (int i = 0; i < infos.size(); ++i) {
                phoneNumbers[i + 1] = infos.get(i).getNumber();
            }

            if (phoneNumbers.length != 0) {
                filterButton.setEnabled(true);
                // Calendar.MONTH counts from 0, hence the +1; in March it gives 2 + 1 = 3, padded
                // to "03", while October gives "10" unchanged.
                final int month = calendar.get(Calendar.MONTH) + 1;
                final String monthStr = month < 10 ? String.format("%02d", month) : String.valueOf(month);

                // The first load asks for the current year and month, with the status argument
                // passed as "1".
                loadCallHistory(username, "1", String.valueOf(calendar.get(Calendar.YEAR)), monthStr);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling lets the onFailure callback of that call see isCanceled() and return without
        // touching this activity's views.
        if (activeCall != null) {
            activeCall.cancel();
        }
    }

    /**
     * Hides the empty state and shows progress before each request; an earlier request still under
     * way is cancelled, so activeCall is the only one left and onDestroy cancels that one.
     */
    public void loadCallHistory(String userName, String status, String year, String month) {
        emptyView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        if (activeCall != null) {
            activeCall.cancel();
        }
        activeCall = App.getApi().getCallRecords("TBA", userName, status, year, month);
        final String url = activeCall.request().url().toString();
        activeCall.enqueue(new ApiCallback<CallRecordsResponse>() {
            @Override
            public void onFailure(ApiCall<CallRecordsResponse> call, Throwable t) {
                // A cancelled call was replaced by a later one or its screen is gone.
                if (call.isCanceled()) {
                    return;
                }
                MessageDisplay.showError(container, t);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(ApiCall<CallRecordsResponse> call, ApiResponse<CallRecordsResponse> response) {

                // A response counts as good only when the HTTP result is successful, a body exists
                // and its status equals "OK" in any letter case; "ok" passes, while a null status
                // or "ERROR" shows the generic error.
                if (!response.isSuccessful() || response.body() == null || response.body().getStatus() == null || !response.body().getStatus().equalsIgnoreCase("OK")) {
                    MessageDisplay.showErrorMessage(container, R.string.error_generic);
                } else {
                    // A null list leaves the list already shown unchanged; an empty one clears it.
                    if (response.body().getCallItemList() != null) {
                        setupViews(response.body().getCallItemList());
                    }
                }

                // Checked after both branches: a body with an empty list shows the empty view,
                // even after the generic error message when its status was not "OK".
                if (response.body() != null && response.body().getCallItemList() != null && response.body().getCallItemList().isEmpty()) {
                    showEmptyState(getString(R.string.call_history_empty_title), R.drawable.ic_call_gray_56);
                }

                // Progress is hidden on every response, good or not.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fills the empty view's title and icon and makes it visible; an icon id above 0 is set on the
     * image, and any other value hides the image view instead.
     */
    public void showEmptyState(String title, @DrawableRes int icon) {
        ImageView iconView = (ImageView) emptyView.findViewById(R.id.empty_icon);
        TextView textView = (TextView) emptyView.findViewById(R.id.empty_title);
        textView.setText(title);
        if (icon > 0) {
            iconView.setImageResource(icon);
        } else {
            iconView.setVisibility(View.GONE);
        }

        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * The first call finds the RecyclerView, gives it a vertical LinearLayoutManager and creates
     * the adapter on the items; each later call reuses that adapter and only hands it the new
     * list.
     */
    public final void setupViews(List<CallItem> items) {
        if (recyclerView == null) {
            recyclerView = (RecyclerView) findViewById(R.id.call_history_recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            adapter = new CallItemAdapter(this, items);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setItems(items);
        }
    }

    public void setSelectedNumber(int position) {
        selectedNumber = position;

    }

    public void setSelectedMonth(int position) {
        selectedMonth = position;

    }

    public final void showFilterDialog() {
        // The dialog gets the number list, whose position 0 is the "all" entry, together with the
        // currently selected month and number positions.
        final CallNumberFragment dialog = CallNumberFragment.newInstance(phoneNumbers, selectedMonth, selectedNumber);
        dialog.show(getSupportFragmentManager(), null);
    }

    public void setMonthTitle(String title) {
        monthTitle.setText(title);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up arrow closes this screen; the item is still passed on to the base class.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
