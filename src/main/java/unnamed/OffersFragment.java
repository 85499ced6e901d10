/*
 * Builds on the TabFragment view and puts a code entry row first in its tab_content container.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import rs.solrivan.MainActivity;
import rs.solrivan.R;

public class OffersFragment extends TabFragment {

    public static OffersFragment newInstance() {
        return new OffersFragment();
    }

    @Override public int getTitle() {
        return R.string.tab_offers;
    }

    /** Offers take a code from the operator: its entry opens the code request over the tabs. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Inflated against the container for its layout params but not attached (false), so the
        // addView below chooses index 0.
        View entry = inflater.inflate(R.layout.item_offers_code, (ViewGroup) root.findViewById(R.id.tab_content), false);
        entry.setOnClickListener(new View.OnClickListener() {
            // The cast requires the host to be MainActivity; addFragment shows the code request
            // screen.
            @Override public void onClick(View view) {
                ((MainActivity) getActivity()).addFragment(CodeRequestFragment.newInstance());
            }
        });
        ((ViewGroup) root.findViewById(R.id.tab_content)).addView(entry, 0);
        return root;
    }
}
