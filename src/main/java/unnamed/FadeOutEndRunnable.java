/*
 * Runs when the options panel's fade-out ends: it removes the panel from layout and makes the
 * toggle clickable again, undoing what ToggleActionsClickListener set.
 */
package unnamed;

import android.view.View;

public class FadeOutEndRunnable implements Runnable {
    public final FadeOutClickListener clickListener;

    public FadeOutEndRunnable(FadeOutClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        clickListener.optionsPanel.setVisibility(View.GONE);
        clickListener.toggleView.setClickable(true);
    }
}
