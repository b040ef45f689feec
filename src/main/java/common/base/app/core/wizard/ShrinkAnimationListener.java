/*
 * Links the setup wizard's button animations: when the animation this listens to ends, goImage is
 * shown and growAnimation starts on it. GrowAnimationListener then carries on with the fade.
 */
package common.base.app.core.wizard;

import android.view.View;
import android.view.animation.Animation;

import com.valnolio.arabickeyboard.shozi.wizardss.SkB_SetupWizardActivity;

/** When the go button has shrunk, its image shows and grows in. */
public class ShrinkAnimationListener implements Animation.AnimationListener {
    public final SkB_SetupWizardActivity activity;

    public ShrinkAnimationListener(SkB_SetupWizardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Visibility is set before the animation starts, so the grow animation plays on a view
        // that is being drawn.
        activity.goImage.setVisibility(View.VISIBLE);
        activity.goImage.startAnimation(activity.growAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
