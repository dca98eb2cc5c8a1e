package com.dorlarex.wz.ui.activity;

/**
 * Single-method callback with no arguments, so callers can pass a lambda.
 */
public interface ActionListener {
    public abstract void injectLoginActivity();
}
