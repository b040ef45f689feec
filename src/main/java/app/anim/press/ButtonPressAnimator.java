/*
 * Gives a view a one-shot press effect and reports when it is over. Callers set scaleX, scaleY,
 * duration and the end listener, then call start. Each start builds a new ObjectAnimator from the
 * field values at that moment, so later changes affect only the next start.
 */
package app.anim.press;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

/**
 * Scales the view to scaleX and scaleY and back to full size within duration milliseconds, then
 * calls the end listener.
 */
public class ButtonPressAnimator {
    public final View view;
    public float scaleX = 1f;
    public float scaleY = 1f;
    /**
     * Stays 0 ms if never set, in which case the animation ends at once and the listener still
     * runs.
     */
    public long duration;
    public AnimationEndListener endListener;

    public ButtonPressAnimator(View view) {
        this.view = view;
    }

    public void setEndListener(AnimationEndListener endListener) {
        this.endListener = endListener;
    }

    public void start() {
        // Each axis has three keyframes that are evenly spaced in time. For example, scaleX 0.9
        // with duration 200 reaches 90% at 100 ms and is back to 100% at 200 ms.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, scaleX, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, scaleY, 1f));
        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (endListener != null) {
                    endListener.onAnimationEnd();
                }
            }
        });
        animator.start();
    }
}
