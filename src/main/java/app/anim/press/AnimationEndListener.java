/*
 * Callback with no arguments that ButtonPressAnimator calls when a press animation ends.
 */
package app.anim.press;

public interface AnimationEndListener {
    void onAnimationEnd();
}
