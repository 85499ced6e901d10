/*
 * Wraps the platform DatePickerDialog in a DialogFragment. newInstance stores the start date in
 * the arguments and keeps the listener in a field, while the setters fill optional fields that
 * onCreateDialog applies when the dialog is built, so they take effect only if called before that.
 * The platform dialog reports the chosen date to onDateSet on this fragment, which forwards it to
 * the listener.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * A date picker dialog: starts at the given date, offers no date after the maximum one, and hands
 * the chosen date to its listener when the positive button is pressed. A picker that is not
 * cancelable offers no Cancel button either.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public interface OnDateSetListener {
        void onDateSet(DatePickerFragment view, int year, int monthOfYear, int dayOfMonth);
    }

    public OnDateSetListener listener;
    /**
     * Null means no upper limit on the selectable date.
     */
    public Calendar maxDate;
    public String title;
    /**
     * A string resource id; 0 keeps the platform's default positive label.
     */
    public int positiveButtonText;
    /**
     * A color value, not a resource id; 0 leaves the buttons' default colors.
     */
    public int accentColor;

    public static DatePickerFragment newInstance(OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        DatePickerFragment fragment = new DatePickerFragment();
        Bundle args = new Bundle();
        args.putInt("year", year);
        args.putInt("month", monthOfYear);
        args.putInt("day", dayOfMonth);
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    public void setMaxDate(Calendar maxDate) {
        this.maxDate = maxDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPositiveButtonText(int positiveButtonText) {
        this.positiveButtonText = positiveButtonText;
    }

    public void setAccentColor(int accentColor) {
        this.accentColor = accentColor;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, getArguments().getInt("year"),
                getArguments().getInt("month"), getArguments().getInt("day"));
        if (maxDate != null) {
            dialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
        }
        if (title != null) {
            dialog.setTitle(title);
        }
        if (!isCancelable()) {
            // The null label is what takes the negative button off the dialog.
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, null, (DialogInterface.OnClickListener) null);
        }
        if (positiveButtonText != 0) {
            // The dialog itself is the click handler, so pressing the relabelled button still
            // reads the picker and calls onDateSet.
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(positiveButtonText), dialog);
        }
        if (accentColor != 0) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(accentColor);
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(accentColor);
                }
            });
        }
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        if (listener != null) {
            listener.onDateSet(this, year, month, dayOfMonth);
        }
    }
}
