/*
 * Shows a titled dialog of tappable rows built from the public title and items fields; the Builder
 * fills those fields from string resources and then shows the fragment. onCreateView reads the
 * fields when the view is built, so they must be set before the dialog is shown, and later changes
 * to items do not reach rows already inflated. Each row's click hands this fragment to its item's
 * listener, which can then act on or dismiss it.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import rs.solrivan.R;

/**
 * A dialog with a title over a list of actions; a tap on a row runs its action. Subclasses set
 * title and items in onCreate.
 */
public class BaseListFragment extends ItemView {

    /** What a tap on a row does; the dialog is handed in. */
    public interface OnItemClickListener {
        void onItemClick(ItemView itemView);
    }

    public String title;
    public List<ListItem> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the window's own title bar, since the layout draws the title itself in list_title.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_list, container, false);
        ((TextView) root.findViewById(R.id.list_title)).setText(title);
        ViewGroup list = root.findViewById(R.id.list_items);
        for (final ListItem item : items) {
            // Each row is inflated with the list as parent for its layout params but attached only
            // by addView below, so rows appear in the order of items.
            View row = inflater.inflate(R.layout.item_list_action, list, false);
            ((ImageView) row.findViewById(R.id.list_item_icon)).setImageResource(item.iconRes);
            ((TextView) row.findViewById(R.id.list_item_text)).setText(item.title);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener gets the fragment, not the row, so an action can close or act
                    // on the dialog.
                    item.action.onItemClick(BaseListFragment.this);
                }
            });
            list.addView(row);
        }
        return root;
    }

    /** Builds a list dialog from resources, for screens that need no subclass. */
    public static class Builder {
        public final FragmentActivity activity;
        public final BaseListFragment fragment = new BaseListFragment();

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public static Builder create(FragmentActivity activity) {
            return new Builder(activity);
        }

        public Builder setTitle(int titleRes) {
            fragment.title = activity.getString(titleRes);
            return this;
        }

        public Builder addItem(int iconRes, int titleRes, OnItemClickListener action) {
            fragment.items.add(new ListItem(iconRes, activity.getString(titleRes), action));
            return this;
        }

        public BaseListFragment show(FragmentManager manager) {
            // Shown with no tag; the returned fragment is the caller's handle to it.
            fragment.show(manager, null);
            return fragment;
        }
    }
}
