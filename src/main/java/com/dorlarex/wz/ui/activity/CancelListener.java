package com.dorlarex.wz.ui.activity;

/**
 * No-argument callback with one abstract method, so a lambda fits.
 */
public interface CancelListener {
    public abstract void injectRedPackDetailsActivity();
}
