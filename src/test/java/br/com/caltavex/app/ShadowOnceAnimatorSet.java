package br.com.caltavex.app;

import android.animation.AnimatorSet;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * The test host's AnimatorSet (robolectric.properties): each set runs once, and a later start()
 * of the same set does nothing. The follow-search hint starts its set again from the set's own
 * end for as long as it shows; on Robolectric every frame moves the clock on, so that endless
 * animation would never let the main looper go idle. Robolectric runs an infinite ValueAnimator
 * once for the same reason.
 */
@Implements(AnimatorSet.class)
public class ShadowOnceAnimatorSet {

    @RealObject
    AnimatorSet realObject;
    boolean started;

    @Implementation
    protected void start() {
        if (!started) {
            started = true;
            reflector(AnimatorSetReflector.class, realObject).start();
        }
    }

    @ForType(AnimatorSet.class)
    interface AnimatorSetReflector {

        @Direct
        void start();
    }
}
