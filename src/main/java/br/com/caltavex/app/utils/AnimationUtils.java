/*
 * Runs short view animations that all share one 300 ms duration. Fades go through
 * ViewPropertyAnimator, slides through TranslateAnimation, and the check icon pop through an
 * AnimatorSet of two scale animators. Every fade entry point ends in the three-argument fade,
 * which applies visibility before showing or after hiding and then runs an optional
 * AnimationExecution callback. The slide methods change visibility from their animation listeners,
 * so a hiding slide stays visible until the motion ends.
 */
package br.com.caltavex.app.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import br.com.caltavex.app.R;

public class AnimationUtils {

    /**
     * Duration in milliseconds, read by the fade, slide and scale animations alike.
     */
    public final static int ANIMATION_DURATION = 300;
    /**
     * A tension of 4 makes the scale run past its end value before settling back, which gives the
     * check icon a bounce. Both scale animators share this one instance.
     */
    private static final OvershootInterpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator(4.f);

    /**
     * Called after a fade finishes and, when hiding, after the final visibility has been applied.
     */
    public interface AnimationExecution {
        void onAnimationEnd();
    }

    public static void fadeIn(final View view) {
        fade(view, View.VISIBLE);
    }

    public static void fadeOut(final View view, AnimationExecution animationExecution) {
        fade(view, View.GONE, animationExecution);
    }

    public static void fadeOut(final View view) {
        fadeOut(view, null);
    }

    public static void fade(final View view, int visibility) {
        fade(view, visibility, null);
    }

    /**
     * Does nothing, and never calls the callback, when the view already has the requested
     * visibility. When showing, alpha is first forced to 0 and the view made VISIBLE, so it fades
     * up from transparent. When hiding, the view stays visible while alpha drops and gets GONE or
     * INVISIBLE only in onAnimationEnd. Example: fadeOut on a visible view runs alpha 1 to 0 over
     * 300 ms, then sets GONE, then runs the callback.
     */
    public static void fade(final View view, final int visibility, final AnimationExecution animationExecution) {

        if (view.getVisibility() != visibility) {

            if (visibility == View.VISIBLE) {
                view.setAlpha(0);
                view.setVisibility(View.VISIBLE);
            }

            // view.animate() returns the view's own animator, so a later fade on the same view
            // replaces this listener.
            ViewPropertyAnimator animation = view.animate()
                    .alpha(visibility == View.VISIBLE ? 1 : 0)
                    .setDuration(ANIMATION_DURATION)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {

                            if (visibility != View.VISIBLE) {
                                view.setVisibility(visibility);
                            }

                            if (animationExecution != null) {
                                animationExecution.onAnimationEnd();
                            }
                        }
                    });
            animation.start();
        }

    }

    /**
     * Starts one full view width to the left and slides into place. A view not yet measured has
     * width 0 and appears without moving. Fill-after keeps the end position once the animation
     * stops.
     */
    public static void slideShowToRight(final View view) {
        view.setVisibility(View.VISIBLE);
        Animation transition = new TranslateAnimation(-view.getWidth(), 0, 0, 0);
        transition.setDuration(ANIMATION_DURATION);
        transition.setFillAfter(true);
        transition.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(transition);
    }

    public static void slideHideToLeft(final View view) {
        // There is no fill-after here, so the view would spring back after the motion;
        // onAnimationEnd hides it with GONE for that reason.
        Animation transition = new TranslateAnimation(0, -view.getWidth(), 0, 0);
        transition.setDuration(ANIMATION_DURATION);
        transition.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(transition);
    }

    public static void slideDown(View view) {
        slideDown(view, View.GONE);
    }

    /**
     * Clears any running animation, moves the view 100 pixels down, and applies the given
     * visibility at the end. The one-argument form passes GONE.
     */
    public static void slideDown(View view, int visibility) {
        view.clearAnimation();
        Animation transition = new TranslateAnimation(0, 0, 0, 100);
        transition.setDuration(ANIMATION_DURATION);
        transition.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(visibility);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(transition);
    }

    /**
     * Reverse of slideDown: starts 100 pixels below the resting position, moves up, and leaves the
     * view VISIBLE.
     */
    public static void slideUp(final View view) {
        view.clearAnimation();
        Animation transition = new TranslateAnimation(0, 0, 100, 0);
        transition.setDuration(ANIMATION_DURATION);
        transition.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(transition);
    }

    /**
     * The image is emptied so nothing shows until scaling begins; the check drawable is set from
     * the Y animator's start callback. play().with() runs X and Y scaling together from 0.2 to 1
     * with overshoot.
     */
    public static void animateCheckButton(final ImageView view) {
        AnimatorSet buttonAnim = new AnimatorSet();

        view.setImageDrawable(null);
        view.setVisibility(View.VISIBLE);

        ObjectAnimator btnScaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", 0.2f, 1.f);
        btnScaleXAnim.setDuration(ANIMATION_DURATION);
        btnScaleXAnim.setInterpolator(OVERSHOOT_INTERPOLATOR);
        ObjectAnimator btnScaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 0.2f, 1.f);
        btnScaleYAnim.setDuration(ANIMATION_DURATION);
        btnScaleYAnim.setInterpolator(OVERSHOOT_INTERPOLATOR);
        btnScaleYAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setImageResource(R.drawable.ico_check);
            }
        });

        buttonAnim.play(btnScaleXAnim).with(btnScaleYAnim);

        buttonAnim.start();
    }

}
