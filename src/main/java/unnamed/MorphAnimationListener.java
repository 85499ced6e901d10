/*
 * Handles ButtonMorphView's animation callbacks for one card: each step end fades in the matching
 * option, and the finish schedules hiding of the morph button.
 */
package unnamed;

import android.support.v4.view.ViewCompat;

import rs.solrivan.widget.ButtonMorphView;

public class MorphAnimationListener implements ButtonMorphView.AnimationListener {
    public final ToggleActionsClickListener toggleListener;

    public MorphAnimationListener(ToggleActionsClickListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    @Override
    public void onFinished() {
        toggleListener.morphButton.postDelayed(new HideButtonRunnable(this), 200);
    }

    @Override
    public void onStepEnd(int buttonId) {
        // Step ids 1 and 2 map to the first and second option, each fading in over 200 ms; any
        // other id is ignored.
        if (buttonId == 1) {
            ViewCompat.animate(toggleListener.firstOption)
                    .setDuration(200L)
                    .alpha(1.0f)
                    .start();

        } else if (buttonId == 2) {
            ViewCompat.animate(toggleListener.secondOption)
                    .setDuration(200L)
                    .alpha(1.0f)
                    .start();
        }
    }
}
