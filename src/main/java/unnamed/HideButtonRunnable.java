/*
 * Makes the morph button invisible; MorphAnimationListener posts it 200 ms after the morph
 * animation finishes, leaving the revealed options in view.
 */
package unnamed;

import android.view.View;

public class HideButtonRunnable implements Runnable {
    public final MorphAnimationListener animationListener;

    public HideButtonRunnable(MorphAnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    @Override
    public void run() {
        animationListener.toggleListener.morphButton.setVisibility(View.INVISIBLE);
    }
}
