package com.dorlarex.wz.ui.activity;

/**
 * Type that Hilt_RedPackAnimationActivity.inject casts its generated component to.
 */
public interface RedPackAnimationActivityInjector {
    public abstract void injectRedPackAnimationActivity();
}
