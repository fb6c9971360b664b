package br.com.caltavex.app.utils.animations;

import android.view.animation.Animation;

/**
 * Animation.AnimationListener with empty methods, so a listener overrides only what it needs
 * (usually onAnimationEnd).
 */
public abstract class AnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
