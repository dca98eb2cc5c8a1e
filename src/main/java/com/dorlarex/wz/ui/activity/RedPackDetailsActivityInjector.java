package com.dorlarex.wz.ui.activity;

/**
 * Type that Hilt_RedPackDetailsActivity.inject casts its generated component to.
 */
public interface RedPackDetailsActivityInjector {
    public abstract void injectRedPackDetailsActivity();
}
