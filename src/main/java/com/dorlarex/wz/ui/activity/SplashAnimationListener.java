/*
 * Adapts a value animator's per-frame callback to SplashActivity's static layout-update handler.
 * Each frame, the handler receives the animator together with the layout params and activity
 * captured at construction.
 */
package com.dorlarex.wz.ui.activity;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

public final class SplashAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final SplashActivity activity;
    public final ViewGroup.LayoutParams layoutParams;

    public SplashAnimationListener(SplashActivity activity, ViewGroup.LayoutParams layoutParams) {
        this.activity = activity;
        this.layoutParams = layoutParams;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The arguments go in the order the handler takes them, with the animator first, then the
        // params, then the activity.
        SplashActivity.onLayoutAnimationUpdate(valueAnimator, layoutParams, activity);
    }
}
