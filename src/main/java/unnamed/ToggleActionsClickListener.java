/*
 * Opens an account card's actions menu. On click it fades the options panel in and, from API 12
 * on, plays the morph button animation, whose callbacks reveal the two options one by one. The
 * toggle stays unclickable until FadeOutEndRunnable re-enables it.
 */
package unnamed;

import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.view.View;

import rs.solrivan.widget.ButtonMorphView;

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
            // The options start transparent so MorphAnimationListener can fade each one in as its
            // morph step ends.
            ViewCompat.setAlpha(firstOption, 0.0f);
            ViewCompat.setAlpha(secondOption, 0.0f);

            ButtonMorphView.AnimationListener listener = new MorphAnimationListener(this);

            morphButton.startAnimation(listener);
        }

        // Alpha is zeroed before the panel is made visible, so the panel fades in from transparent
        // rather than showing fully opaque first.
        ViewCompat.setAlpha(optionsPanel, 0.0f);
        optionsPanel.setVisibility(View.VISIBLE);
        ViewPropertyAnimatorCompat animator = ViewCompat.animate(optionsPanel);
        animator
                .alpha(1.0f)
                .start();

        // Stops repeat taps while the menu is open; the close button's listener makes the toggle
        // clickable again.
        toggleView.setClickable(false);
    }
}
