package com.dorlarex.wz.ui.activity;

/**
 * onResult passes no value, so implementers read any result state themselves.
 */
public interface ResultListener {
    public abstract void injectRedPackAnimationActivity();
}
