/*
 * Fades an account card's options panel to transparent on click, then hands off to
 * FadeOutEndRunnable, which hides the panel and makes the toggle clickable again once the fade
 * ends.
 */
package unnamed;

import android.support.v4.view.ViewCompat;
import android.view.View;

public class FadeOutClickListener implements View.OnClickListener {
    public final View optionsPanel, toggleView;

    public FadeOutClickListener(MailboxQuotaFragment fragment, View optionsPanel, View toggleView) {
        this.optionsPanel = optionsPanel;
        this.toggleView = toggleView;
    }

    @Override
    public void onClick(View view) {
        ViewCompat.animate(optionsPanel)
                .alpha(0.0f)
                .withEndAction(new FadeOutEndRunnable(this))
                .start();
    }
}
