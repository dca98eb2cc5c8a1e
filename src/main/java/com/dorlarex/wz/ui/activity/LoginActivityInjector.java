package com.dorlarex.wz.ui.activity;

/**
 * Type that Hilt_LoginActivity.inject casts its generated component to.
 */
public interface LoginActivityInjector {
    public abstract void injectLoginActivity();
}
