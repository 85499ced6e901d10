package unnamed;

import android.os.Build;
import android.view.View;

import rs.solrivan.widget.ButtonMorphView;

/**
 * Opens an account card's action menu. On API 12+ it plays the morph animation that reveals the
 * two option buttons; on all versions it fades the options panel in.
 */
public class ToggleActionsClickListener implements View.OnClickListener {
    public final View optionsPanel, toggleView;
    public final ButtonMorphView morphButton;
    public final View firstOption, secondOption;

    public ToggleActionsClickListener(MailboxQuotaFragment fragment, ButtonMorphView morphButton, View firstOption, View secondOption, View optionsPanel, View toggleView) {
        this.morphButton = morphButton;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.optionsPanel = optionsPanel;
        this.toggleView = toggleView;
    }

    @Override
    public void onClick(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            morphButton.setVisibility(View.VISIBLE);
            // Options start fully transparent; MorphAnimationListener fades each one in as the
            // morph reveals it.
            m9.a(firstOption, 0.0f);
            m9.a(secondOption, 0.0f);

            ButtonMorphView.MorphListener listener = new MorphAnimationListener(this);

            morphButton.morph(listener);
        }

        m9.a(optionsPanel, 0.0f);
        optionsPanel.setVisibility(View.VISIBLE);
        q9 animator = m9.a(optionsPanel);
        animator
                .a(1.0f)
                .c();

        // Disabled while the menu is open; FadeOutEndRunnable makes it clickable again on close.
        toggleView.setClickable(false);
    }
}
