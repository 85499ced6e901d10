/*
 * Supplies a four-tab pager with titles from a string array, a normal and a selected icon for each
 * position, and a new fragment for each tab; the parent class calls these by position. Creating
 * the first, third and fourth tabs also records an analytics event.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import java.util.HashMap;
import java.util.Map;

import rs.solrivan.App;
import rs.solrivan.R;

public class MainTabsAdapter extends PageClickCallback {
    /**
     * Indexed by the same position as titles, so titles may hold at most four entries.
     */
    public final int[] icons;
    public final int[] selectedIcons;
    public final String[] titles;

    public MainTabsAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.titles = context.getResources().getStringArray(R.array.internet_tab_titles);
        this.icons = new int[]{R.drawable.ic_email, R.drawable.ic_internet, R.drawable.ic_unifi, R.drawable.ic_travel};
        this.selectedIcons = new int[]{R.drawable.ic_email_selected, R.drawable.ic_internet_selected, R.drawable.ic_unifi_selected, R.drawable.ic_travel_selected};
        context.getResources().getStringArray(R.array.internet_tab_descriptions);
    }

    @Override
    public int getIcon(int position) {
        return this.icons[position];
    }

    @Override
    public int getCount() {
        // The tab count follows the string array, not the icon arrays.
        return this.titles.length;
    }

    @Override
    public int getSelectedIcon(int position) {
        return this.selectedIcons[position];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles[position];
    }

    @Override
    public AppFragment createFragment(int position) {
        // Position 1, and any position other than 0, 2 and 3, falls through to the internet
        // service tab without an event; tabs 2 and 3 send a modal flag of false with their events.
        if (position == 0) {
            App.trackEvent("Internet", null);
            return MailboxQuotaFragment.newInstance();
        } else if (position == 2) {
            HashMap params = new HashMap();
            params.put("modal", "false");
            App.trackEvent("Unifi", params);
            return UnifiCardFragment.newInstance();
        } else if (position != 3) {
            return InternetServiceFragment.newInstance();
        } else {
            HashMap params = new HashMap();
            params.put("modal", "false");
            App.trackEvent("Travel", params);
            return TravelInfoFragment.newInstance();
        }
    }
}
