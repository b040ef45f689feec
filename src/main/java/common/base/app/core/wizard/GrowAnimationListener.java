/*
 * Links the setup wizard's button animations: when the animation this listens to ends,
 * fadeAnimation starts on goButton. ShrinkAnimationListener runs the step before this one.
 */
package common.base.app.core.wizard;

import android.view.animation.Animation;

import com.valnolio.arabickeyboard.shozi.wizardss.SkB_SetupWizardActivity;

/** When the go button's image has grown in, the go button fades. */
public class GrowAnimationListener implements Animation.AnimationListener {
    public final SkB_SetupWizardActivity activity;

    public GrowAnimationListener(SkB_SetupWizardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // goButton and fadeAnimation are read from the activity only when the animation ends, so
        // both must be set on the activity by then.
        activity.goButton.startAnimation(activity.fadeAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
