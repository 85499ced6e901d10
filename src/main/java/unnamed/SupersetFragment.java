/*
 * Shows one text view whose string depends on a single flag, kept in the fragment's arguments so
 * it is still there when the system recreates the fragment.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import rs.solrivan.R;

/**
 * The Superset card of ModalActivity: whether the customer can have the Superset package.
 */
public class SupersetFragment extends BaseFragment {

    /**
     * The key must match the one read in onCreateContentView; a missing key reads as false, giving
     * the not-eligible text.
     */
    public static SupersetFragment newInstance(boolean eligibility) {
        SupersetFragment fragment = new SupersetFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("eligibility", eligibility);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
        TextView text = (TextView) inflater.inflate(R.layout.fragment_superset, container, false);
        text.setText(getArguments().getBoolean("eligibility") ? R.string.superset_eligible : R.string.superset_not_eligible);
        return text;
    }
}
