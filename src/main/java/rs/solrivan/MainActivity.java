/*
 * Hosts the main screen: a tab bar whose children swap fragments in the content container, with a
 * root container layered above it for logged-out screens and pushed fragments. onCreate restores
 * the selected tab index before initTabs, because initTabs marks the child at that index as
 * selected. It then shows either an intro or login root fragment, or a home content fragment,
 * depending on login state. tabIndex is shared by the click listener, resetToHome and
 * onSaveInstanceState, so the selection survives recreation of the activity.
 */
package rs.solrivan;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import unnamed.ActivityHelper;
import unnamed.AppFragment;
import unnamed.BaseActivity;
import unnamed.DeviceUtils;
import unnamed.HomeFragment;
import unnamed.IntroFragment;
import unnamed.LoginFragment;
import unnamed.MessageDisplay;
import unnamed.MoreFragment;
import unnamed.OffersFragment;
import unnamed.OverviewFragment;
import unnamed.ServicesFragment;
import unnamed.TabFragment;

public class MainActivity extends BaseActivity {

    public int tabIndex;
    public ViewGroup tabContainer;

    @Override public void onCreate(Bundle savedInstanceState) {
        // The orientation is unlocked only when the device allows rotation; otherwise the
        // orientation configured elsewhere stays in force.
        if (DeviceUtils.canRotate()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // On first launch nothing is restored and tabIndex stays 0, the first child of the tab
        // bar.
        if (savedInstanceState != null) {
            tabIndex = savedInstanceState.getInt("tab_index", 0);
        }

        initTabs();

        if (!App.isLoggedIn()) {
            App.resetSession();
            // Logged out: show the intro, or the login screen once the intro was seen
            AppFragment rootFragment = (AppFragment) getSupportFragmentManager().findFragmentById(R.id.root_container);
            // After recreation the fragment manager has already restored a root fragment, and it
            // is reused. Only when there is none is a new one built: the intro if it was never
            // seen, otherwise the login screen.
            if (rootFragment == null) {
                if (!App.hasSeenIntro()) {
                    rootFragment = IntroFragment.newInstance();
                } else {
                    rootFragment = LoginFragment.newInstance();
                }
            }
            setRootFragment(rootFragment);
        } else {
            AppFragment initialFragment = (AppFragment) getSupportFragmentManager().findFragmentById(R.id.content_container);
            // A restored content fragment, for example the last tab shown, takes precedence over a
            // fresh home screen.
            if (initialFragment == null) {
                initialFragment = HomeFragment.newInstance();
            }
            replaceFragment(initialFragment);
        }

        ActivityHelper.attach(this, MessageDisplay.findRootView(this));
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreate.
        outState.putInt("tab_index", tabIndex);
    }

    /**
     * Adds over the root container without removing what is there, and records the transaction so
     * that Back pops this fragment off again.
     */
    public void addFragment(AppFragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.root_container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * No back stack entry is recorded, so Back does not return to the previously shown tab
     * content.
     */
    public void replaceFragment(AppFragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_container, fragment);
        transaction.commit();
    }

    /**
     * Replaces whatever covers the screen, also without a back stack entry.
     */
    public void setRootFragment(AppFragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.root_container, fragment);
        transaction.commit();
    }

    /**
     * State loss is allowed for the removal and for the home screen, so calling this while state
     * is saved does not throw. The home tab becomes the selected one.
     */
    public void resetToHome() {
        // Removing the root fragment uncovers the tab content underneath.
        AppFragment rootFragment = (AppFragment) getSupportFragmentManager().findFragmentById(R.id.root_container);
        if (rootFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(rootFragment);
            transaction.commitAllowingStateLoss();
        }
        // Only the child with the home id stays selected, and its position becomes tabIndex. If no
        // child has that id, every tab is deselected and tabIndex keeps its old value.
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View child = tabContainer.getChildAt(i);
            child.setSelected(child.getId() == R.id.tab_home);
            if (child.isSelected()) {
                tabIndex = i;
            }
        }
        // A new home fragment is created even when home is already showing.
        FragmentTransaction home = getSupportFragmentManager().beginTransaction();
        home.replace(R.id.content_container, HomeFragment.newInstance());
        home.commitAllowingStateLoss();
    }

    public final void initTabs() {
        // This must run after setContentView, because it looks up the tab bar in the inflated
        // layout.
        tabContainer = (ViewGroup) findViewById(R.id.tab_bar);

        View.OnClickListener tabLinkClickListener = new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Tapping the tab that is already selected does not rebuild its fragment.
                if (view.isSelected()) return;
                // For example, tapping the third child selects only that child and sets tabIndex
                // to 2.
                for (int i = 0; i < tabContainer.getChildCount(); i++) {
                    View child = tabContainer.getChildAt(i);
                    boolean match = view.equals(child);
                    child.setSelected(match);

                    if (match) {
                        tabIndex = i;
                    }
                }

                TabFragment fragment;
                switch (view.getId()) {
                    case R.id.tab_overview:
                        fragment = OverviewFragment.newInstance();
                        break;
                    case R.id.tab_home:
                        fragment = HomeFragment.newInstance();
                        break;
                    case R.id.tab_services:
                        fragment = ServicesFragment.newInstance();
                        break;
                    case R.id.tab_offers:
                        fragment = OffersFragment.newInstance();
                        break;
                    case R.id.tab_more:
                        fragment = MoreFragment.newInstance();
                        break;
                    default:
                        // For an id outside these five, the tapped child stays selected but the
                        // content is left unchanged.
                        return;
                }

                replaceFragment(fragment);
            }
        };

        // tabIndex must lie between 0 and the child count minus 1, including a value restored from
        // saved state.
        tabContainer.getChildAt(tabIndex).setSelected(true);

        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            tabContainer.getChildAt(i).setOnClickListener(tabLinkClickListener);
        }
    }
}
