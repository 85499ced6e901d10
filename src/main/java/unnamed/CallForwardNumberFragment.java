/*
 * Shows a dialog where a phone number is typed in and handed to the hosting CallForwardActivity,
 * either as a new number or as a replacement for the number at a given position. newInstance
 * stores the number, position and mode in the arguments, and onCreate reads them back into fields
 * before onCreateView uses them to prefill the input. The done button accepts any non-empty text,
 * calls addNumberView or replaceNumber according to the mode, and dismisses. Empty input instead
 * shows an error on the input layout. The close button dismisses without calling the activity.
 */
package unnamed;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import rs.solrivan.CallForwardActivity;
import rs.solrivan.R;

public class CallForwardNumberFragment extends DialogFragment {

    public static final String ARG_PHONE_NUMBER = "arg_phone_number";
    public static final String ARG_PHONE_NUMBER_POSITION = "arg_phone_number_position";
    public static final String ARG_MODE = "arg_mode";

    public TextInputLayout inputLayout;
    public EditText phoneInput;
    public String phoneNumber;
    public NumberMode mode;
    public int position;

    public enum NumberMode {
        ADD_NUMBER,
        CHANGE_NUMBER
    }

    /**
     * The values go into the arguments bundle rather than into fields, so onCreate can read them
     * again when the fragment is recreated. The enum is stored as a Serializable.
     */
    public static CallForwardNumberFragment newInstance(String phoneNumber, int position, NumberMode mode) {
        Bundle args = new Bundle();
        args.putString(ARG_PHONE_NUMBER, phoneNumber);
        args.putInt(ARG_PHONE_NUMBER_POSITION, position);
        args.putSerializable(ARG_MODE, mode);

        CallForwardNumberFragment fragment = new CallForwardNumberFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fmt_als_call_forward_number, container, false);

        inputLayout = (TextInputLayout) rootView.findViewById(R.id.input_phone);
        phoneInput = (EditText) rootView.findViewById(R.id.phone_input);
        // A null number, as newInstance may pass when adding, leaves the input empty.
        if (phoneNumber != null) {
            phoneInput.append(phoneNumber);
        }

        Button doneButton = (Button) rootView.findViewById(R.id.phone_done);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty checks only for null or zero length, so text made only of
                // spaces is accepted.
                if (!TextUtils.isEmpty(phoneInput.getText())) {
                    inputLayout.setErrorEnabled(false);

                    // The host activity must be a CallForwardActivity, or the casts below throw
                    // ClassCastException.
                    switch (mode) {
                        case ADD_NUMBER:
                            ((CallForwardActivity) getActivity()).addNumberView(phoneInput.getText().toString(), 0, true);
                            break;
                        // position comes from the arguments and is passed on unchanged.
                        case CHANGE_NUMBER:
                            ((CallForwardActivity) getActivity()).replaceNumber(phoneInput.getText().toString(), position);
                            break;
                    }

                    dismiss();
                } else {
                    // The dialog stays open so the number can be corrected.
                    inputLayout.setErrorEnabled(true);
                    inputLayout.setError(getString(R.string.ord_form_phone_indicative_missing_error));
                }
            }
        });

        View closeButton = rootView.findViewById(R.id.close_animated);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs before onCreateView, so phoneNumber, position and mode are already set
        // when the view is built and when the done button reads them.
        phoneNumber = getArguments().getString(ARG_PHONE_NUMBER);
        position = getArguments().getInt(ARG_PHONE_NUMBER_POSITION);
        mode = (NumberMode) getArguments().getSerializable(ARG_MODE);
    }
}
