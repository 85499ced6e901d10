package unnamed;

/**
 * One row of a list dialog: an icon, a text and what a tap does.
 */
public class ListItem {

    public final int iconRes;
    public final String title;
    /**
     * Runs when the row is tapped; all fields are fixed once the item is built.
     */
    public final BaseListFragment.OnItemClickListener action;

    public ListItem(int iconRes, String title, BaseListFragment.OnItemClickListener action) {
        this.iconRes = iconRes;
        this.title = title;
        this.action = action;
    }
}
