package com.dorlarex.wz.ui.activity;

import android.animation.ValueAnimator;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.google.android.material.shape.MaterialShapeDrawable;

/**
 * Per-frame animation listener. Index 0 resizes WelcomeActivity's progress through the layout
 * params in extra. Any other index lifts the AppBarLayout's shape drawable in extra to the animated
 * elevation, so target and extra must match the chosen case.
 */
public final class ViewAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int index;
    public final KeyEvent.Callback target;
    public final Object extra;

    /**
     * The parameter order (target, extra, index) differs from the field order.
     */
    public ViewAnimationListener(KeyEvent.Callback target, Object extra, int index) {
        this.index = index;

        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (index) {
            case 0:
                WelcomeActivity.updateProgressWidth(valueAnimator, (ViewGroup.LayoutParams) extra, (WelcomeActivity) target);
                return;
            default:
                ((MaterialShapeDrawable) extra).setElevation((Float) valueAnimator.getAnimatedValue());
                return;
        }
    }
}
