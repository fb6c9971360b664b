package br.com.caltavex.app.utils.animations;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Fades a view in (to VISIBLE) or out (to GONE or INVISIBLE); start() runs it on the view. The
 * view is made visible when the fade starts, since a gone view does not run animations, and gets
 * the target visibility when it ends, whatever listener the caller sets.
 */
public class FadeAnimation extends AlphaAnimation {

    static final int DURATION = 300;

    final View view;
    final int visibility;

    public FadeAnimation(View view, int visibility) {
        super(visibility == View.VISIBLE ? 0f : 1f, visibility == View.VISIBLE ? 1f : 0f);
        this.view = view;
        this.visibility = visibility;
        setDuration(DURATION);
        setAnimationListener(null);
    }

    /**
     * The caller's listener is wrapped, so the view already has its target visibility when the
     * listener's onAnimationEnd runs.
     */
    @Override
    public void setAnimationListener(final Animation.AnimationListener listener) {
        super.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (listener != null) listener.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(visibility);
                if (listener != null) listener.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (listener != null) listener.onAnimationRepeat(animation);
            }
        });
    }

    @Override
    public void start() {
        view.setVisibility(View.VISIBLE);
        view.startAnimation(this);
    }
}
