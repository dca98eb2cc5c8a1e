package com.dorlarex.wz.ui.activity;

/**
 * Carries no arguments, so the implementer reaches any refresh state itself.
 */
public interface RefreshListener {
    public abstract void injectMainActivity();
}
