/*
 * Both factory methods build the same set through animation with the ranges reversed: scale
 * between 0.8 and 1 around the view's centre, and alpha between 0 and 1, over 200 ms.
 */
package anim;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

/** A popup grows in from the centre as it fades in, and shrinks away as it fades out. */
public final class PopupAnimations {
    private static final long DURATION = 200;

    public static Animation createShowAnimation() {
        return animation(0.8f, 1f, 0f, 1f);
    }

    public static Animation createDismissAnimation() {
        return animation(1f, 0.8f, 1f, 0f);
    }

    private static Animation animation(float fromScale, float toScale, float fromAlpha, float toAlpha) {
        // true makes the scale and fade share the set's interpolator.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(fromScale, toScale, fromScale, toScale,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new AlphaAnimation(fromAlpha, toAlpha));
        set.setDuration(DURATION);
        return set;
    }
}
