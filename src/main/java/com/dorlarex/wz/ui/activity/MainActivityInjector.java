package com.dorlarex.wz.ui.activity;

/**
 * Type that Hilt_MainActivity.inject casts its generated component to.
 */
public interface MainActivityInjector {
    public abstract void injectMainActivity();
}
