/*
 * Dialog that lets the user pick one of the passed numbers and one of the last six calendar
 * months, then asks the hosting CallHistoryActivity to load call history for that pair.
 * newInstance packs the numbers and starting indexes into arguments, and onCreate reads them back.
 * onCreateView wires the rows and buttons and then calls initMonths, which builds the month list
 * and sets currentMonth and currentYear from the selected index. The two pickers update these
 * shared selection fields, and Done reads them to build the request and report the selection back
 * before dismissing.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import rs.solrivan.App;
import rs.solrivan.CallHistoryActivity;
import rs.solrivan.R;

public class CallNumberFragment extends DialogFragment {
    /**
     * Entry i is the calendar i months before now, so index 0 is the current month; monthLabels
     * holds the matching display text at the same index.
     */
    public Calendar[] months;
    public int selectedNumberIndex;
    public String[] monthLabels;
    public String selectedMonth;
    public int selectedDateIndex;
    /**
     * Kept 1-based (1 to 12), because Calendar.MONTH is 0-based and one is added wherever this is
     * set.
     */
    public int currentMonth;
    public int currentYear;
    public String[] numbers;

    public TextView numberView, dateView;
    public View dateRow;

    public CallNumberFragment() {
        // Required empty public constructor
    }

    /**
     * selectedDateIndex must lie in 0 to 5 because initMonths indexes its six-month arrays with
     * it, and selectedNumberIndex must be a valid index into numbers.
     */
    public static CallNumberFragment newInstance(String[] numbers, int selectedDateIndex, int selectedNumberIndex){
        Bundle args = new Bundle();
        args.putStringArray("arg_numbers", numbers);
        args.putInt("selected_date", selectedDateIndex);
        args.putInt("selected_number", selectedNumberIndex);

        CallNumberFragment fragment = new CallNumberFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Expects arguments to be present, so the fragment has to be built through newInstance
        // rather than the empty constructor.
        numbers = getArguments().getStringArray("arg_numbers");
        selectedDateIndex = getArguments().getInt("selected_date");
        selectedNumberIndex = getArguments().getInt("selected_number");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cdr_search_content, container, false);

        numberView = (TextView) rootView.findViewById(R.id.text_number_title);
        // An empty numbers array or an out-of-range index throws here, before any click handler is
        // set up.
        numberView.setText(numbers[selectedNumberIndex]);

        dateRow = rootView.findViewById(R.id.date_row);
        dateView = (TextView) rootView.findViewById(R.id.text_date_title);

        // Disable date row until we get data to populate it
        dateRow.setEnabled(false);
        dateView.setEnabled(false);

        // Read once when the view is built; the Done handler captures this value.
        final String account = App.getAccountNumber();

        rootView.findViewById(R.id.number_row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNumberDialog();
            }
        });

        dateRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMonthDialog();
            }
        });

        rootView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        rootView.findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallHistoryActivity activity = (CallHistoryActivity) getActivity();
                String month;
                // Zero-pads single-digit months, so March (3) is sent as "03" while November stays
                // "11".
                if(currentMonth < 10){
                    month = String.format("%02d", currentMonth);
                }
                else {
                    month = String.valueOf(currentMonth);
                }

                // When the first entry is selected and there is more than one number, "1" is sent
                // instead of the index. For example, with three numbers index 0 sends "1" and
                // index 2 sends "2"; with one number index 0 sends "0".
                if(selectedNumberIndex == 0 && numbers.length != 1){
                    activity.loadCallHistory(account, "1", String.valueOf(currentYear), month);
                }
                else {
                    activity.loadCallHistory(account, String.valueOf(selectedNumberIndex), String.valueOf(currentYear), month);
                }

                // monthLabels is already filled here because initMonths ran at the end of
                // onCreateView, before any click could arrive.
                activity.setMonthTitle(monthLabels[selectedDateIndex]);
                activity.setSelectedMonth(selectedDateIndex);
                activity.setSelectedNumber(selectedNumberIndex);

                dismiss();
            }
        });
        initMonths();
        return rootView;
    }

    public final void showMonthDialog(){
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle(R.string.cdr_choose_month);
        // Choosing a month updates the label and recomputes the request month and year. For
        // example, if today is in February, index 2 is December, so currentMonth becomes 12 and
        // currentYear is one less than the current year. Nothing loads until Done.
        dialog.setSingleChoiceItems(monthLabels, selectedDateIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                selectedDateIndex = which;
                selectedMonth = monthLabels[selectedDateIndex];
                dateView.setText(selectedMonth);
                currentMonth = months[selectedDateIndex].get(Calendar.MONTH) + 1;
                currentYear = months[selectedDateIndex].get(Calendar.YEAR);
                dialogInterface.dismiss();
            }
        });
        dialog.show();
    }

    public final void showNumberDialog(){
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle(R.string.cdr_choose_number);
        dialog.setSingleChoiceItems(numbers, selectedNumberIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Only the selection index and its label change; the request is built from this
                // index when Done is pressed.
                CallNumberFragment.this.selectedNumberIndex = which;
                numberView.setText(numbers[selectedNumberIndex]);
                dialogInterface.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Must run after dateRow and dateView are assigned, since it enables and fills them at the
     * end.
     */
    public final void initMonths(){
        Calendar calendar = Calendar.getInstance();
        // Defaults the request to the current month; once the months are built, currentMonth and
        // currentYear follow the selectedDateIndex passed in.
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentYear = calendar.get(Calendar.YEAR);

        monthLabels = new String[6];
        months = new Calendar[6];
        Date tempDate = new Date();

        for(int i = 0; i < 6; i++){
            Calendar tempCalendar = Calendar.getInstance();
            tempCalendar.setTime(tempDate);
            // Calendar.add rolls the year back across January and clamps the day of month, so a
            // 31st stepped back one month lands on that month's last day.
            tempCalendar.add(Calendar.MONTH, -i);

            // Produces the full month name and a four-digit year in the device locale.
            SimpleDateFormat sdf = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
            monthLabels[i] = sdf.format(tempCalendar.getTime());
            months[i] = tempCalendar;
        }
        // A selectedDateIndex outside 0 to 5 throws ArrayIndexOutOfBoundsException here.
        selectedMonth = monthLabels[selectedDateIndex];
        currentMonth = months[selectedDateIndex].get(Calendar.MONTH) + 1;
        currentYear = months[selectedDateIndex].get(Calendar.YEAR);

        // Enable date row now that we have initialized our date data
        dateRow.setEnabled(true);
        dateView.setEnabled(true);
        dateView.setText(selectedMonth);
    }
}
