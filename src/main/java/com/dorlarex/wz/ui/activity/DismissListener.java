package com.dorlarex.wz.ui.activity;

/**
 * No-argument callback with one abstract method, so a lambda fits.
 */
public interface DismissListener {
    public abstract void injectLuckyWithdrawalActivity();
}
