package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import rs.solrivan.R;

/**
 * The content of one tab of the main screen: its title above the tab's screens.
 */
public abstract class TabFragment extends AppFragment {

    public abstract int getTitle();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_tab, container, false);
        ((TextView) root.findViewById(R.id.tab_title)).setText(getTitle());
        return root;
    }
}
