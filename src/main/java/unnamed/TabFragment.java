package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import rs.solrivan.R;

/**
 * The content of one tab of the main screen: its title above the tab's screens, one under the
 * other.
 */
public abstract class TabFragment extends AppFragment {

    /** The containers of the screens, in order. */
    public static final int[] SCREEN_CONTAINERS = {R.id.tab_screen_1, R.id.tab_screen_2, R.id.tab_screen_3};

    /**
     * A string resource id, set as the text of the title view.
     */
    public abstract int getTitle();

    /** The tab's screens, three at most; made once, the fragment manager keeps them after that. */
    public Fragment[] createScreens() {
        return new Fragment[0];
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_tab, container, false);
        ((TextView) root.findViewById(R.id.tab_title)).setText(getTitle());
        // Screens are added only on first creation. After a restore the child fragment manager
        // brings them back itself, and adding them again would duplicate them.
        if (savedInstanceState == null) {
            Fragment[] screens = createScreens();
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            for (int i = 0; i < screens.length; i++) {
                // A fourth screen would run past SCREEN_CONTAINERS and throw
                // ArrayIndexOutOfBoundsException.
                transaction.add(SCREEN_CONTAINERS[i], screens[i]);
            }
            // When there are no screens, an empty transaction is committed.
            transaction.commit();
        }
        return root;
    }
}
