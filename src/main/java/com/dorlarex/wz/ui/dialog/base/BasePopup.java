/*
 * Wraps a focusable PopupWindow around an inflated layout. The constructor inflates the layout and
 * sets up the window, show posts the showing to the activity's decor view, and dismiss plays the
 * subclass's dismiss animation, if there is one, before closing.
 */
package com.dorlarex.wz.ui.dialog.base;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.PopupWindow;

/**
 * A popup over an activity: the layout of {@link #getLayoutId()}, centred, with optional show and
 * dismiss animations.
 */
public abstract class BasePopup {

    public final Activity mActivity;
    private final View contentView;
    private final PopupWindow window;

    public BasePopup(Activity activity) {
        mActivity = activity;
        // getLayoutId is called from this constructor, before a subclass's own fields are set, so
        // it must not depend on them; inflating with no parent drops the root's layout params.
        contentView = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        window = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The transparent background leaves only the layout's own drawing visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public abstract int getLayoutId();

    public View findViewById(int id) {
        return contentView.findViewById(id);
    }

    public void setWidth(int width) {
        window.setWidth(width);
    }

    public void setHeight(int height) {
        window.setHeight(height);
    }

    public Animation onCreateShowAnimation() {
        return null;
    }

    public Animation onCreateDismissAnimation() {
        return null;
    }

    /** Shows once the activity's window is up, so it may be called while the activity is created. */
    public void show() {
        View decor = mActivity.getWindow().getDecorView();
        decor.post(() -> {
            // If the activity finished before the posted task ran, no popup is shown.
            if (mActivity.isFinishing()) return;
            window.showAtLocation(decor, Gravity.CENTER, 0, 0);
            Animation animation = onCreateShowAnimation();
            if (animation != null) contentView.startAnimation(animation);
        });
    }

    public void dismiss() {
        Animation animation = onCreateDismissAnimation();
        // With no animation, or a window already hidden, the popup closes at once rather than
        // animating an unseen view.
        if (animation == null || !window.isShowing()) {
            window.dismiss();
            return;
        }
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                // The window stays open until the animation ends, so the animation can finish on
                // screen.
                window.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        contentView.startAnimation(animation);
    }
}
