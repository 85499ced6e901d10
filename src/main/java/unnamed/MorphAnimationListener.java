package unnamed;

import rs.solrivan.widget.ButtonMorphView;

/**
 * Reacts to the morph animation: fades in each option as it is revealed, then hides the morph
 * button.
 */
public class MorphAnimationListener implements ButtonMorphView.MorphListener {
    public final ToggleActionsClickListener toggleListener;

    public MorphAnimationListener(ToggleActionsClickListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    @Override
    public void onMorphFinished() {
        // The 200 ms delay matches the option fade duration, so the morph button disappears after
        // the last option has faded in.
        toggleListener.morphButton.postDelayed(new HideButtonRunnable(this), 200);
    }

    @Override
    public void onItemRevealed(int buttonId) {
        // Reveal id 1 maps to the first option and 2 to the second; any other id is ignored.
        if (buttonId == 1) {
            q9 animator = m9.a(toggleListener.firstOption);
            animator
                    .a(200L)
                    .a(1.0f)
                    .c();

        } else if (buttonId == 2) {
            q9 animator = m9.a(toggleListener.secondOption);
            animator
                    .a(200L)
                    .a(1.0f)
                    .c();
        }
    }
}
