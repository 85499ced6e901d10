package unnamed;

import android.view.View;

/**
 * Closes a card's action menu by fading the options panel out.
 */
public class FadeOutClickListener implements View.OnClickListener {
    public final View optionsPanel, toggleView;

    public FadeOutClickListener(MailboxQuotaFragment fragment, View optionsPanel, View toggleView) {
        this.optionsPanel = optionsPanel;
        this.toggleView = toggleView;
    }

    @Override
    public void onClick(View view) {
        q9 animator2 = m9.a(optionsPanel);
        animator2
                .a(0.0f)
                .a(new FadeOutEndRunnable(this))
                .c();
    }
}
